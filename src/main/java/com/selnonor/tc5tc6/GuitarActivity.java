/*
 * Shows the guitar settings screen: master and effect knobs, two groups of three small knobs,
 * seven EQ gain bars, and two wheels choosing an amplifier mode and a modulation mode. All values
 * live in static NetData fields. onResume redraws everything from them through guitar_refurbish,
 * and turning a wheel writes the new index back into NetData and flags it in sendDataMark.
 * setmodulationtext is shared by the refresh and the wheel listener, so after either path the
 * second knob group's labels and values match the current modulation index.
 */
package com.selnonor.tc5tc6;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnonor.dialog.ImageEQGain_Bar;
import com.selnonor.dreamwave.R;
import com.selnonor.widget.ArrayWheelAdapter;
import com.selnonor.widget.OnWheelChangedListener;
import com.selnonor.widget.RotatView;
import com.selnonor.widget.WheelView;

import java.io.IOException;
import java.io.InputStream;

public class GuitarActivity extends Activity {
	
	//吉他背景的变量
	private LinearLayout guitar_background;
	private LinearLayout guitar_background1;
	private LinearLayout guitar_background2;
	private LinearLayout guitar_background3;
	private LinearLayout guitar_background4;
	
	//定义一个返回Home的键
	private ImageButton backHome;
	//吉他部分各个参数的显示
	private TextView guitar_rate_text;
	
	private TextView guitar_res_text;
	
	private TextView guitar_depth_text;
	
	private RotatView guitar_master ;
	private RotatView guitar_effect ;
	
	private RotatView guitar_level ;
	private RotatView guitar_tone ;
	private RotatView guitar_gain ;
	
	private RotatView guitar_level2 ;
	private RotatView guitar_tone2 ;
	private RotatView guitar_gain2 ;
	
	//吉他内部均衡器的7个变量
	private ImageEQGain_Bar guitar_eq1;
	private ImageEQGain_Bar guitar_eq2;
	private ImageEQGain_Bar guitar_eq3;
	private ImageEQGain_Bar guitar_eq4;
	private ImageEQGain_Bar guitar_eq5;
	private ImageEQGain_Bar guitar_eq6;
	private ImageEQGain_Bar guitar_eq7;

	private WheelView guitar_amplifier;//放大器的选择框
	
	private WheelView guitar_modulation;//调制器的选择框
	  
