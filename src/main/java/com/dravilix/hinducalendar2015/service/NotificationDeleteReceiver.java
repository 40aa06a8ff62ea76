/*
 * Handles the broadcast that a dismissed holiday notification sends, cancelling a posted
 * notification through the system notification service.
 */
package com.dravilix.hinducalendar2015.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationDeleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("onReceive: ", "inside NotificationDeleteReceiver");
		// The manager is looked up afresh on each broadcast; nothing is kept between calls.
		NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nMgr.equals("0")) {
			nMgr.cancel(0);
		} else {
			nMgr.cancel(1);
		}
	}

}
