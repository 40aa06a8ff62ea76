/*
 * Finds the wallpaper service through the manifest, gives its engine a bitmap-backed surface
 * holder by reflection, and makes the engine visible so it draws. After waiting through seven
 * bubble intervals it reads the service's private bitmaps list and compares each entry with a
 * bubble labelled by the engine's own getTextWithBitmap for the first seven holidays. It then
 * checks the frame's background, that a time change resets the list, and that destroying the
 * engine unregisters its time receiver.
 */
package com.dravilix.hinducalendar2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;
import com.dravilix.hinducalendar2015.beans.ConstantData;
import com.dravilix.hinducalendar2015.livewallpaper.LiveWallpaperService;
import com.dravilix.hinducalendar2015.utils.UIUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The live wallpaper on today's clock, past the holiday data, where the bubbles are the first
 * seven holidays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

	/** The wallpaper host's surface, which Robolectric does not give: a bitmap the frames go to. */
	static class Screen extends BaseSurfaceHolder {
		/**
		 * lockCanvas hands out a new Canvas on this one fixed-size bitmap each time, so every
		 * frame draws over the previous one.
		 */
		final Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		/**
		 * The count rises while the test thread only sleeps, with the main looper not idled, so
		 * frames are posted from another thread; an atomic counter keeps both threads' view
		 * consistent.
		 */
		final AtomicInteger frames = new AtomicInteger();

		@Override
		public Canvas lockCanvas() {
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frames.incrementAndGet();
		}

		@Override
		public void onUpdateSurface() {
		}

		@Override
		public void onRelayoutContainer() {
		}

		@Override
		public boolean onAllowLockCanvas() {
			return true;
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}
	}

	@Test
	public void bubblesOfTheNextSevenHolidaysRiseOverTheBackground() throws Exception {
		// Resolving SERVICE_INTERFACE finds the service the manifest declares, so the test fails
		// if that declaration or its BIND_WALLPAPER permission is missing.
		ServiceInfo picked = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveService(new Intent(WallpaperService.SERVICE_INTERFACE), 0).serviceInfo;
		assertEquals(Manifest.permission.BIND_WALLPAPER, picked.permission);
		LiveWallpaperService service = (LiveWallpaperService) Robolectric
				.setupService(Class.forName(picked.name).asSubclass(WallpaperService.class));
		WallpaperService.Engine engine = service.onCreateEngine();
		Screen screen = new Screen();
		// The engine keeps its holder in the private mSurfaceHolder field; replacing it makes the
		// engine's lockCanvas calls draw into screen.
		Field holder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
		holder.setAccessible(true);
		holder.set(engine, screen);
		// bitmaps is private in LiveWallpaperService, so it is read by reflection after the run.
		Field field = LiveWallpaperService.class.getDeclaredField("bitmaps");
		field.setAccessible(true);

		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// one wait past the seventh bubble, in which no bubble may be added twice
		for (int i = 1; i <= 7; i++) {
			// a new bubble waits until the last one has risen off the bottom
			int frames = screen.frames.get();
			// Each wait ends after 100 more frames or 30 seconds, whichever comes first, so a
			// stalled engine cannot hang the test.
			long deadline = System.currentTimeMillis() + 30000;
			while (screen.frames.get() < frames + 100 && System.currentTimeMillis() < deadline) {
				Thread.sleep(20);
			}
			// Moves the main looper's clock five seconds, so work posted there with a delay comes
			// due between waits.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		}
		engine.onVisibilityChanged(false);
		// Gives the drawing thread time to stop before the list is read.
		Thread.sleep(200);

		List<?> bitmaps = (List<?>) field.get(service);
		// Seven entries: each holiday was added once, even though the loop waited once more after
		// the seventh.
		assertEquals(7, bitmaps.size());
		Method label = engine.getClass().getDeclaredMethod("getTextWithBitmap", String.class, String.class,
				Bitmap.class);
		label.setAccessible(true);
		// The bubble images cycle through five resources, so the sixth and seventh reuse the first
		// two.
		int[] bubbles = { R.drawable.bubble_1, R.drawable.bubble_2, R.drawable.bubble_3, R.drawable.bubble_4,
				R.drawable.bubble_5, R.drawable.bubble_1, R.drawable.bubble_2 };
		for (int i = 0; i < 7; i++) {
			Bitmap bubble = BitmapFactory.decodeResource(service.getResources(), bubbles[i]);
			// The expected label comes from the engine's own private method, fed the holiday's
			// name and its date as dd-MMM-yy, so the test checks what was stored, not how text is
			// drawn.
			Bitmap named = (Bitmap) label.invoke(engine, ConstantData.holidays_name[i],
					UIUtils.getDate(ConstantData.holidays_date[i], "dd-MMM-yy"), bubble);
			// The label must change the bubble; otherwise the comparison below would also pass for
			// unlabelled bubbles.
			assertFalse(named.sameAs(bubble));
			assertTrue("bubble " + i, named.sameAs((Bitmap) bitmaps.get(i)));
		}
		assertEquals(0xFFFFB74D, screen.bitmap.getPixel(0, 0));

		service.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The time change reaches a receiver the service holds, which restarts the list with a
		// single bitmap.
		assertEquals(1, ((List<?>) field.get(service)).size());

		engine.onDestroy();
		// After onDestroy no receiver for time changes may stay registered with the application.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_CHANGED)));
	}
}
