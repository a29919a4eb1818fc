package com.selnonor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnonor.tc5tc6.NetData;

/**
 * Mode switch that a tap steps to its next position, after the last back to the first. Kind 1 is
 * the home mode switch, positions 1-9, writing NetData.tcMode with no send mark (Save and Load send
 * it); kind 2 is the effect mode switch, positions 1-6, writing effect_mode_data and [4][0].
 */
public class RotatButton extends View {

	private Bitmap knob;
	private int kind;
	private int positions;
	private int position = 1;

	public RotatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRotatDrawableResource(int id, int kind) {
		knob = BitmapFactory.decodeResource(getResources(), id);
		this.kind = kind;
		positions = kind == 1 ? 9 : 6;
		refurbish(kind == 1 ? NetData.tcMode : NetData.effect_mode_data);
	}

	public void refurbish(int v) {
		position = Math.max(1, Math.min(v, positions));
		invalidate();
	}

	public void refurbish1(int v) {
		refurbish(v);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RotatView.drawTurned(canvas, this, knob, (position - 1) * RotatView.SWEEP / (positions - 1) - RotatView.SWEEP / 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		position = position % positions + 1;
		if (kind == 1) {
			NetData.tcMode = position;
		} else {
			NetData.effect_mode_data = position;
			NetData.sendDataMark[4][0] = 1;
		}
		invalidate();
		return super.performClick();
	}
}
