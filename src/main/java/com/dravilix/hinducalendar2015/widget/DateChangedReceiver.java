/*
 * Rebuilds the home-screen widget's views whenever this receiver gets a broadcast. It shows the
 * current month's image (January outside 2015) and sets a tap that opens FirstScreenActivity. It
 * pushes the views to every WidgetReceiver widget through AppWidgetManager, then calls
 * NotificationReceiver.schedule.
 */
package com.dravilix.hinducalendar2015.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.dravilix.hinducalendar2015.FirstScreenActivity;
import com.dravilix.hinducalendar2015.R;
import com.dravilix.hinducalendar2015.service.NotificationReceiver;
import com.dravilix.hinducalendar2015.utils.UIUtils;

import java.util.Calendar;

public class DateChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The views are built fresh on each broadcast, so both the image and the click intent must
        // be set before the update is pushed.
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.activity_main);

        final Calendar today = Calendar.getInstance();

        // Any year but 2015 shows January's image.
        if (Calendar.getInstance().get(Calendar.YEAR) != 2015) {
            updateViews.setImageViewResource(R.id.imageView1, UIUtils.getImageForMonth(Calendar.JANUARY));
        }else {
            // Calendar.MONTH is zero-based, so March passes 2, the same scale as Calendar.JANUARY
            // above.
            updateViews.setImageViewResource(R.id.imageView1, UIUtils.getImageForMonth(today.get(Calendar.MONTH)));
        }

        // These views replace the widget's whole views, so they carry WidgetReceiver's tap too.
        updateViews.setOnClickPendingIntent(R.id.imageView1,
                PendingIntent.getActivity(context, 700, new Intent(context, FirstScreenActivity.class), 0));

        // Names the provider rather than one widget id, so every placed instance gets these views.
        ComponentName myComponentName = new ComponentName(context, WidgetReceiver.class);

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(myComponentName, updateViews);

        // Runs on every broadcast, after the widget has been updated.
        NotificationReceiver.schedule(context, false);
        Log.v("Schedule: ", "inside DateChangedReceiver");
    }
}
