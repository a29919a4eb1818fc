package com.selnonor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnonor.tc5tc6.NetData;

/**
 * Knob drawn turned to its value's angle. Dragged round its centre it turns over a fixed sweep; a
 * changed value goes into the NetData field that its Integer tag selects, and that field's
 * sendDataMark cell is set to 1. Without a tag it turns and writes nothing.
 */
public class RotatView extends View {

	/** Degrees from value 0 to the top of the scale; 0 degrees points straight up. */
	static final float SWEEP = 270;

	private Bitmap knob;
	/** Top of the scale last shown: 100 for refurbish, 30 for refurbish1 to refurbish5. */
	private int max = 100;
	private int value = 0;
	private float angle = -SWEEP / 2;
	private double lastTouchAngle;

	public RotatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRotatDrawableResource(int id) {
		knob = BitmapFactory.decodeResource(getResources(), id);
		invalidate();
	}

	public void refurbish(int v) {
		show(v, 100);
	}

	public void refurbish1(int v) {
		show(v, 30);
	}

	public void refurbish2(int v) {
		show(v, 30);
	}

	public void refurbish3(int v) {
		show(v, 30);
	}

	public void refurbish4(int v) {
		show(v, 30);
	}

	public void refurbish5(int v) {
		show(v, 30);
	}

	private void show(int v, int scale) {
		max = scale;
		value = Math.max(0, Math.min(v, scale));
		angle = value * SWEEP / max - SWEEP / 2;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawTurned(canvas, this, knob, angle);
	}

	/** Draws the image over the whole view, turned by angle degrees about its centre. */
	static void drawTurned(Canvas canvas, View view, Bitmap image, float angle) {
		if (image == null) {
			return;
		}
		canvas.save();
		canvas.rotate(angle, view.getWidth() / 2f, view.getHeight() / 2f);
		canvas.drawBitmap(image, null, new RectF(0, 0, view.getWidth(), view.getHeight()), null);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		double touchAngle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			double delta = touchAngle - lastTouchAngle;
			// A move across the bottom, from -180 to 180, is a small turn, not a whole one.
			if (delta > 180) {
				delta -= 360;
			} else if (delta < -180) {
				delta += 360;
			}
			angle = (float) Math.max(-SWEEP / 2, Math.min(SWEEP / 2, angle + delta));
			int v = Math.round((angle + SWEEP / 2) * max / SWEEP);
			if (v != value) {
				value = v;
				send(v);
			}
			invalidate();
		}
		lastTouchAngle = touchAngle;
		return true;
	}

	private void send(int v) {
		if (!(getTag() instanceof Integer)) {
			return;
		}
		int tag = (Integer) getTag();
		switch (tag) {
		case 1002:
		case 2001:
			NetData.guitar_volume = v;
			NetData.sendDataMark[1][0] = 1;
			break;
		case 1003:
		case 3001:
			NetData.mic_volume = v;
			NetData.sendDataMark[2][0] = 1;
			break;
		case 1004:
		case 4001:
			NetData.aux_volume = v;
			NetData.sendDataMark[3][0] = 1;
			break;
		case 2002:
			NetData.guitar_effectlevel = v;
			NetData.sendDataMark[1][1] = 1;
			break;
		case 2003:
			NetData.guitar_a_level = v;
			NetData.sendDataMark[1][3] = 1;
			break;
		case 2004:
			NetData.guitar_a_gain = v;
			NetData.sendDataMark[1][4] = 1;
			break;
		case 2005:
		case 2006:
		case 2007:
			sendModulation(tag - 2005, v);
			break;
		case 3002:
			NetData.mic_effect_data = v;
			NetData.sendDataMark[2][1] = 1;
			break;
		case 4002:
			NetData.aux_effect_data = v;
			NetData.sendDataMark[3][1] = 1;
			break;
		case 5002:
			NetData.effect_r_level_data = v;
			NetData.sendDataMark[4][1] = 1;
			break;
		case 5003:
			NetData.effect_r_tone_data = v;
			NetData.sendDataMark[4][2] = 1;
			break;
		case 5004:
			NetData.effect_r_time_data = v;
			NetData.sendDataMark[4][3] = 1;
			break;
		case 5005:
			NetData.effect_d_level_data = v;
			NetData.sendDataMark[4][4] = 1;
			break;
		case 5006:
			NetData.effect_f_back_data = v;
			NetData.sendDataMark[4][5] = 1;
			break;
		case 5007:
			NetData.effect_d_time_data = v;
			NetData.sendDataMark[4][6] = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Column 0, 1 or 2 of the modulation row (level, tone, gain) writes the field set of the current
	 * modulation: 1 the plain fields, 2 the ...1 fields, 3 the ...2 fields; 0 writes nothing.
	 */
	private void sendModulation(int column, int v) {
		switch (NetData.guitar_b_modulation) {
		case 1:
			if (column == 0) NetData.guitar_b_level = v;
			else if (column == 1) NetData.guitar_b_tone = v;
			else NetData.guitar_b_gain = v;
			break;
		case 2:
			if (column == 0) NetData.guitar_b_level1 = v;
			else if (column == 1) NetData.guitar_b_tone1 = v;
			else NetData.guitar_b_gain1 = v;
			break;
		case 3:
			if (column == 0) NetData.guitar_b_level2 = v;
			else if (column == 1) NetData.guitar_b_tone2 = v;
			else NetData.guitar_b_gain2 = v;
			break;
		default:
			return;
		}
		NetData.sendDataMark[1][13 + column] = 1;
	}
}
