/*
 * Vertical level slider for EQ gain: a thumb bitmap rides over a background track, and dragging it
 * turns the thumb's centre y (posY) into a level from 0 to maxVal. The constructor reads bitmaps
 * and command settings from XML attributes and parks the thumb at the bottom. onTouchEvent grabs
 * the thumb on down and follows it on move, and each changed level goes into a NetData field
 * chosen by commandID, which also raises that field's sendDataMark flag. setGain and SetData go
 * the other way, placing the thumb from a value without sending anything.
 */
package com.selnonor.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selnonor.dreamwave.R;
import com.selnonor.tc5tc6.NetData;

public class ImageEQGain_Bar extends Image_Base
{
	private Color cc;
	private Bitmap bg_bitmap, thumb_bitmap;
	/**
	 * posY is the thumb centre's y in view pixels, kept between thumb_height/2 (top, level maxVal)
	 * and maxDY + thumb_height/2 (bottom, level 0); old_dy mirrors it as the hit-test centre.
	 */
	private int posY = 0;
	private int old_dy = 0;
	private int start_Top = -1;
	private int start_Left, start_Bottom, start_Right;
	private int commandType, commandArray,commandID = 0;
	private int maxVal = 0;
	private int eq_index = 0;
	private int maxDY = 0;
	private int startX = 0;
	private int maxYDelta = 0;
	private int startYDelta = 0;
	private int stopYDelta = 0;
	int delta;
	/**
	 * old_val holds the last level sent or set; starting at -1 makes the first drag always send.
	 */
	int old_val = -1;
	int is_eq = 0;
	int rectArea = 0;
	boolean returnstate = false;
	ClipDrawable clipDrawable;
	boolean isFound = false;
	String tags; 
	private Paint pt;
	
	private int barColor = 0xFF007AFF;

	public ImageEQGain_Bar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// 获取xml文件中对应的属性数据，并于其一一映射
		TypedArray typea = context.obtainStyledAttributes(attrs, R.styleable._LevelBar);
		
		// 得到xml文件中的图片资源
		Drawable bg_drawable = typea.getDrawable(R.styleable._LevelBar_bgDrawable);
		Drawable thumb_drawable = typea.getDrawable(R.styleable._LevelBar_thumbDrawable);
		
		bg_bitmap = drawableToBitmap(bg_drawable);
		thumb_bitmap = drawableToBitmap(thumb_drawable);
		
		commandID = typea.getInt(R.styleable._LevelBar_whichCommandID, 0);
		commandType = typea.getInt(R.styleable._LevelBar_whichCommandType, 0);
		commandArray = typea.getInt(R.styleable._LevelBar_whichCommandArray, 0);
		maxVal = typea.getInt(R.styleable._LevelBar_maxVal, 100);
		
		eq_index = typea.getInt(R.styleable._LevelBar_eq_index, 1);
		is_eq =  typea.getInt(R.styleable._LevelBar_is_eq, 0);
		
		// maxDY is the track's travel in pixels, background height minus thumb height, so the
		// thumb never leaves the background; both drawables must be present or these getHeight
		// calls throw.
		maxDY = bg_bitmap.getHeight() - thumb_bitmap.getHeight();
		posY = maxDY + thumb_bitmap.getHeight() / 2 ;
		old_dy = posY;
		
		// rectArea is a squared-distance radius for grabbing the thumb; a thumb 40 px high on a 60
		// px wide track gives 40*60+100 = 2500, about 50 px.
		rectArea = thumb_bitmap.getHeight() * bg_bitmap.getWidth() + 100;
		
		
		  pt = new Paint();
	      pt.setColor(0xFF3BB7D2);
	      pt.setStrokeWidth(9);  //宽度9      
	      pt.setAntiAlias(true);  //去掉锯齿
		
		typea.recycle();
		
