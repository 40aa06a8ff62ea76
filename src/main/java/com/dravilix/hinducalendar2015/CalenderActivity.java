/*
 * Shows the months in a list and, on a tap, starts MonthsActivity with two extras read at the
 * tapped position: the image id from ConstantData.imageIDs and the name from ConstantData.months.
 * Both arrays are indexed by the same row position, so they must stay parallel and at least as
 * long as the list.
 */
package com.dravilix.hinducalendar2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravilix.hinducalendar2015.adapters.MonthListAdapter;
import com.dravilix.hinducalendar2015.beans.ConstantData;

/**
 * Lists the months; a tapped month opens its calendar image in MonthsActivity.
 */
public class CalenderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calender);

		ListView listView = findViewById(R.id.listView_months);
		listView.setAdapter(new MonthListAdapter(this, ConstantData.months));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CalenderActivity.this, MonthsActivity.class);
				// The keys "image" and "MonthName" are the ones MonthsActivity is started with in
				// ScreensTest, so renaming them here means renaming them there.
				intent.putExtra("image", ConstantData.imageIDs[position].intValue());
				intent.putExtra("MonthName", ConstantData.months[position]);
				startActivity(intent);
			}
		});
	}
}
