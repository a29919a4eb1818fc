/*
 * Dial view that shows a value as a rotated needle between two stretched background layers, with a
 * text label on top. SetData turns a number into the needle angle angleB, optionally sets the
 * label, then requests a redraw. onDraw rebuilds the needle matrix from angleB and the outer view
 * size held in NetData.myviewwidth and myviewheight on every pass.
 */
package com.selnonor.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selnonor.dreamwave.R;
import com.selnonor.tc5tc6.NetData;

public class Image_Matrix_Line extends Image_Base {

	/** 背景图片 */
	private Bitmap mBitmapbg1 = null, mBitmapWm = null, mBitmapbg2 = null;
	/** 原点图片的中点坐标 */
	private int mPointX = 0, mPointY = 0;
	private GestureDetector detector;

	private int mChannel;

	RectF oval1;
	Paint str_pt;
	String str_val;

	public Image_Matrix_Line(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取xml文件中对应的属性数据，并于其一一映射
		TypedArray type = context.obtainStyledAttributes(attrs,
				R.styleable._LevelBar);
		Drawable bg_drawable = type
				.getDrawable(R.styleable._LevelBar_bgDrawable);
		Drawable bg_drawable1 = type
				.getDrawable(R.styleable._LevelBar_backDrawable);
		Drawable thumb_drawable = type
				.getDrawable(R.styleable._LevelBar_thumbDrawable);
		// 位置控制
		mPointX = type.getInteger(R.styleable._LevelBar_radiuPointX, 44);
		mPointY = type.getInteger(R.styleable._LevelBar_radiuPointY, 44);

		mBitmapbg1 = drawableToBitmap(bg_drawable);
		mBitmapbg2 = drawableToBitmap(bg_drawable1);
		mBitmapWm = drawableToBitmap(thumb_drawable);

		command_unit = type.getString(R.styleable._LevelBar_command_unit);
		command_name = type.getString(R.styleable._LevelBar_command_name);
		maxVal = type.getInteger(R.styleable._LevelBar_maxVal, 50);
		commandID = type.getInteger(R.styleable._LevelBar_whichCommandID, 1);

		line_size = type.getInteger(R.styleable._LevelBar_line_size, 4);
		left = type.getInteger(R.styleable._LevelBar_barLeft, 26);
		right = type.getInteger(R.styleable._LevelBar_barRight, 26);
		mode = type.getInteger(R.styleable._LevelBar_barMode, 1);

		str_name = "1E";
		str_unit = type.getString(R.styleable._LevelBar_command_unit);
		mDeltY = type.getInteger(R.styleable._LevelBar_startYDelta, 0);

		// The thumb drawable must exist, since its size is read here; mtop and mbottom are its
		// width and height less barLeft and barRight.
		mtop = mBitmapWm.getWidth() - left;
		mbottom = mBitmapWm.getHeight() - right;
		type.recycle();
		
		pt = new Paint();
		
		// Label size is 60 dp converted to pixels for this screen's density.
		str_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
	}

	// 当然了，如果你用的图片直接就是Bitmap，而非资源文件，那不用这个方法转了
	private Bitmap drawableToBitmap(Drawable drawable) {
		return drawable != null ? ((BitmapDrawable) drawable)
				.getBitmap() : null;
	}

	/** 画笔 */
	Paint pt;
	/** 距离控制参数 */
	private int left, right, mtop, mbottom;

	/** 油门刻度模式 */
	private int mode;
	
	private int str_size;
	
