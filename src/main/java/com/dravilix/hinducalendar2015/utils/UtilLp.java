/*
 * Moves a point diagonally over a canvas, bouncing it off the right, bottom and left edges and
 * restarting it at the bottom once it drifts far up or left. Per frame, getNextPoint creates or
 * respawns the point, getTouchedWall picks the edge reached, getNextDirection turns the direction,
 * and updateNextPosition steps by the deltas. The point is changed in place and touchWall is
 * rewritten each call.
 */
package com.dravilix.hinducalendar2015.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dravilix.hinducalendar2015.livewallpaper.Point;

import java.util.Random;

public class UtilLp {
	
	private static int touchWall;
	
	public static final int MOVING_DIRECTION_RIGHT_BOTTOM = 1;
	public static final int MOVING_DIRECTION_RIGHT_UP = 2;
	public static final int MOVING_DIRECTION_LEFT_BOTTOM = 3;
	public static final int MOVING_DIRECTION_LEFT_UP = 4;
	
	public static final int WALL_LEFT = 1;
	public static final int WALL_RIGHT = 2;
	public static final int WALL_TOP = 3;
	public static final int WALL_BOTTOM = 4;
	
	public static final int NO_WALL = 5;
	
	
	/**
	 * Keep the returned point; it is new when null is passed. A zero-width canvas makes
	 * Random.nextInt throw IllegalArgumentException.
	 */
	public static Point getNextPoint(Canvas canvas, int objectWidthHalf, Point point, int xDelta, int yDelta, onTopTouched topTouched){
		if(point == null){
			point = initPoint(canvas);
		}else if(point.getX() <= -500 || point.getY() <= -3000){
			Random random = new Random();
			point.setX(random.nextInt(canvas.getWidth()));
			point.setY(canvas.getHeight());
		}
		
		touchWall = getTouchedWall(canvas, objectWidthHalf, point, topTouched);
		return updateNextPosition(getNextDirection(point, touchWall), xDelta, yDelta);
	}
	
	private static Point initPoint(Canvas canvas){
		Point point = new Point();
		Random random = new Random();
		point.setX(random.nextInt(canvas.getWidth()));
		point.setY(canvas.getHeight());
		
		return point;
	}
	
	private static Point updateNextPosition(Point point, int xDelta, int yDelta){
		switch (point.getMovingDirection()) {
		case MOVING_DIRECTION_RIGHT_BOTTOM:
			point.setX(point.getX() + xDelta);
			point.setY(point.getY() + yDelta);
			break;
		case MOVING_DIRECTION_RIGHT_UP:
			point.setX(point.getX() + xDelta);
			point.setY(point.getY() - yDelta);
			break;
		case MOVING_DIRECTION_LEFT_BOTTOM:
			point.setX(point.getX() - xDelta);
			point.setY(point.getY() + yDelta);
			break;
		case MOVING_DIRECTION_LEFT_UP:
			point.setX(point.getX() - xDelta);
			point.setY(point.getY() - yDelta);
			break;
		default:
			point.setX(point.getX() + xDelta);
			point.setY(point.getY() + yDelta);
			break;
		}	
		
		return point;
	}
	
	/**
	 * Each rule flips only the component heading into the wall, e.g. RIGHT_BOTTOM at WALL_RIGHT
	 * becomes LEFT_BOTTOM; other pairs, such as NO_WALL, keep the direction.
	 */
	private static Point getNextDirection(Point point, int touchWall){
		if(point.getMovingDirection() == MOVING_DIRECTION_RIGHT_BOTTOM && touchWall == WALL_RIGHT)
			point.setMovingDirection(MOVING_DIRECTION_LEFT_BOTTOM);
		else if(point.getMovingDirection() == MOVING_DIRECTION_LEFT_BOTTOM && touchWall == WALL_BOTTOM)
			point.setMovingDirection(MOVING_DIRECTION_LEFT_UP);
		else if(point.getMovingDirection() == MOVING_DIRECTION_LEFT_UP && touchWall == WALL_LEFT)
			point.setMovingDirection(MOVING_DIRECTION_RIGHT_UP);
		else if(point.getMovingDirection() == MOVING_DIRECTION_RIGHT_UP && touchWall == WALL_TOP)
			point.setMovingDirection(MOVING_DIRECTION_RIGHT_BOTTOM);
		else if(point.getMovingDirection() == MOVING_DIRECTION_RIGHT_UP && touchWall == WALL_RIGHT)
			point.setMovingDirection(MOVING_DIRECTION_LEFT_UP);
		else if(point.getMovingDirection() == MOVING_DIRECTION_RIGHT_BOTTOM && touchWall == WALL_BOTTOM)
			point.setMovingDirection(MOVING_DIRECTION_RIGHT_UP);
		else if(point.getMovingDirection() == MOVING_DIRECTION_LEFT_BOTTOM && touchWall == WALL_LEFT)
			point.setMovingDirection(MOVING_DIRECTION_RIGHT_BOTTOM);
		else if(point.getMovingDirection() == MOVING_DIRECTION_LEFT_UP && touchWall == WALL_TOP)
			point.setMovingDirection(MOVING_DIRECTION_LEFT_BOTTOM);
			
		return point;		
	}
	
	private static int getTouchedWall(Canvas canvas, int objectWidthHalf, Point point, onTopTouched topTouched){
		
		// Right is tested first, so a corner counts as the right wall: canvas 1080 by 1920, half
		// 50, point (1040, 1900) gives 1080 <= 1090, WALL_RIGHT.
		if(canvas.getWidth() <= point.getX() + objectWidthHalf)
			return WALL_RIGHT;
		else if(canvas.getHeight() <= point.getY() + objectWidthHalf)
			return WALL_BOTTOM;
		else if(point.getX() <= 0)
			return WALL_LEFT;
		else {
			// No top wall is reported: a rising point keeps going, and the callback runs on every
			// call while y <= -height, until the -3000 limit respawns it.
			if(point.getY() <= -canvas.getHeight()){
				topTouched.onTouched(point);
			}
			return NO_WALL;
		}
	}
	
	/*
	 * Get Text Width in pixel
	 */
	public static int getTextWidthInPaint(String text, int fontSize){
		Paint paint = new Paint();
	    paint.setTextSize(fontSize);

	    // Uses the default typeface; the fraction is truncated, e.g. 123.7 px becomes 123.
	    return (int)paint.measureText(text, 0 , text.length());
	}
	
	public interface onTopTouched{
		void onTouched(Point point);
	}
	
}
