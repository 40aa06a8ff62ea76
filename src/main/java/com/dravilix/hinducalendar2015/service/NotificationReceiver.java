/*
 * Runs on each alarm: looks up the holiday names dated tomorrow and seven days ahead in
 * ConstantData's parallel date and name arrays, posts a notification for each name found, then
 * re-arms a one-shot alarm for 08:00 the next day. schedule cancels any alarm with the same
 * PendingIntent before setting one, so repeated calls leave one pending. The notify methods read
 * the static context stored by onReceive. Each lookup returns its last hit from an instance field,
 * and a null name posts nothing.
 */
package com.dravilix.hinducalendar2015.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dravilix.hinducalendar2015.HolidayActivity;
import com.dravilix.hinducalendar2015.R;
import com.dravilix.hinducalendar2015.beans.ConstantData;

import java.util.Calendar;

public class NotificationReceiver extends BroadcastReceiver {
	/**
	 * Precondition for both notify methods: onReceive sets it before they run.
	 */
	private static Context mContext;
	private String mHolidays;
	/**
	 * Posting again under the same id replaces that notification; the id also reaches
	 * HolidayActivity as the notifyId extra.
	 */
	public static final int EVENT_TOMORROW_ID = 3215;
	public static final int EVENT_AFTER_7_ID = 3220;

	private String HOLIDAY_TOMORROW = "holiday tommorrow are ";
	private String HOLIDAY_NEXT_WEEK = "holiday after 7 days are ";
	private NotificationManager mManager;
	private String holidayTomorrow, holidayNextWeek;
	private static final int EVENT_CHECK_HOUR_OF_DAY = 8;
	private static final int EVENT_CHECK_MINUTE_OF_DAY = 0;

	@Override
	public void onReceive(Context context, Intent intent) {

		mContext = context;
		holidayTomorrow = getHolidayTomorrow();

		holidayNextWeek = getHolidayAfterSeven();
		notifyHolidayTomorrow(holidayTomorrow, EVENT_TOMORROW_ID, HOLIDAY_TOMORROW);
		notifyHolidayAfterSevenDay(holidayNextWeek, EVENT_AFTER_7_ID, HOLIDAY_NEXT_WEEK);
		// false targets 08:00 tomorrow, so each run arms exactly the next one.
		schedule(context, false);
	}

	/**
	 * Searches the day starting at midnight seven days from today. Example: run on day D, the
	 * window is D+7 00:00 to D+8 00:00, the end excluded. If nothing matches, the field keeps
	 * its current value.
	 */
	public String getHolidayAfterSeven() {

		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		c.add(Calendar.DAY_OF_YEAR, 7);
		long sevenMillis = c.getTimeInMillis();

		// The end is the next midnight, which getIndex leaves to the following day's window.
		c.add(Calendar.DAY_OF_YEAR, 1);
		long sevenMillis_end = c.getTimeInMillis();
		int index = getIndex(sevenMillis, sevenMillis_end);
		if (index != -1) {
			seventhHoliday = getHoliday(index);
		}

		return seventhHoliday;
	}

	/**
	 * null until a match; it is the value getHolidayAfterSeven returns when the window is empty.
	 */
	private String seventhHoliday;

	/**
	 * Returns seven consecutive indices, starting with the first holiday dated at or after
	 * tomorrow's midnight in array order. Past the last date they are the first seven; near the
	 * end of the data, the last seven.
	 */
	public static int[] nextSevenHoliday() {

		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		c.add(Calendar.DAY_OF_YEAR, 1);
		long todays_end = c.getTimeInMillis();

		int index = getIndex(todays_end);
		// Example: 50 dates and a first match at 46 give min(46, 43) = 43, so indices 43 to 49.
		index = index == -1 ? 0 : Math.min(index, ConstantData.holidays_date.length - 7);
		int[] holidayIndex = new int[7];
		for (int i = 0; i < 7; i++) {

			holidayIndex[i] = index;
			index++;
		}

		return holidayIndex;
	}

	/**
	 * Returns the first index in array order whose date is at or after the given time, or -1; a
	 * date exactly at that time counts as a match.
	 */
	private static int getIndex(long todays_end) {

		for (int i = 0; i < ConstantData.holidays_date.length; i++) {
			if (todays_end <= ConstantData.holidays_date[i]) {
				return i;
			}

		}
		return -1;
	}