	/**
	 * The label position is recomputed from the outer view size on every draw, so the radiuPointX
	 * and radiuPointY attribute values only last until the first draw.
	 */
	public void onDraw(Canvas canvas) {
		// 按外层视图尺寸计算文字位置
		mPointX = (int)(NetData.myviewwidth * 0.47);
		mPointY = (int)(NetData.myviewheight * 0.76);
		
		// Both background layers are stretched into this rectangle of the outer view size.
		RectF rectF = new RectF(0, 0, NetData.myviewwidth, NetData.myviewheight);
		Log.i("tag", "debug" + mPointY);

		pt.setAntiAlias(true);
		/** 设置过滤属性 */
		pt.setFilterBitmap(true);
		/** 设置是否加快，抗锯齿，进行相关设置的属性 */
		canvas.setDrawFilter(mSetfil);
		/** 绘制背景 */
		canvas.drawBitmap(mBitmapbg1, null, rectF, null);
		
		mMatrix.reset();// 初始化mMatrix

	    float  scaleWidth = (float) NetData.myviewwidth / mBitmapbg1.getWidth();
	    float  scaleHeight = (float) NetData.myviewheight / mBitmapbg1.getHeight();

		// Because preTranslate and preRotate are applied before postScale, the needle is first
		// rotated by angleB degrees about its own top-left corner, then shifted in
		// background-bitmap pixels, then scaled with the background, so the pivot keeps its place
		// on the background at any view size.
		mMatrix.postScale(scaleWidth, scaleHeight);
		
		// The pivot sits half a needle width right of the background's horizontal centre and at
		// 1.02 times its height.
		mMatrix.preTranslate((mBitmapbg1.getWidth() / 2) + mBitmapWm.getWidth() / 2, (int)(mBitmapbg1.getHeight()*1.02));// 偏移量

		mMatrix.preRotate(angleB, 0, 0);
		/** 绘制旋钮的动画 */
		canvas.drawBitmap(mBitmapWm, mMatrix ,pt);
		// The second background is drawn after the needle, so it covers it.
		canvas.drawBitmap(mBitmapbg2, null, rectF, null);

		pt.setAntiAlias(true);
		// STROKE style draws the label as outlined text.
		pt.setStyle(Paint.Style.STROKE);
		pt.setColor(Color.WHITE);
		pt.setTextSize(str_size);
		
		canvas.drawText(str_name, mPointX, mPointY, pt);

	}

	/** 判断是否转动 */
	private boolean returnState = false;
	/** 角度控制变量 */
	private float angleB = 180;

	/** 获取触摸位置 */
	private float x1, y1;
	/** 定义一个Matrix对象 */
	private Matrix mMatrix = new Matrix();
	/** 定义一个效果系数 */
	private int wch = 0;

	/** 声明一个画布属性 */
	private PaintFlagsDrawFilter mSetfil = new PaintFlagsDrawFilter(0,
			Paint.FILTER_BITMAP_FLAG);

	// 定义一个旋转的方法
	public void computeCurrentAngle(MotionEvent e, float ddx, float ddy) {
		// Turns the needle by one degree per call, whatever event and deltas are passed.
		angleB = angleB + 1;
	}

	// 得到当前旋转的角度
	public double angle(double x1, double y1) {
		// Returns radians measured clockwise from straight up around (mPointX, mPointY): a point
		// directly to its right gives atan2(positive, 0) = π/2.
		return Math.atan2(x1 - mPointX, mPointY - y1);
	}

	private String str_name = "1E", str_unit = null;
	private int mDeltY = 0;
	private int line_size;

	String command_unit;// 单位
	String command_name;// 名称

	private int maxVal;
	private int commandID;

	private int levelNew = 0;
	private int old_val = -1;

	private void sendData() {
		// Packs is_eq and the low 8 bits of levelNew into the first two bytes of a six-byte
		// buffer.
		byte[] data = new byte[6];
		data[0] = (byte) ((is_eq) & 0xFF);
		data[1] = (byte) ((levelNew) & 0xFF);
	}

	private int is_eq = 0;

	// 设置数值与显示文字，并重绘视图
	@Override
	public void SetData(int index ,String text) {
		// Maps 0..maxVal onto 144..216 degrees with integer division before adding, so with maxVal
		// 50, index 25 gives 1800/50 + 144 = 180 and index 1 gives 145; maxVal 0 throws
		// ArithmeticException.
		Log.i("SetData", "SetData");
		// 数值按比例换算为0-72度，起始角度144
		angleB = (index * 72 / maxVal) + 144;

		str_name = new String(text);

		// 重绘
		postInvalidate();
	}

	@Override
	public void SetData(int msg) {
		// Same angle mapping as the two-argument form, leaving the label text unchanged.
		Log.i("SetData1", "SetData1");
		// 数值按比例换算为0-72度，起始角度144
		angleB = (msg * 72 / maxVal) + 144;

		postInvalidate();

	}

}
