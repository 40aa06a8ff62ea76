package com.dravilix.hinducalendar2015;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dravilix.hinducalendar2015.adapters.HolidayListAdapter;
import com.dravilix.hinducalendar2015.beans.ConstantData;
import com.dravilix.hinducalendar2015.service.NotificationReceiver;

import java.util.Calendar;

/**
 * Shows the year's holiday list. When opened with a known notifyId, it scrolls to and highlights
 * the holiday tomorrow or seven days ahead.
 */
public class HolidayActivity extends Activity {

	AdView adView = null;
	boolean flag;
	String Holiday;
	private String holidayTomorrow;
	private String tomorrowHoliday;

	private String holidayNextWeek;

	private String seventhHoliday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_holiday);

		// ads
		// Find the ad view.
		adView = findViewById(R.id.adView);

		// create a new AdRequest
		AdRequest adRequest = new AdRequest.Builder().build();

		// load the adView into view
		adView.loadAd(adRequest);

		// create list view and bind its adapter
		ListView listView = findViewById(R.id.listView_holiday);
		HolidayListAdapter adapter = new HolidayListAdapter(HolidayActivity.this,
				ConstantData.holidays_name, ConstantData.holidays_date);
		listView.setAdapter(adapter);

		// if user have seleccted upcoming and Holiday after next week
		int notifyId = getIntent().getExtras().getInt("notifyId");
		if (notifyId == NotificationReceiver.EVENT_TOMORROW_ID) {
			holidayTomorrow = getHolidayTomorrow();

			if (holidayTomorrow != null) {
				int index = getIndexNum(holidayTomorrow);
				if (index != -1) {
					// This runs in onCreate before the first layout, so the adapter picks up the
					// index without a notifyDataSetChanged.
					listView.setSelection(index);
					adapter.setSelectedIndex(index);
				}

			}

		} else if (notifyId == NotificationReceiver.EVENT_AFTER_7_ID) {
			holidayNextWeek = getHolidayAfterSeven();
			if (holidayNextWeek != null) {
				int index = getIndexNum(holidayNextWeek);

				if (index != -1) {
					listView.setSelection(index);
					adapter.setSelectedIndex(index);
				}

			}

		}

	}

	/**
	 * get index numbers of holidays matching holiday name
	 * 
	 * @param holiday
	 * @return index of the holiday, or -1 if not found
	 */
	private int getIndexNum(String holiday) {
		int index = -1;
		for (int i = 0; i < ConstantData.holidays_name.length; i++) {

			if (holiday == ConstantData.holidays_name[i]) {
				index = i;
				break;

			}
		}

		return index;
	}

	/**
	 * get Holiday after next week seventh day
	 * 
	 * @return holiday name
	 */
	public String getHolidayAfterSeven() {

		// The window runs from local midnight seven days ahead to one day later. For example, at
		// 15:00 on 10 March it is 17 March 00:00 to 18 March 00:00. Adding DAY_OF_YEAR rolls into
		// the next year when needed.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_YEAR, 7);

		long sevenMillis = c.getTimeInMillis();

		c.add(Calendar.DAY_OF_YEAR, 1);

		long sevenMillis_end = c.getTimeInMillis();

		int index = getIndex(sevenMillis, sevenMillis_end);

		if (index != -1) {
			seventhHoliday = getHoliday(index);
		}

		// Returns the last holiday this instance found, or null if none was ever found.
		return seventhHoliday;
	}

	/**
	 * get tommorow holiday..
	 * 
	 * @return holiday name
	 */
	public String getHolidayTomorrow() {

		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_YEAR, 1);

		long tomorrowMillis = c.getTimeInMillis();

		c.add(Calendar.DAY_OF_YEAR, 1);

		long tomorrowMillis_end = c.getTimeInMillis();

		int index = getIndex(tomorrowMillis, tomorrowMillis_end);

		if (index != -1) {
			tomorrowHoliday = getHoliday(index);
		}

		return tomorrowHoliday;
	}

	private String getHoliday(int index) {

		return ConstantData.holidays_name[index];
	}

	/**
	 * get the index num with tommorow timing...
	 * 
	 * @param tomorrowMillis_start
	 * @param tomorrowMillis_end
	 * @return index of the holiday, or -1 if not found
	 */
	public int getIndex(long tomorrowMillis_start, long tomorrowMillis_end) {

		int index = -1;
		for (int i = 0; i < ConstantData.holidays_date.length; i++) {
			// The end is excluded, as it is the next day's midnight. The first match in array
			// order wins, so with ascending dates this is the earliest holiday in the window.
			if (ConstantData.holidays_date[i] >= tomorrowMillis_start
					&& ConstantData.holidays_date[i] < tomorrowMillis_end) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * The ad is paused before the superclass call, resumed after it, and destroyed before the
	 * activity is torn down.
	 */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