	/**
	 * Run on day D, the window is D+1 00:00 up to D+2 00:00; with no match it returns the previous
	 * tomorrowHoliday, null on first use.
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

	private String tomorrowHoliday;

	/**
	 * Names and dates share indices, so an index from getIndex addresses both arrays.
	 */
	private String getHoliday(int index) {

		return ConstantData.holidays_name[index];
	}

	/**
	 * Returns only the first index whose date lies in [start, end), so a second holiday on the
	 * same day is never reported.
	 */
	public int getIndex(long tomorrowMillis_start, long tomorrowMillis_end) {

		for (int i = 0; i < ConstantData.holidays_date.length; i++) {
			if (ConstantData.holidays_date[i] >= tomorrowMillis_start && ConstantData.holidays_date[i] < tomorrowMillis_end) {
				return i;
			}

		}
		return -1;
	}

	public static void schedule(Context context, boolean isFirstTime) {
		Intent intent = new Intent(context, NotificationReceiver.class);
		// An equal Intent and request code 0 give the same PendingIntent each call, which lets
		// cancel remove the alarm set before.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(pending);

		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.set(Calendar.HOUR_OF_DAY, EVENT_CHECK_HOUR_OF_DAY);
		currentCalendar.set(Calendar.MINUTE, EVENT_CHECK_MINUTE_OF_DAY);
		currentCalendar.set(Calendar.SECOND, 0);
		// Example: called at 21:30 with false, the trigger is tomorrow 08:00:00; with true after
		// 08:00 the time is past and AlarmManager fires at once.
		if (!isFirstTime) {
			currentCalendar.setTimeInMillis(currentCalendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
		}
		// A one-shot alarm; the chain goes on only because onReceive calls schedule again.
		alarm.set(AlarmManager.RTC_WAKEUP, currentCalendar.getTimeInMillis(), pending);

	}

	public void notifyHolidayAfterSevenDay(String holidayName, int notifId, String prefix) {

		mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(mContext, HolidayActivity.class);
		notificationIntent.putExtra("notifyId", notifId);
		notificationIntent.putExtra("holiday", holidayName);
		// Request code 1 here and 0 for tomorrow keep the two PendingIntents apart, since Intent
		// equality ignores extras; sharing a code, FLAG_UPDATE_CURRENT would let the later post
		// overwrite the other's holiday extra.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String tickerText = "Upcoming Holidays";

		CharSequence contentTitle = mContext.getString(R.string.app_name);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.ic_launcher).setContentTitle(contentTitle).setTicker(tickerText).setContentIntent(contentIntent);

		builder.setAutoCancel(true);

		mHolidays = prefix + " ";
		// With no name, nothing is posted and any earlier notification under this id stays.
		if (holidayName != null) {
			mHolidays += holidayName;
			builder.setContentText(mHolidays);

			// Dismissal broadcasts to NotificationDeleteReceiver; code 1 keeps this delete intent
			// apart from tomorrow's.
			builder.setDeleteIntent(PendingIntent.getBroadcast(mContext, 1, new Intent(mContext, NotificationDeleteReceiver.class), 0));

			mManager.notify(notifId, builder.build());

		}

	}

	/**
	 * Same steps as notifyHolidayAfterSevenDay, using request code 0 for its content and delete
	 * PendingIntents.
	 */
	private void notifyHolidayTomorrow(String holidayName, int notifId, String prefix) {

		mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(mContext, HolidayActivity.class);
		notificationIntent.putExtra("notifyId", notifId);
		notificationIntent.putExtra("holiday", holidayName);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String tickerText = "Upcoming Holidays";

		CharSequence contentTitle = mContext.getString(R.string.app_name);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.ic_launcher).setContentTitle(contentTitle).setTicker(tickerText).setContentIntent(contentIntent);

		builder.setAutoCancel(true);

		mHolidays = prefix + " ";
		if (holidayName != null) {
			mHolidays += holidayName;
			builder.setContentText(mHolidays);

			builder.setDeleteIntent(PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, NotificationDeleteReceiver.class), 0));

			mManager.notify(notifId, builder.build());

		}

	}
}
