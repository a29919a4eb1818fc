package com.selnonor.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * The items a WheelView shows, with the text size (sp) and colour it shows them in.
 */
public class ArrayWheelAdapter<T> {

	private final T[] items;
	private int textSize = 18;
	private int textColor = Color.BLACK;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	int getItemsCount() {
		return items.length;
	}

	String getItemText(int index) {
		return items[index].toString();
	}

	int getTextSize() {
		return textSize;
	}

	int getTextColor() {
		return textColor;
	}
}
