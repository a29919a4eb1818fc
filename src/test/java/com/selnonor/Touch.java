package com.selnonor;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger on a view, in the view's own coordinates. */
public class Touch {

	private static boolean send(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		boolean handled = view.dispatchTouchEvent(event);
		event.recycle();
		return handled;
	}

	/** Presses and lifts at (x, y). */
	public static void tap(View view, float x, float y) {
		send(view, MotionEvent.ACTION_DOWN, x, y);
		send(view, MotionEvent.ACTION_UP, x, y);
	}

	/** Presses at (x, y0), moves to (x, y1) and lifts; returns whether the press was taken. */
	public static boolean drag(View view, float x, float y0, float y1) {
		boolean taken = send(view, MotionEvent.ACTION_DOWN, x, y0);
		send(view, MotionEvent.ACTION_MOVE, x, y1);
		send(view, MotionEvent.ACTION_UP, x, y1);
		return taken;
	}

	/** Turns a knob: a drag round its centre from one angle to another (degrees, 0 up, clockwise). */
	public static void turn(View knob, double from, double to) {
		send(knob, MotionEvent.ACTION_DOWN, x(knob, from), y(knob, from));
		int steps = (int) Math.ceil(Math.abs(to - from) / 5);
		for (int i = 1; i <= steps; i++) {
			double angle = from + (to - from) * i / steps;
			send(knob, MotionEvent.ACTION_MOVE, x(knob, angle), y(knob, angle));
		}
		send(knob, MotionEvent.ACTION_UP, x(knob, to), y(knob, to));
	}

	private static float x(View knob, double degrees) {
		return (float) (knob.getWidth() / 2.0 + 20 * Math.sin(Math.toRadians(degrees)));
	}

	private static float y(View knob, double degrees) {
		return (float) (knob.getHeight() / 2.0 - 20 * Math.cos(Math.toRadians(degrees)));
	}
}
