/*
 * The JVM clock is pinned through target/clock-2015, so NotificationReceiver sees one holiday due
 * tomorrow and one due in seven days. The tests fire the receiver and check the two notifications
 * and the rearmed alarm, open HolidayActivity with each notification id to check its scroll and
 * highlight, move the clock to a day beside holidays, and check the indexes nextSevenHoliday
 * gives.
 */
package com.dravilix.hinducalendar2015;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;

import com.dravilix.hinducalendar2015.service.NotificationDeleteReceiver;
import com.dravilix.hinducalendar2015.service.NotificationReceiver;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The holiday notifications and the highlighted holiday on 2015-11-10
 * (src/test/clock-2015/bin/java sets the clock there): Diwali is tomorrow, Chhath Puja seven days
 * ahead.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayDaysIn2015Test {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void alarmPostsTomorrowsAndNextWeeksHolidaysAndRearms() {
		app.sendBroadcast(new Intent(app, NotificationReceiver.class));
		// sendBroadcast only queues delivery on the main looper; idling it runs onReceive before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = app.getSystemService(NotificationManager.class);
		// Exactly two: tomorrow's holiday under id 3215 and the holiday a week out under id 3220;
		// a third posted notification would raise the count.
		assertEquals(2, shadowOf(manager).size());
		assertPosted(shadowOf(manager).getNotification(3215), "holiday tommorrow are  Diwali,Lakshmi Puja", 3215);
		assertPosted(shadowOf(manager).getNotification(3220),
				"holiday after 7 days are  Chhath Puja,Vrischika Sankranti", 3220);
		// After posting, the receiver also arms itself again for 08:00 tomorrow.
		ReceiversTest.assertArmedAtEight(app.getSystemService(AlarmManager.class), 1);
	}

	/**
	 * Checks the title, the text, that a tap starts HolidayActivity carrying the same id the
	 * notification was posted under, and that dismissing it broadcasts to
	 * NotificationDeleteReceiver.
	 */
	private void assertPosted(Notification notification, String text, int notifyId) {
		assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(HolidayActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(notifyId, tap.getExtras().getInt("notifyId"));
		assertEquals(NotificationDeleteReceiver.class.getName(),
				shadowOf(notification.deleteIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void notificationsOpenTheHolidayListOnTheirHoliday() {
		// 39 and 42 are the list positions of those two holidays; each id must bring its row to
		// the top of the list.
		assertHighlighted(3215, 39);
		assertHighlighted(3220, 42);
	}

	private static ListView listOpenedBy(int notifyId) {
		// setup() runs the activity to resumed, so the list is laid out and scrolled before its
		// positions are read.
		return (ListView) Robolectric.buildActivity(HolidayActivity.class, new Intent().putExtra("notifyId", notifyId))
				.setup().get().findViewById(R.id.listView_holiday);
	}

	private void assertHighlighted(int notifyId, int index) {
		ListView list = listOpenedBy(notifyId);

		assertEquals(index, list.getFirstVisiblePosition());
		// Only the first visible row is black; the next row's background has alpha 0, so exactly
		// one row is marked.
		assertEquals(Color.BLACK, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
		assertEquals(0, ((ColorDrawable) list.getChildAt(1).getBackground()).getAlpha());
	}

	/** Moves this JVM's clock to 09:00 on that day; libfaketime reads the file again within a second. */
	private static void clockAt(String day) throws Exception {
		Files.write(Paths.get("target/clock-2015"), ("@" + day + " 09:00:00\n").getBytes());
		// Sleeping 2.1 s, longer than the one-second reread, makes sure the new time holds before
		// the caller goes on.
		Thread.sleep(2100);
	}

	@Test
	public void theDayBeforeAHolidayIsNotItsDay() throws Exception {
		// 2015-10-11: holidays on the 13th and the 19th, none on the 12th or the 18th
		clockAt("2015-10-11");
		// The finally restores the class's day, because the other tests in this JVM rely on it; a
		// failed assert here would otherwise leave them on the wrong day.
		try {
			app.sendBroadcast(new Intent(app, NotificationReceiver.class));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
			// Tomorrow and the day seven ahead each lie one day short of a holiday, so any slack
			// in matching days would post here or scroll the list.
			assertEquals(0, listOpenedBy(3215).getFirstVisiblePosition());
		} finally {
			clockAt("2015-11-10");
		}
	}

	@Test
	public void wallpaperTakesTheSevenHolidaysFromTomorrow() {
		// Positions 39 to 45: seven consecutive list entries starting at tomorrow's holiday.
		assertArrayEquals(new int[] { 39, 40, 41, 42, 43, 44, 45 }, NotificationReceiver.nextSevenHoliday());
	}
}
