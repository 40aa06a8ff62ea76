/*
 * Builds one RemoteViews, showing the month image (January outside 2015) with a tap that opens
 * FirstScreenActivity, each time the system requests an update. It applies the views to every id
 * passed in. DateChangedReceiver builds the same views, so the two must stay in step.
 */
package com.dravilix.hinducalendar2015.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dravilix.hinducalendar2015.FirstScreenActivity;
import com.dravilix.hinducalendar2015.R;
import com.dravilix.hinducalendar2015.utils.UIUtils;

import java.util.Calendar;

public class WidgetReceiver extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Intent i = new Intent(context, FirstScreenActivity.class);
        // Request code 700 and flags 0 match DateChangedReceiver's, so both resolve to the same
        // PendingIntent for this activity.
        PendingIntent pi = PendingIntent.getActivity(context, 700, i, 0);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.activity_main);

        Calendar cal = Calendar.getInstance();
        // Same rule as DateChangedReceiver: January's image outside 2015.
        if (Calendar.getInstance().get(Calendar.YEAR) != 2015) {
            views.setImageViewResource(R.id.imageView1, UIUtils.getImageForMonth(Calendar.JANUARY));
        }else {
            // Zero-based month, for example 11 for December.
            views.setImageViewResource(R.id.imageView1, UIUtils.getImageForMonth(cal.get(Calendar.MONTH)));
        }

        views.setOnClickPendingIntent(R.id.imageView1, pi);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

}
