/*
 * Shows the effect settings screen: a mode knob and six rotary knobs, each redrawn from NetData
 * whenever the screen resumes. This class itself only reads NetData; it never writes NetData or
 * sendDataMark. Its only listener closes the screen from the home button.
 */
package com.selnonor.tc5tc6;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selnonor.dreamwave.R;
import com.selnonor.widget.RotatButton;
import com.selnonor.widget.RotatView;

import java.io.InputStream;

//效果器
public class EffectActivity extends Activity {
	
	private ImageButton backHome;
	
	 //效果器七个按键的变量
	private RotatButton effect_mode;
	
	private RotatView effect_rlevel;
	
	private RotatView effect_rtone;
	
	private RotatView effect_rtime;
	
	private RotatView effect_dlevel;
	
	private RotatView effect_fback;
	
	private RotatView effect_dtime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effect_setting);//绑定布局文件
		
		backHome = (ImageButton)findViewById(R.id.backHome);
		backHome.setOnClickListener(onimageClicklister);
		
		effect_mode = (RotatButton)findViewById(R.id.effect_mode); 
		// The mode knob is a RotatButton rather than a RotatView and takes an extra argument of 2
		// alongside the shared knob image.
		effect_mode.setRotatDrawableResource(R.drawable.mode_niu2,2);
		
		effect_rlevel = (RotatView)findViewById(R.id.effect_rlevel); 
		effect_rlevel.setRotatDrawableResource(R.drawable.mode_niu2); 
		effect_rtone = (RotatView)findViewById(R.id.effect_rtone); 
		effect_rtone.setRotatDrawableResource(R.drawable.mode_niu2); 
		effect_rtime = (RotatView)findViewById(R.id.effect_rtime); 
		effect_rtime.setRotatDrawableResource(R.drawable.mode_niu2); 
		effect_dlevel = (RotatView)findViewById(R.id.effect_dlevel); 
		effect_dlevel.setRotatDrawableResource(R.drawable.mode_niu2); 
		effect_fback = (RotatView)findViewById(R.id.effect_fback); 
		effect_fback.setRotatDrawableResource(R.drawable.mode_niu2); 
		effect_dtime = (RotatView)findViewById(R.id.effect_dtime); 
		effect_dtime.setRotatDrawableResource(R.drawable.mode_niu2); 
		
		// Tags run 5001 to 5007 in field order, mode first, keeping this screen's knobs in the
		// 5000s.
		effect_mode.setTag(5001);
		effect_rlevel.setTag(5002);
		effect_rtone.setTag(5003);
		effect_rtime.setTag(5004);
		effect_dlevel.setTag(5005);
		effect_fback.setTag(5006);
		effect_dtime.setTag(5007);

	}
	
	private void getPicture(LinearLayout myLinear,int id)
	{
		InputStream is = getResources().openRawResource(id);
		BitmapFactory.Options options= new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2; // width，hight设为原来的二分一
		Bitmap btp = BitmapFactory.decodeStream(is,null, options);
		myLinear.setBackgroundDrawable(new BitmapDrawable(btp));
	}
	/**
	 * The mode knob is refreshed with refurbish1 and the six others with refurbish3, each from its
	 * own NetData field.
	 */
	public void effect_refurbish()   //效果器各按钮的刷新
    {
		effect_mode.refurbish1(NetData.effect_mode_data);
		effect_rlevel.refurbish3(NetData.effect_r_level_data);
		effect_rtone.refurbish3(NetData.effect_r_tone_data);
		effect_rtime.refurbish3(NetData.effect_r_time_data);
		effect_dlevel.refurbish3(NetData.effect_d_level_data);
		effect_fback.refurbish3(NetData.effect_f_back_data);
		effect_dtime.refurbish3(NetData.effect_d_time_data);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		// Home in the action bar acts as back and is reported handled; other items use the default
		// handling.
		case android.R.id.home:		
			onBackPressed();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
		break;
		}
		return flag;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than in onCreate means values changed in NetData while this
		// screen was hidden are shown on return.
		effect_refurbish();
	}
	private View.OnClickListener onimageClicklister = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v==backHome) {
				finish();
			}
		}
	};


}
