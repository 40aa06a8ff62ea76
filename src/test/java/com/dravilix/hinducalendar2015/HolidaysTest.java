/*
 * Opens HolidayActivity with notifyId 0, which matches neither notification id, and checks the
 * list it builds: 51 rows, each with a name, a dd-MMM-yy date, no highlight, and a link button
 * that starts a view intent on the holiday's Wikipedia page.
 */
package com.dravilix.hinducalendar2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The holiday list and its Wikipedia links. */
@RunWith(RobolectricTestRunner.class)
public class HolidaysTest {

	private HolidayActivity open() {
		return Robolectric.buildActivity(HolidayActivity.class, new Intent().putExtra("notifyId", 0)).setup().get();
	}

	@Test
	public void listsEveryHolidayWithItsDateAndNoneHighlighted() {
		HolidayActivity activity = open();
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		ListView list = (ListView) activity.findViewById(R.id.listView_holiday);

		assertEquals(51, list.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh row, so the check does not depend
		// on which rows are on screen.
		View diwali = list.getAdapter().getView(39, null, list);
		assertEquals("Diwali,Lakshmi Puja", ((TextView) diwali.findViewById(R.id.textView1)).getText().toString());
		assertEquals("11-Nov-15", ((TextView) diwali.findViewById(R.id.textView2)).getText().toString());
		// Alpha 0 is a transparent background: with no matching notifyId no row is marked.
		assertEquals(0, ((ColorDrawable) diwali.getBackground()).getAlpha());
	}

	@Test
	public void linkOpensTheHolidaysWikipediaPage() {
		HolidayActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.listView_holiday);

		list.getAdapter().getView(39, null, list).findViewById(R.id.buttonlink).performClick();
		Intent named = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, named.getAction());
		assertEquals(Uri.parse("http://en.wikipedia.org/wiki/Diwali"), named.getData());

		// Row 39 shows two names yet opens only the first one's page, and row 5 keeps the space in
		// its name unencoded, so the link is not simply the row's text.
		list.getAdapter().getView(5, null, list).findViewById(R.id.buttonlink).performClick();
		assertEquals(Uri.parse("http://en.wikipedia.org/wiki/Maha Shivaratri"),
				shadowOf(activity).getNextStartedActivity().getData());
	}
}
