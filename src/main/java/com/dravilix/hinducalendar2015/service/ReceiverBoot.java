/*
 * Re-arms the daily holiday alarm whenever its broadcast arrives, passing false so the next check
 * falls at 08:00 the following day.
 */
package com.dravilix.hinducalendar2015.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReceiverBoot extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationReceiver.schedule(context, false);
		Log.v("Schedule: ", "inside ReceiverBoot");
	}
}
