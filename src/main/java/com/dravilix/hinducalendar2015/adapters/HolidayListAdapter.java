/*
 * Shows each holiday as a list row with its name, its date formatted as "dd-MMM-yy" through
 * UIUtils.getDate and a link image that passes the row position to UIUtils.openWikiPage. The name
 * and date arrays are read by the same position, and HolidayActivity can mark one row by calling
 * setSelectedIndex, which paints that row black.
 */
package com.dravilix.hinducalendar2015.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilix.hinducalendar2015.R;
import com.dravilix.hinducalendar2015.utils.UIUtils;

public class HolidayListAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	/**
	 * Holds -1 while no row is marked; list positions start at 0, so -1 never matches one.
	 */
	int selectedIndex = -1;
	String[] mHolidays_name;
	long[] mHolidays_date;
	Context mContext;

	/**
	 * Both arrays are stored as given; getCount uses only the name array's length, so the date
	 * array must be at least as long or getView will go out of bounds.
	 */
	public HolidayListAdapter(Context context, String[] holidays_name, long[] holidays_date) {
		mContext = context;
		mHolidays_name = holidays_name;
		mHolidays_date = holidays_date;

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return mHolidays_name.length;
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position itself, not the holiday name.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Does not refresh the list, so the new colour shows only when rows are next drawn.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_holiday, null);
		}
		ImageView buttonLink = convertView.findViewById(R.id.buttonlink);
		TextView holidayName = convertView.findViewById(R.id.textView1);
		TextView holidayDate = convertView.findViewById(R.id.textView2);

		// setting background color
		if (position == selectedIndex) {
			// Both branches must set the colour, since a recycled row may still be black from an
			// earlier position.
			convertView.setBackgroundColor(Color.BLACK);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		holidayName.setText(mHolidays_name[position]);
		holidayDate.setText(UIUtils.getDate(mHolidays_date[position], "dd-MMM-yy"));
		// A new listener is set on each bind so a recycled row opens the page for its current
		// position, not its old one.
		buttonLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIUtils.openWikiPage(mContext, position);

			}
		});
		return convertView;
	}
}
