/*
 * Installed through @Config(shadows = ...), it answers the provider-wide updateAppWidget by
 * looking up every widget id of that provider and handing them to the id-array update the base
 * shadow implements.
 */
package com.dravilix.hinducalendar2015;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric's widget host, with the update of every instance of a provider that Android's
 * AppWidgetManager offers and Robolectric's shadow lacks.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		// With no widget of that provider placed, the id array is empty and nothing is updated.
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
