/*
 * Places WidgetReceiver widgets in the shadow host and checks the image they show and where a tap
 * leads, then sends a date change and checks that every instance is redrawn and the daily alarm
 * rearmed. It depends on WidgetHost, because updates by provider would otherwise not reach the
 * placed instances.
 */
package com.dravilix.hinducalendar2015;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.dravilix.hinducalendar2015.widget.WidgetReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * The widget and its date-change redraw in Robolectric's widget host, on today's clock (a year
 * other than 2015).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class WidgetTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final WidgetHost host = Shadow.extract(AppWidgetManager.getInstance(app));

	/**
	 * Gives the resource id the widget's ImageView drawable was created from.
	 */
	private int imageOf(int widgetId) {
		return shadowOf(((ImageView) host.getViewFor(widgetId).findViewById(R.id.imageView1)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void widgetShowsJanuaryOutside2015AndOpensTheFirstScreen() {
		// Placing the widget runs the provider's update, so the first image comes from
		// WidgetReceiver.
		int id = host.createWidget(WidgetReceiver.class, R.layout.activity_main);

		// Outside 2015 the widget shows the January image.
		assertEquals(R.drawable.hinducalender_jan_15_widget, imageOf(id));
		host.getViewFor(id).findViewById(R.id.imageView1).performClick();
		assertEquals(FirstScreenActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dateChangeRedrawsEveryWidgetAndRearms() {
		int[] ids = host.createWidgets(WidgetReceiver.class, R.layout.activity_main, 2);
		for (int id : ids) {
			((ImageView) host.getViewFor(id).findViewById(R.id.imageView1)).setImageResource(R.drawable.ic_launcher);
		}

		// Both images were set to the launcher icon above, so only a redraw by this broadcast can
		// bring back the January image.
		app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(R.drawable.hinducalender_jan_15_widget, imageOf(ids[0]));
		assertEquals(R.drawable.hinducalender_jan_15_widget, imageOf(ids[1]));
		// a host that builds the widget anew, as on rotation, has only the date change's views
		host.reconstructWidgetViewAsIfPhoneWasRotated(ids[0]);
		// The tap still opens the first screen, so the views sent on the date change must carry
		// the click intent themselves.
		host.getViewFor(ids[0]).findViewById(R.id.imageView1).performClick();
		assertEquals(FirstScreenActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Handling the date change also arms tomorrow's 08:00 check.
		ReceiversTest.assertArmedAtEight(app.getSystemService(AlarmManager.class), 1);
	}
}
