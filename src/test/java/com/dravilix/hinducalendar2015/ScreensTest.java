/*
 * Drives three screens under Robolectric: the first screen's alarm and buttons, the month list's
 * rows and the extras a tapped row sends, and a month screen's image, share action and back
 * navigation. Started activities are read from the shadow's queue in order, so each
 * getNextStartedActivity must follow the action it checks.
 */
package com.dravilix.hinducalendar2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilix.hinducalendar2015.beans.ConstantData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first screen, the month list and a month's screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void firstScreenArmsTodaysCheckAndOpensMonthsAndHolidays() {
		FirstScreenActivity activity = Robolectric.setupActivity(FirstScreenActivity.class);

		// 0 days ahead: opening the first screen arms the check for 08:00 today, while the
		// receivers arm it for tomorrow.
		ReceiversTest.assertArmedAtEight(activity.getSystemService(AlarmManager.class), 0);

		activity.findViewById(R.id.buttonMonths).performClick();
		assertEquals(CalenderActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.buttonHolidays).performClick();
		Intent holidays = shadowOf(activity).getNextStartedActivity();
		assertEquals(HolidayActivity.class.getName(), holidays.getComponent().getClassName());
		int notifyId = holidays.getExtras().getInt("notifyId");
		// Any id other than the two notification ids will do, since HolidayActivity then marks no
		// row.
		assertTrue(notifyId != 3215 && notifyId != 3220);
	}

	@Test
	public void monthListShowsTwelveMonthsAndOpensTheTappedOne() {
		CalenderActivity activity = Robolectric.setupActivity(CalenderActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.listView_months);

		assertEquals(12, list.getAdapter().getCount());
		TextView june = (TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.textViewMonthName);
		assertEquals("June", june.getText().toString());

		// performItemClick goes through the click listener, so position 8 sends the ninth month's
		// name and the ninth image.
		shadowOf(list).performItemClick(8);
		Intent month = shadowOf(activity).getNextStartedActivity();
		assertEquals(MonthsActivity.class.getName(), month.getComponent().getClassName());
		// The int cast picks assertEquals(long, long); an Integer against an int would be
		// ambiguous between that and the Object overload and would not compile.
		assertEquals((int) ConstantData.imageIDs[8], month.getIntExtra("image", 0));
		assertEquals("September", month.getStringExtra("MonthName"));
	}

	@Test
	public void monthScreenShowsItsImageSharesItAndGoesBack() {
		Intent intent = new Intent().putExtra("image", R.drawable.hindu_calender_march_2015).putExtra("MonthName",
				"March");
		MonthsActivity activity = Robolectric.buildActivity(MonthsActivity.class, intent).setup().get();

		ImageView image = (ImageView) activity.findViewById(R.id.imageView1);
		assertEquals(R.drawable.hindu_calender_march_2015, shadowOf(image.getDrawable()).getCreatedFromResId());

		// The toolbar's menu is filled by work posted to the main looper, so it must run before
		// the share item exists.
		shadowOf(Looper.getMainLooper()).idle();
		// The app bar is appcompat's Toolbar inside the decor view, found by appcompat's own
		// action_bar id.
		Toolbar bar = (Toolbar) activity.getWindow().getDecorView()
				.findViewById(android.support.v7.appcompat.R.id.action_bar);
		assertTrue(bar.getMenu().performIdentifierAction(R.id.action_share, 0));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("March", send.getStringExtra(Intent.EXTRA_TEXT));
		// The stream URI is built from the package name and the drawable's numeric resource id.
		assertEquals(Uri.parse("android.resource://com.dravilix.hinducalendar2015/drawable/"
				+ R.drawable.hindu_calender_march_2015), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Back does more than finish: it also starts CalenderActivity with a fade transition.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(CalenderActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.fade_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}
}
