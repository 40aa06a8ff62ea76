/*
 * Launcher screen: each onCreate first calls NotificationReceiver.schedule with true, which
 * ScreensTest sees as one alarm at 08:00 today, then wires one button to the month list and one to
 * the holiday list.
 */
package com.dravilix.hinducalendar2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravilix.hinducalendar2015.service.NotificationReceiver;

/**
 * The launcher screen: arms the daily holiday check and leads to the months and the holidays.
 */
public class FirstScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_screen);

		NotificationReceiver.schedule(this, true);

		findViewById(R.id.buttonMonths).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FirstScreenActivity.this, CalenderActivity.class));
			}
		});
		findViewById(R.id.buttonHolidays).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 0 is neither notification id, so no holiday is highlighted.
				Intent intent = new Intent(FirstScreenActivity.this, HolidayActivity.class);
				// HolidayActivity reads "notifyId" to choose the row it scrolls to and marks.
				intent.putExtra("notifyId", 0);
				startActivity(intent);
			}
		});
	}
}