     //滚轮中各模式的名称
	private static String amplifierModes[] = new String[]{"Bypass","Drive","Turbo","Blues Driver","Distortion","Metal Zone"};
	private static String modulationModes[] = new String[]{"Bypass","Flanger","Chorus"};
	OnWheelChangedListener listener = new OnWheelChangedListener() {
		
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Each wheel writes its own NetData field and mark column (2 or 12 in row 1). Labels
			// are redone after either change. A refresh that places a wheel at NetData's own
			// value marks nothing.
			if (wheel == guitar_amplifier && newValue != NetData.guitar_a_amplifier) {
				NetData.guitar_a_amplifier = newValue;
				setmodulationtext();
				NetData.sendDataMark[1][2] = 1;  //标记待发送的数据
			}else if (wheel == guitar_modulation && newValue != NetData.guitar_b_modulation) {
				NetData.guitar_b_modulation = newValue;
				setmodulationtext();
				NetData.sendDataMark[1][12] = 1;  //标记待发送的数据
			}
			
		}
	}; 
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guitar_setting);//绑定布局文件
		
		
		//吉他布局中各背景的设定
		guitar_background = (LinearLayout) findViewById(R.id.guitar_background);
		guitar_background1 = (LinearLayout) findViewById(R.id.guitar_background1);
		guitar_background2 = (LinearLayout) findViewById(R.id.guitar_background2);
		guitar_background3 = (LinearLayout) findViewById(R.id.guitar_background3);
		guitar_background4 = (LinearLayout) findViewById(R.id.guitar_background4);
		
		// Panel heights are fixed shares of homeheight, truncated to int: with homeheight 1000,
		// guitar_background4 gets 50, guitar_background 210, guitar_background1 170 and
		// guitar_background2 400; guitar_background3 is not resized here.
		ViewGroup.LayoutParams lp = guitar_background4.getLayoutParams();
		lp.height = (int) (NetData.homeheight * 0.05);
		guitar_background4.setLayoutParams(lp);
		
		lp = guitar_background.getLayoutParams();
		lp.height = (int) (NetData.homeheight * 0.21);
		guitar_background.setLayoutParams(lp);
		
		lp = guitar_background1.getLayoutParams();
		lp.height = (int) (NetData.homeheight * 0.17);
		guitar_background1.setLayoutParams(lp);
		
		lp = guitar_background2.getLayoutParams();
		lp.height = (int) (NetData.homeheight * 0.4);
		guitar_background2.setLayoutParams(lp);
		
		Log.i("tag", "guitar:height:"+guitar_background3.getHeight());
		
		// Only the main panel is given the decoded image background here.
		getPicture(guitar_background,R.drawable.home_guitar_di);
	
		backHome = (ImageButton)findViewById(R.id.backHome);
		backHome.setOnClickListener(onimageClicklister);
		
		guitar_rate_text =(TextView)findViewById(R.id.guitar_rate_text);
		guitar_res_text =(TextView)findViewById(R.id.guitar_res_text);
		guitar_depth_text =(TextView)findViewById(R.id.guitar_depth_text);
		
		guitar_master = (RotatView)findViewById(R.id.guitar_master); 
		guitar_master.setRotatDrawableResource(R.drawable.mode_niu2); 
		guitar_effect = (RotatView)findViewById(R.id.guitar_effect);
		guitar_effect.setRotatDrawableResource(R.drawable.mode_niu2);

		guitar_level = (RotatView)findViewById(R.id.guitar_level);
		guitar_level.setRotatDrawableResource(R.drawable.guitar_b8);
		guitar_tone = (RotatView)findViewById(R.id.guitar_tone);
		guitar_tone.setRotatDrawableResource(R.drawable.guitar_b8);
		guitar_gain = (RotatView)findViewById(R.id.guitar_gain);
		guitar_gain.setRotatDrawableResource(R.drawable.guitar_b8);
		
		// The second knob group is bound to the rate, res and depth views, matching the labels
		// setmodulationtext writes, though the fields are named level2, tone2 and gain2.
		guitar_level2 = (RotatView)findViewById(R.id.guitar_rate2);
		guitar_level2.setRotatDrawableResource(R.drawable.guitar_b8);
		guitar_tone2 = (RotatView)findViewById(R.id.guitar_res2);
		guitar_tone2.setRotatDrawableResource(R.drawable.guitar_b8);
		guitar_gain2 = (RotatView)findViewById(R.id.guitar_depth2);
		guitar_gain2.setRotatDrawableResource(R.drawable.guitar_b8);
		
		// Tags in the 2000s mark this screen's knobs, as the 4000s and 5000s do on the aux and
		// effect screens.
		guitar_master.setTag(2001);   //设置id
		guitar_effect.setTag(2002);
		guitar_level.setTag(2003);   //设置id
		guitar_gain.setTag(2004);
		guitar_level2.setTag(2005);   //设置id
		guitar_tone2.setTag(2006);
		guitar_gain2.setTag(2007);
		
		 guitar_eq1 = (ImageEQGain_Bar)findViewById(R.id.guitar_eq1);
		 guitar_eq2 = (ImageEQGain_Bar)findViewById(R.id.guitar_eq2);
		 guitar_eq3 = (ImageEQGain_Bar)findViewById(R.id.guitar_eq3);
		 guitar_eq4 = (ImageEQGain_Bar)findViewById(R.id.guitar_eq4);
		 guitar_eq5 = (ImageEQGain_Bar)findViewById(R.id.guitar_eq5);
		 guitar_eq6 = (ImageEQGain_Bar)findViewById(R.id.guitar_eq6);
		 guitar_eq7 = (ImageEQGain_Bar)findViewById(R.id.guitar_eq7);
		
		
		
		//吉他放大的滚轮
		ArrayWheelAdapter amplifierAdapter = new ArrayWheelAdapter<String>(this, amplifierModes);
	    amplifierAdapter.setTextSize(15);
	    amplifierAdapter.setTextColor(Color.BLACK);
		guitar_amplifier = (WheelView) findViewById(R.id.guitar_amplifier);
		guitar_amplifier.setViewAdapter(amplifierAdapter);
		// Each wheel is placed at NetData's value before its listener is attached, so this first
		// placement cannot reach onChanged or set a mark.
		guitar_amplifier.setCurrentItem(NetData.guitar_a_amplifier);
		guitar_amplifier.addChangingListener(listener);
		
		//吉他调制的滚轮
		ArrayWheelAdapter modulationAdapter = new ArrayWheelAdapter<String>(this, modulationModes);
	    modulationAdapter.setTextSize(15);
	    modulationAdapter.setTextColor(Color.BLACK);
		guitar_modulation = (WheelView) findViewById(R.id.guitar_modulation);
		guitar_modulation.setViewAdapter(modulationAdapter);
		guitar_modulation.setCurrentItem(NetData.guitar_b_modulation);
		guitar_modulation.addChangingListener(listener);

	}
	
	/**
	 * Decodes at half width and height, e.g. 800x600 to 400x300; a failed close is only printed,
	 * and the background is still set.
	 */
	private void getPicture(LinearLayout myLinear,int id)
	{
		InputStream is = getResources().openRawResource(id);
		BitmapFactory.Options options= new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2; // width，hight设为原来的二分一
		Bitmap btp = BitmapFactory.decodeStream(is,null, options);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		myLinear.setBackgroundDrawable(new BitmapDrawable(btp));
	}
	/**
	 * Reads NetData only. The knob group tied to modulation is left to setmodulationtext at the
	 * end, because which fields and which refurbish variant it uses depend on the modulation
	 * index.
	 */
	public void guitar_refurbish()  //吉他数据的刷新
    {
		guitar_master.refurbish(NetData.guitar_volume);
		guitar_effect.refurbish(NetData.guitar_effectlevel);
		guitar_level.refurbish(NetData.guitar_a_level);
		guitar_gain.refurbish1(NetData.guitar_a_gain);
		guitar_amplifier.setCurrentItem(NetData.guitar_a_amplifier);
		guitar_modulation.setCurrentItem(NetData.guitar_b_modulation);

		guitar_eq1.setGain(NetData.guitar_eq1_data);
		guitar_eq2.setGain(NetData.guitar_eq2_data);
		guitar_eq3.setGain(NetData.guitar_eq3_data);
		guitar_eq4.setGain(NetData.guitar_eq4_data);
		guitar_eq5.setGain(NetData.guitar_eq5_data);
		guitar_eq6.setGain(NetData.guitar_eq6_data);
		guitar_eq7.setGain(NetData.guitar_eq7_data);
		
		setmodulationtext();
	}
	
	/**
	 * Works in two steps: first the labels (index 0 puts "Null" on all three, any positive index
	 * puts Rate, Res and Depth, a negative index leaves them as they were), then the knob values.
	 * Index 0 leaves the knobs untouched.
	 */
	private void setmodulationtext() {
		 
		 if (NetData.guitar_b_modulation == 0) {
			guitar_rate_text.setText("Null");
			guitar_res_text.setText("Null");
			guitar_depth_text.setText("Null");
		}else if (NetData.guitar_b_modulation > 0   ) {
			 guitar_rate_text.setText("Rate");
			 guitar_res_text.setText("Res");
			 guitar_depth_text.setText("Depth");
		  }
		  // Each modulation index has its own trio of NetData fields and refurbish variants: 1
		  // (Flanger) uses the unsuffixed fields with refurbish2/4/2, and 2 (Chorus) uses the
		  // fields ending in 1 with refurbish3/5/3. E.g. turning the wheel to Chorus stores 2, so
		  // the labels read Rate, Res and Depth, and the knobs show guitar_b_level1,
		  // guitar_b_tone1 and guitar_b_gain1.
		  if (NetData.guitar_b_modulation == 1) {
			guitar_level2.refurbish2(NetData.guitar_b_level);
			guitar_tone2.refurbish4(NetData.guitar_b_tone);
			guitar_gain2.refurbish2(NetData.guitar_b_gain);
		}else if (NetData.guitar_b_modulation == 2) {
			guitar_level2.refurbish3(NetData.guitar_b_level1);
			guitar_tone2.refurbish5(NetData.guitar_b_tone1);
			guitar_gain2.refurbish3(NetData.guitar_b_gain1);
			}else if (NetData.guitar_b_modulation == 3) {
				guitar_level2.refurbish3(NetData.guitar_b_level2);
				guitar_tone2.refurbish3(NetData.guitar_b_tone2);
				guitar_gain2.refurbish3(NetData.guitar_b_gain2);
			}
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
	protected void onStart() {
		super.onStart();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		guitar_refurbish();
	}
	
	private View.OnClickListener onimageClicklister = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v==backHome) {
				finish();
			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Logs four panel heights under the tag "tag" each time window focus is gained or lost; it
		// changes nothing on screen.
		super.onWindowFocusChanged(hasFocus);
		Log.i("tag", "guitar:height:"+guitar_background.getHeight());
		Log.i("tag", "guitar:height:"+guitar_background1.getHeight());
		Log.i("tag", "guitar:height:"+guitar_background2.getHeight());
		Log.i("tag", "guitar:height:"+guitar_background3.getHeight());
	}
}
