/*
 * Plain mutable record with no checks or logic: every int is 0 until its setter runs, and fields
 * change one setter at a time, so a reader between two setter calls can see a half-updated bubble.
 */
package com.dravilix.hinducalendar2015.livewallpaper;

/**
 * Position, moving direction and bitmap index of one wallpaper bubble.
 */
public class Point {

	private int x;
	private int y;
	private int movingDirection;
	private int bubbleHeight;
	private int resId;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getMovingDirection() {
		return movingDirection;
	}

	public void setMovingDirection(int movingDirection) {
		this.movingDirection = movingDirection;
	}

	public int getBubbleHeight() {
		return bubbleHeight;
	}

	public void setBubbleHeight(int bubbleHeight) {
		this.bubbleHeight = bubbleHeight;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}
