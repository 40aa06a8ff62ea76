/*
 * Fills a list with one text row per month name, reusing a recycled row when the list supplies one
 * and setting only its label. Items and item IDs are simply the row positions.
 */
package com.dravilix.hinducalendar2015.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravilix.hinducalendar2015.CalenderActivity;
import com.dravilix.hinducalendar2015.R;

public class MonthListAdapter extends BaseAdapter {

	Context context;
	LayoutInflater layoutInflater;
	String[] months;

	/**
	 * The activity serves only as the Context for getting the layout inflater.
	 */
	public MonthListAdapter(CalenderActivity activity, String[] months) {
		context = activity;
		this.months = months;

		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return months.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only inflates when no recycled view is given; otherwise the old row's text is
		// overwritten below.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.months_list_item, null);
		}

		// finding the text view for each item
		TextView text = convertView.findViewById(R.id.textViewMonthName);

		text.setText(months[position]);

		return convertView;
	}

}
