/*
 * Runs a live wallpaper that draws a background image for the current orientation and floats
 * bubbles across the screen, each showing the name and date of an upcoming holiday. Each engine
 * builds its bubbles one at a time through a Handler. Message n decodes bubble drawable n and
 * writes holiday n's text onto a copy. It then schedules message n+1 five seconds later, or
 * retries n if the new bubble would start on top of an existing one. While the wallpaper is
 * visible, a GameThread redraws about 60 times a second and moves every bubble with
 * UtilLp.getNextPoint. The bubble images and positions are service fields shared by the handler
 * and the drawing thread; a time or timezone change, or a hide longer than five seconds, rebuilds
 * them from the first holiday.
 */
package com.dravilix.hinducalendar2015.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.dravilix.hinducalendar2015.R;
import com.dravilix.hinducalendar2015.beans.ConstantData;
import com.dravilix.hinducalendar2015.service.NotificationReceiver;
import com.dravilix.hinducalendar2015.utils.UIUtils;
import com.dravilix.hinducalendar2015.utils.UtilLp;

import java.util.ArrayList;
import java.util.List;

public class LiveWallpaperService extends WallpaperService
{
	/**
	 * The spacing between bubble additions, and also the hide length after which
	 * onVisibilityChanged restarts the sequence, in milliseconds.
	 */
	public static final int	FIVE_SECOND	= 5000;	
	private static int xDelta = 2;//x coordinate speed
	public static boolean isLoading = true;
	/**
	 * Text-bearing bubble images; a Point's resId is its index in this list, so resetBubbles
	 * replaces this list and mPoints together.
	 */
	private List<Bitmap> bitmaps;
	private static int yDelta = 3; //y coordinate speed
	long timePrev = 0;
	/**
	 * Time the GameThread's latest frame started, used to pace the next frame.
	 */
	long timePrevFrame = 0;
	long timeDelta;
	long timeNow;
	private Paint mPaint;
	private Bitmap mBitmapbackground;
	boolean flip;
	/**
	 * Position returned by the latest getNextPoint call, written back into mPoints each frame.
	 */
	private Point mPoint;
	/**
	 * Selects the background in initAllViews; starts as portrait until onConfigurationChanged
	 * reports otherwise.
	 */
	private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private List<Point> mPoints;//for bubble information
	@Override
	public Engine onCreateEngine()
	{
		return new WallpaperEngine();
	}
	
	public class WallpaperEngine extends Engine
	{
		
		private GameThread thread;
		DisplayMetrics displayMetrics;
		int[] holidays;
		private long mSystemTimeLast;
		/**
		 * Registered in the constructor and unregistered in onDestroy; either clock event rebuilds
		 * the bubbles from holiday 0.
		 */
		private final BroadcastReceiver m_timeChangedReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				String action = intent.getAction();

