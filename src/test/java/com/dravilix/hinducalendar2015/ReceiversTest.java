/*
 * Sends each receiver the broadcast the app relies on, on a day with no holiday near, and checks
 * the outcome: the alarm receiver posts nothing but rearms, the delete receiver cancels, and boot
 * rearms. The alarm check is shared with the other test classes, which pass 0 or 1 for the days
 * ahead.
 */
package com.dravilix.hinducalendar2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.dravilix.hinducalendar2015.service.NotificationDeleteReceiver;
import com.dravilix.hinducalendar2015.service.NotificationReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The daily alarm, the notification delete and the boot receiver on today's clock, where no
 * holiday is near: the broadcasts reach the manifest's receivers. HolidayDaysIn2015Test covers
 * the days with holidays.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// sendBroadcast is queued on the main looper; idle() delivers it before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The one alarm is at 08:00 that many days from today and fires NotificationReceiver. */
	static void assertArmedAtEight(AlarmManager alarms, int daysAhead) {
		// Built from the same clock the app reads, so the expected time follows whatever day the
		// JVM is on.
		Calendar eight = Calendar.getInstance();
		eight.add(Calendar.DAY_OF_YEAR, daysAhead);
		eight.set(Calendar.HOUR_OF_DAY, 8);
		eight.set(Calendar.MINUTE, 0);
		eight.set(Calendar.SECOND, 0);
		// Exactly one alarm must be pending.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// Compared in whole seconds because both Calendars keep the milliseconds of now:
		// 08:00:00.437 and 08:00:00.912 both give the same second.
		assertEquals(eight.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
		assertEquals(NotificationReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void alarmOnADayWithoutHolidaysPostsNothingAndRearms() {
		broadcast(new Intent(app, NotificationReceiver.class));

		assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
		assertArmedAtEight(app.getSystemService(AlarmManager.class), 1);
	}

	@Test
	public void dismissingCancelsAsWritten() {
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		manager.notify(1, new Notification());
		manager.notify(3215, new Notification());

		broadcast(new Intent(app, NotificationDeleteReceiver.class));

		// Only id 1 goes; the notification under 3215 stays, which the size of 1 confirms.
		assertNull(shadowOf(manager).getNotification(1));
		assertEquals(1, shadowOf(manager).size());
	}

	@Test
	public void bootRearmsTheDailyCheck() {
		// This intent names no component, so it reaches only receivers whose manifest filter lists
		// the boot action.
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

		assertArmedAtEight(app.getSystemService(AlarmManager.class), 1);
	}
}
