package com.fennonex.manager;

import android.view.MotionEvent;
import android.view.View;

/**
 * SwipeDetector is a touch listener that tells a left or right swipe from a
 * tap. It never consumes the touch, so the view still gets its clicks, and
 * the click handler asks swipeDetected() and getAction() about the gesture
 * that made the click.
 */
public class SwipeDetector implements View.OnTouchListener {

	public static enum Action {
		LR, // left to right
		RL, // right to left
		None // no swipe
	}

	private static final int MIN_DISTANCE = 100;
	private float downX, downY;
	private Action mSwipeDetected = Action.None;

	public boolean swipeDetected() {
		return mSwipeDetected != Action.None;
	}

	public Action getAction() {
		return mSwipeDetected;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			mSwipeDetected = Action.None;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			float deltaX = event.getX() - downX;
			float deltaY = event.getY() - downY;
			if (Math.abs(deltaX) > MIN_DISTANCE
					&& Math.abs(deltaX) > Math.abs(deltaY)) {
				mSwipeDetected = deltaX > 0 ? Action.LR : Action.RL;
			}
			break;
		}
		return false;
	}
}