		tags = (String) this.getTag();
		
	}

	// 当然了，如果你用的图片直接就是Bitmap，而非资源文件，那不用这个方法转了
	private Bitmap drawableToBitmap(Drawable drawable) 
	{
		// Only BitmapDrawable resources work here; any other drawable type fails the cast with
		// ClassCastException.
		return drawable != null ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		
		Paint mPaint = new Paint();  
        mPaint.setColor(barColor);
			mPaint.setStrokeWidth((float)(4.0*NetData.density));//设置线条宽度  
			// The filled bar runs up the track's centre from 4 dp above the bottom to 4 dp below
			// the thumb centre, so it shows the level as a column; widths and offsets scale with
			// NetData.density.
			canvas.drawLine(bg_bitmap.getWidth()/2, bg_bitmap.getHeight() - 4*NetData.density, bg_bitmap.getWidth()/2, posY + 4*NetData.density, mPaint);

		// The thumb is drawn 5 dp in from the left with its centre on posY.
		canvas.drawBitmap(thumb_bitmap, (int)(5*NetData.density) , posY - thumb_bitmap.getHeight() / 2, null);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);
		// start_Top of -1 means no layout has happened yet, so only the first layout's bounds are
		// kept.
		if (start_Top == -1) {
			start_Top = top;
			start_Left = left;
			start_Bottom = bottom;
			start_Right = right;
		}
	}

	@Override

	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			break;
		case MotionEvent.ACTION_UP:
			returnstate = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			returnstate = true;
			break;
		}
		invalidate();
		// Returning false from a missed ACTION_DOWN tells Android this view does not take the
		// gesture, so later move events go elsewhere; up events report true.
		return returnstate;
	}

	private void onTouchDown(MotionEvent event)
	{
		// dx is measured from the view's left edge, not the thumb centre, and dy from the last
		// thumb position; the touch grabs the thumb when dx*dx + dy*dy is within rectArea, e.g.
		// rectArea 2500 with a touch at x 30 and 20 px below the thumb gives 900+400 = 1300, so it
		// is grabbed.
		int dx = (int) event.getX();
		int dy = (int) (event.getY() - old_dy);
		if (dx * dx + dy * dy <= rectArea)
		{
			returnstate = true;
			isFound = true;
		}
		else {
			returnstate = false;
			isFound = false;
		}
	}

	int levelNew;
	
	private void onTouchMove(MotionEvent event)
	{
		if (isFound)
		{
			// Follows the finger, clamped so the thumb centre stays within the track.
			posY = (int) event.getY();
			if (posY < thumb_bitmap.getHeight() / 2)
				posY = thumb_bitmap.getHeight() / 2;
			if (posY >= maxDY + thumb_bitmap.getHeight() / 2)
				posY = maxDY + thumb_bitmap.getHeight() / 2;

			 // The level is the fraction of travel above the bottom times maxVal, truncated: maxDY
			 // 200, thumb 40 px, maxVal 30 and posY 120 give (200 - 100)/200*30 = 15.
			 levelNew = (int)((maxDY - (posY - thumb_bitmap.getHeight() / 2)) / (double) maxDY * maxVal);

			old_dy = posY;

			// Sends only when the truncated level changes, so moves within one step send nothing.
			if (levelNew != old_val)
			{
				onsendData();
				old_val = levelNew;
			}
			returnstate = true;

		}
		else
			returnstate = false;
	}

	public void setGain(int mGain)
	{
		// Gain is clamped to 0..30 regardless of maxVal.
		if (mGain > 30 ) {
			mGain = 30; 
		}else if (mGain < 0 ) {
			mGain = 0;
		}
		// Setting old_val and levelNew to the shown gain means a later drag sends only once it
		// moves away from this value.
		old_val = mGain;
		levelNew = mGain;
		// Inverse of the drag formula in integer arithmetic: maxDY 200, maxVal 30, thumb 40 px and
		// gain 15 give 200 - 100 + 20 = 120.
		posY = maxDY - (maxDY * mGain) / maxVal + thumb_bitmap.getHeight() / 2 ;
		old_dy = posY;
		// postInvalidate lets these setters be called from a non-UI thread.
		postInvalidate();
	}
	
	public void SetData(short mGain)
	{
		// Unlike setGain, this neither clamps the value nor updates old_val, so the next drag
		// compares against the previous level.
		posY = maxDY - (maxDY * mGain) / maxVal + thumb_bitmap.getHeight() / 2;
		old_dy = posY;
		postInvalidate();
	}
	
	private void onsendData()
	  {
		  // Each commandID picks one band: 21-27 guitar EQ 1-7 in sendDataMark row 1 columns 5-11,
		  // 31-37 mic EQ in row 2 columns 2-8, 41-47 aux EQ in row 3 columns 2-8; the value is
		  // stored before its flag is set to 1, and any other ID does nothing.
		  if(commandID == 21)
		  {
			  NetData.guitar_eq1_data = levelNew;
	    	  NetData.sendDataMark[1][5] = 1;
		  }
		  else if(commandID == 22)
		  {
			  NetData.guitar_eq2_data = levelNew;
	    	  NetData.sendDataMark[1][6] = 1;
		  }
		  else if(commandID == 23)
		  {
			  NetData.guitar_eq3_data = levelNew;
	    	  NetData.sendDataMark[1][7] = 1;
		  }
		  else if(commandID == 24)
		  {
			  NetData.guitar_eq4_data = levelNew;
	    	  NetData.sendDataMark[1][8] = 1;
		  }
		  else if(commandID == 25)
		  {
			  NetData.guitar_eq5_data = levelNew;
	    	  NetData.sendDataMark[1][9] = 1;
		  }
		  else if(commandID == 26)
		  {
			  NetData.guitar_eq6_data = levelNew;
	    	  NetData.sendDataMark[1][10] = 1;
		  }
		  else if(commandID == 27)
		  {
			  NetData.guitar_eq7_data = levelNew;
	    	  NetData.sendDataMark[1][11] = 1;
		  }
		  //---------------------------------------麦eq
		  else if(commandID == 31)
		  {
			  NetData.mic_eq1_data = levelNew;
	    	  NetData.sendDataMark[2][2] = 1;
		  }
		  else if(commandID == 32)
		  {
			  NetData.mic_eq2_data = levelNew;
	    	  NetData.sendDataMark[2][3] = 1;
		  }
		  else if(commandID == 33)
		  {
			  NetData.mic_eq3_data = levelNew;
	    	  NetData.sendDataMark[2][4] = 1;
		  }
		  else if(commandID == 34)
		  {
			  NetData.mic_eq4_data = levelNew;
	    	  NetData.sendDataMark[2][5] = 1;
		  }
		  else if(commandID == 35)
		  {
			  NetData.mic_eq5_data = levelNew;
	    	  NetData.sendDataMark[2][6] = 1;
		  }
		  else if(commandID == 36)
		  {
			  NetData.mic_eq6_data = levelNew;
	    	  NetData.sendDataMark[2][7] = 1;
		  }
		  else if(commandID == 37)
		  {
			  NetData.mic_eq7_data = levelNew;
	    	  NetData.sendDataMark[2][8] = 1;
		  }
		  //---------------------------------------AUXeq
		  else if(commandID == 41)
		  {
			  NetData.aux_eq1_data = levelNew;
	    	  NetData.sendDataMark[3][2] = 1;
		  }
		  else if(commandID == 42)
		  {
			  NetData.aux_eq2_data = levelNew;
	    	  NetData.sendDataMark[3][3] = 1;
		  }
		  else if(commandID == 43)
		  {
			  NetData.aux_eq3_data = levelNew;
	    	  NetData.sendDataMark[3][4] = 1;
		  }
		  else if(commandID == 44)
		  {
			  NetData.aux_eq4_data = levelNew;
	    	  NetData.sendDataMark[3][5] = 1;
		  }
		  else if(commandID == 45)
		  {
			  NetData.aux_eq5_data = levelNew;
	    	  NetData.sendDataMark[3][6] = 1;
		  }
		  else if(commandID == 46)
		  {
			  NetData.aux_eq6_data = levelNew;
	    	  NetData.sendDataMark[3][7] = 1;
		  }
		  else if(commandID == 47)
		  {
			  NetData.aux_eq7_data = levelNew;
	    	  NetData.sendDataMark[3][8] = 1;
		  }
	  }
}