				if (action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED))
				{
					resetBubbles();
				}
			}
		};
		UtilLp.onTopTouched topTouched = new UtilLp.onTopTouched()
		{
			
			@Override
			public void onTouched(Point point)
			{
				
			}
		};
		
		/**
		 * One drawable per bubble slot; its seven entries match the handler's limit of seven, and
		 * slots 5 and 6 reuse the first two images.
		 */
		private int[] bubbleArray = {
				 R.drawable.bubble_1,R.drawable.bubble_2,R.drawable.bubble_3,
		         R.drawable.bubble_4,R.drawable.bubble_5,R.drawable.bubble_1,
		         R.drawable.bubble_2
		         
		         };
		
			Handler handler = new Handler(new Handler.Callback()
			{
				
				@Override
				public boolean handleMessage(Message msg)
				{
					// Message codes 0 to 6 name the holiday slot to add; after slot 6 is added,
					// initBalls posts 7, which ends the sequence here.
					if(msg.what < 7)
					{
						initBalls(msg.what);
					}
					return false;
				}
			});
	    private IntentFilter intentFilter = new IntentFilter();
		public WallpaperEngine()
		{
			super();
			intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
			intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			registerReceiver(m_timeChangedReceiver, intentFilter);
			resetBubbles();
		}

		/**
		 * Starts a fresh bubble sequence: the queued holidays are dropped, both lists are replaced,
		 * and holiday 0 is queued after one second. Each later holiday follows from initBalls.
		 */
		private void resetBubbles()
		{
			handler.removeCallbacksAndMessages(null);
			bitmaps = new ArrayList<Bitmap>();
			mPoints = new ArrayList<Point>();
			handler.sendEmptyMessageDelayed(0, 1000);
		}

		/**
		 * Returns a mutable ARGB_8888 copy of the bubble with white bold text centred
		 * horizontally, leaving the decoded drawable itself unchanged.
		 */
		private Bitmap getTextWithBitmap(String name, String date, Bitmap bitmap)
		{
			Bitmap resultImage;
			resultImage = bitmap.copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas = new Canvas(resultImage);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setTextSize(getResources().getDimension(R.dimen.text_size));
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTypeface(Typeface.DEFAULT_BOLD);

			// Comma-separated names draw the first part at a third of the height and each further
			// part in parentheses below it; for "A,B,C" the lines are A, (B), (C), then the date
			// below mid-height. Parts after the third are not drawn.
			String[] items = name.split(",");
			if (items != null && items.length > 2)
			{
			
				canvas.drawText(items[0], resultImage.getWidth() / 2, resultImage.getHeight() / 3, paint);
				canvas.drawText("(" + items[1] + ")", resultImage.getWidth() / 2, resultImage.getHeight() / 3
						+ getResources().getDimension(R.dimen.text_gap_sec_holiday), paint);
				canvas.drawText("(" + items[2] + ")", resultImage.getWidth() / 2, resultImage.getHeight() / 3
						+ getResources().getDimension(R.dimen.text_gap_third_holiday), paint);
				canvas.drawText(date, resultImage.getWidth() / 2, resultImage.getHeight() / 2
						+ getResources().getDimension(R.dimen.text_gap_date), paint);
			}
			else if (items != null && items.length > 1)
			{
			    canvas.drawText(items[0], resultImage.getWidth() / 2, resultImage.getHeight() / 3, paint);
				canvas.drawText("(" + items[1] + ")", resultImage.getWidth() / 2, resultImage.getHeight() / 3
						+ getResources().getDimension(R.dimen.text_gap), paint);
				canvas.drawText(date, resultImage.getWidth() / 2, resultImage.getHeight() / 2
							+ getResources().getDimension(R.dimen.text_gap), paint);
			}
			else
			{
				// A name of at most 15 characters sits at mid-height with the date one gap below;
				// a longer one is broken at spaces into up to three lines, with a hyphen ending
				// every line but the last.
				if (name.length() > 15)
				{
					String[] token = name.split(" ");
					if (token.length > 2 && token != null)
					{
					    canvas.drawText(token[0] + "-", resultImage.getWidth() / 2, resultImage.getHeight() / 3, paint);
		                canvas.drawText(token[1] + "-", resultImage.getWidth() / 2, resultImage.getHeight() / 3
		                        + getResources().getDimension(R.dimen.text_gap_sec_holiday), paint);
					    canvas.drawText(token[2], resultImage.getWidth() / 2, resultImage.getHeight() / 3
								+ getResources().getDimension(R.dimen.text_gap_third_holiday), paint);
						canvas.drawText(date, resultImage.getWidth() / 2, resultImage.getHeight() / 2
								+ getResources().getDimension(R.dimen.text_gap_date), paint);
					}
					else if (token.length > 1 && token != null)
					{
					    canvas.drawText(token[0] + "-", resultImage.getWidth() / 2, resultImage.getHeight() / 3, paint);
		                canvas.drawText(token[1], resultImage.getWidth() / 2, resultImage.getHeight() / 3
		                        + getResources().getDimension(R.dimen.text_gap), paint);			   
						canvas.drawText(date, resultImage.getWidth() / 2, resultImage.getHeight() / 2
								+ getResources().getDimension(R.dimen.text_gap), paint);
					}
				}
				else
				{
					canvas.drawText(name, resultImage.getWidth() / 2, resultImage.getHeight() / 2, paint);
					canvas.drawText(date, resultImage.getWidth() / 2, resultImage.getHeight() / 2
							+ getResources().getDimension(R.dimen.text_gap), paint);
				}
				
			}
			
			return resultImage;
		}
		
		private void initBalls(int index)
		{
		    //add the bubble for the holiday at this index
		    displayMetrics = getResources().getDisplayMetrics();
            // The holiday list is fetched again on every call, so each slot reads what
            // NotificationReceiver returns at that moment.
            holidays = NotificationReceiver.nextSevenHoliday();
		    if (holidays != null && holidays.length > 0)
		    {
		        Point point = new Point();
		        // New bubbles start with their top edge at the bottom of the display.
		        point.setY(displayMetrics.heightPixels);
		        Bitmap bubbleBitmap = BitmapFactory.decodeResource(getResources(),
		                bubbleArray[index]);
		        point.setBubbleHeight(bubbleBitmap.getHeight());
		        point.setMovingDirection(UtilLp.MOVING_DIRECTION_RIGHT_BOTTOM);
		        boolean overlapped = checkForOverlapping(point);
		        if (!overlapped)
		        {
		            bitmaps.add(getTextWithBitmap(ConstantData.holidays_name[holidays[index]],
		                    UIUtils.getDate(ConstantData.holidays_date[holidays[index]], "dd-MMM-yy"), bubbleBitmap));
		            // The index of the image just added, so the drawing loop can find it through
		            // the point.
		            point.setResId(bitmaps.size() - 1);
		            mPoints.add(point);
		            // Success moves on to the next slot after five seconds; an overlap retries the
		            // same slot five seconds later.
		            handler.sendEmptyMessageDelayed(index + 1, FIVE_SECOND);
		        }
		        else
		            handler.sendEmptyMessageDelayed(index, FIVE_SECOND);
		    }
		}
		
		private boolean checkForOverlapping(Point point) 
		{
	        for (Point element: mPoints) 
	        {
	            // A bubble overlaps when its top lies between the start line minus the new
	            // bubble's height and the start line. With a start y of 1920 and height 300, a
	            // bubble at 1700 overlaps (1700+300 >= 1920); one at 1500 does not (1800 < 1920).
	            if (element.getY() + point.getBubbleHeight() >= point.getY() && element.getY() <= point.getY())
	                return true;
	        }
	        return false;
	    }		
		
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			if (visible)
			{
				isLoading = true;
				// A hide shorter than five seconds keeps the bubbles and their positions; a longer
				// one rebuilds them from slot 0.
				long difference = (int) (System.currentTimeMillis() - mSystemTimeLast);
                if (difference > FIVE_SECOND)
                {
                    resetBubbles();
                }                              
				// The background is reloaded on each show for the stored orientation. A new thread
				// is started because a finished Thread cannot be started again.
				initAllViews(mOrientation);
				thread = new GameThread(getSurfaceHolder());
				thread.setRunning(true);
				thread.start();

			}
			else
			{
			    // The hide time feeds the five-second check on the next show.
			    mSystemTimeLast = System.currentTimeMillis();
				stopThread();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			super.onSurfaceCreated(holder);
		}
		private void stopThread()
		{
			if (thread != null)
			{
				thread.setRunning(false);
				// Interrupting wakes the thread from its frame-pacing sleep so it sees the cleared
				// flag sooner.
				thread.interrupt();
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// Pairs with the registerReceiver call in the constructor.
			unregisterReceiver(m_timeChangedReceiver);
		}

		class GameThread extends Thread
		{
			private SurfaceHolder surfaceHolder;
			/**
			 * Loop flag; setRunning(false) from another thread ends run() once the current pass
			 * finishes.
			 */
			private boolean run;

			public GameThread(SurfaceHolder surfaceHolder)
			{
				this.run = false;
				this.surfaceHolder = surfaceHolder;
			}

			public void setRunning(boolean run)
			{
				this.run = run;
			}

			public SurfaceHolder getSurfaceHolder()
			{
				return surfaceHolder;
			}

			@Override
			public void run()
			{
				Canvas canvas;
				//Frames Per Second
				int FPS = 60;
				while (run)
				{
				    canvas = null;
					//saving the time at the start of the loop
			        timeNow = System.currentTimeMillis();
			        //time difference between this frame and prev frame
			        timeDelta = timeNow - timePrevFrame;
			     
			        //pauses the program for an ammount of time determined by the FPS
			        if (timeDelta < (1000 / FPS))
			        {
			            try
			            {
			                // At 60 FPS the frame budget is 1000/60 = 16 ms in integer division;
			                // if the last frame began 10 ms ago, the thread sleeps 6 ms. An
			                // interrupt only cuts the sleep short.
			                Thread.sleep((1000 / FPS) - timeDelta);
			            }
			            catch (InterruptedException e)
			            {}
			        }
			     
			        displayMetrics = getResources().getDisplayMetrics();
			        //update the time prev frame to now
			        timePrevFrame = System.currentTimeMillis();
					
					try
					{
					    if (bitmaps != null)
					    {
					        canvas = surfaceHolder.lockCanvas();
					        synchronized (surfaceHolder)
					        {
					            try
					            {					                					                
					                float widthPixels = displayMetrics.widthPixels;
					                float heightPixels = displayMetrics.heightPixels;
					                RectF rf = new RectF(0, 0, widthPixels, heightPixels);
					                // Clearing the canvas and then stretching the background over
					                // the full display size redraws every frame from scratch.
					                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					                canvas.drawBitmap(mBitmapbackground, null, rf, mPaint);

					                if (mPoints.size() > 0)
					                {
					                    for (int i = 0; i < mPoints.size(); i++)
					                    {
					                        // getNextPoint takes the bubble's width and the
					                        // per-frame speeds and returns the position to draw
					                        // at; the bubble is drawn there at its own pixel size.
					                        mPoint = UtilLp.getNextPoint(canvas, bitmaps.get(mPoints.get(i).getResId()).getWidth(),
					                                mPoints.get(i), xDelta, yDelta, topTouched);
					                        int left = mPoint.getX();
					                        int top = mPoint.getY();
					                        int right = mPoint.getX() + bitmaps.get(mPoints.get(i).getResId()).getWidth();
					                        int bottom = mPoint.getY() + bitmaps.get(mPoints.get(i).getResId()).getHeight();

					                        Rect rect = new Rect(left, top, right, bottom);
					                        canvas.drawBitmap(bitmaps.get(mPoints.get(i).getResId()), null, rect, new Paint());
					                        // Storing the returned point makes the next frame
					                        // continue from this position.
					                        mPoints.set(i, mPoint);
					                    }
					                }
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						}
					}catch (IllegalStateException ex){ex.printStackTrace();}
					catch (OutOfMemoryError e){e.printStackTrace();}
					finally
					{
						// Posting in finally keeps the surface from staying locked when drawing
						// throws.
						if (canvas != null)
						{
							try
							{
								surfaceHolder.unlockCanvasAndPost(canvas);
							}catch (Exception e){}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Decodes the background for the given orientation; any other value keeps the bitmap already
	 * loaded.
	 */
	private void initAllViews(int orientation)
	{
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			mPaint = new Paint();
			mBitmapbackground = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_background_portrait);
		}
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			mPaint = new Paint();
			mBitmapbackground = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_background_landscape);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// mOrientation is stored so that the next show of the wallpaper reloads the matching
		// background.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			mOrientation = Configuration.ORIENTATION_LANDSCAPE;
			initAllViews(mOrientation);
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			mOrientation = Configuration.ORIENTATION_PORTRAIT;
			initAllViews(mOrientation);
		}
		super.onConfigurationChanged(newConfig);
	}

}
