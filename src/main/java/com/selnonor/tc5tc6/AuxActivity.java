/*
 * Shows the aux settings screen: a volume knob, an effect knob, seven EQ gain bars and two on/off
 * switches, all mirrored from static fields in NetData. onCreate binds and sizes the views once.
 * onResume calls aux_refurbish, so each return to the screen redraws the widgets from NetData's
 * current values. Tapping a switch flips its NetData value between 0 and 1 and flags a slot in
 * NetData.sendDataMark for sending.
 */
package com.selnonor.tc5tc6;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selnonor.dialog.ImageEQGain_Bar;
import com.selnonor.dreamwave.R;
import com.selnonor.widget.RotatView;

import java.io.IOException;
import java.io.InputStream;

public class AuxActivity extends Activity {
	
	private LinearLayout aux_background;
	
	private LinearLayout aux_eq_back;
	
	//辅助内部均衡器的7个变量
	private ImageEQGain_Bar aux_eq1;
	private ImageEQGain_Bar aux_eq2;
	private ImageEQGain_Bar aux_eq3;
	private ImageEQGain_Bar aux_eq4;
	private ImageEQGain_Bar aux_eq5;
	private ImageEQGain_Bar aux_eq6;
	private ImageEQGain_Bar aux_eq7;
	
	 //辅助设定的一些开关
	private ImageButton aux_3ds;
	
	private ImageButton aux_dl;
	
	private ImageButton backHome;
	
	private RotatView aux_master ;
	private RotatView aux_effect ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aux_setting);//绑定布局文件
		
		aux_background = (LinearLayout) findViewById(R.id.aux_background);
		aux_eq_back = (LinearLayout) findViewById(R.id.aux_eq_back);
		
		ViewGroup.LayoutParams lp = aux_background.getLayoutParams();
		// Height is 24% of the home height after taking off 30 density-scaled pixels, truncated by
		// the cast; e.g. homeheight 1000 and density 2 give (1000 - 60) * 0.24 = 225.6, so 225.
		lp.height = (int) ((NetData.homeheight- 30 * NetData.density) * 0.24);
		aux_background.setLayoutParams(lp);
		getPicture(aux_background,R.drawable.home_aux_di);
		
		aux_eq1 = (ImageEQGain_Bar)findViewById(R.id.aux_eq1);
		aux_eq2 = (ImageEQGain_Bar)findViewById(R.id.aux_eq2);
		aux_eq3 = (ImageEQGain_Bar)findViewById(R.id.aux_eq3);
		aux_eq4 = (ImageEQGain_Bar)findViewById(R.id.aux_eq4);
		aux_eq5 = (ImageEQGain_Bar)findViewById(R.id.aux_eq5);
		aux_eq6 = (ImageEQGain_Bar)findViewById(R.id.aux_eq6);
		aux_eq7 = (ImageEQGain_Bar)findViewById(R.id.aux_eq7);
		
		aux_3ds = (ImageButton)findViewById(R.id.aux_3ds);
		backHome = (ImageButton)findViewById(R.id.backHome);
		aux_dl = (ImageButton)findViewById(R.id.aux_dl);
		
		aux_3ds.setOnClickListener(onimageClicklister);
		aux_dl.setOnClickListener(onimageClicklister);
		backHome.setOnClickListener(onimageClicklister);
		
		aux_master = (RotatView)findViewById(R.id.aux_master); 
		aux_master.setRotatDrawableResource(R.drawable.mode_niu2); 
		aux_effect = (RotatView)findViewById(R.id.aux_effect);
		aux_effect.setRotatDrawableResource(R.drawable.mode_niu2);

		// These tags are the only thing here that tells the two knobs apart; this screen uses the
		// 4000s, while the guitar and effect screens use the 2000s and 5000s.
		aux_master.setTag(4001);   //设置id
		aux_effect.setTag(4002);

		
	}
	
	/**
	 * Decodes a raw image resource at half width and half height (a quarter of the pixels), e.g.
	 * 800x600 becomes 400x300, then sets it as the layout's background. A failed close is only
	 * printed, and the bitmap is still applied.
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
	 * Only reads NetData and marks nothing for sending; it needs the fields bound in onCreate,
	 * which have been set by the time onResume calls it.
	 */
	public void aux_refurbish()//单数据源（辅助）
    {
		aux_master.refurbish(NetData.aux_volume);
		aux_effect.refurbish(NetData.aux_effect_data);
		aux_eq1.setGain(NetData.aux_eq1_data);
		aux_eq2.setGain(NetData.aux_eq2_data);
		aux_eq3.setGain(NetData.aux_eq3_data);
		aux_eq4.setGain(NetData.aux_eq4_data);
		aux_eq5.setGain(NetData.aux_eq5_data);
		aux_eq6.setGain(NetData.aux_eq6_data);
		aux_eq7.setGain(NetData.aux_eq7_data);
		
		// Only 0 and 1 change the switch image; any other value leaves whatever background the
		// button already had.
		if(NetData.aux_3d_data == 0){
			aux_3ds.setBackgroundResource(R.drawable.aux_off);
		}else if(NetData.aux_3d_data == 1){
			aux_3ds.setBackgroundResource(R.drawable.aux_on);
		}
		
		if(NetData.aux_dynamic_data == 0){
			aux_dl.setBackgroundResource(R.drawable.aux_off);
		}else if(NetData.aux_dynamic_data == 1){
			aux_dl.setBackgroundResource(R.drawable.aux_on);
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		// The action bar's home item acts like the back key and reports the event as handled;
		// every other item goes to the default handling.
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
		aux_refurbish();
	}
	private View.OnClickListener onimageClicklister = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each switch toggles 0 to 1 or 1 to 0 and swaps its image to match, then sets its
			// mark in row 3 (column 9 for aux_3ds, 10 for aux_dl). The mark is set even when the
			// value was neither 0 nor 1 and so stayed unchanged.
			if(v == aux_3ds){
				if(NetData.aux_3d_data == 0){
					NetData.aux_3d_data = 1;
					aux_3ds.setBackgroundResource(R.drawable.aux_on);
				}else if(NetData.aux_3d_data == 1){
					NetData.aux_3d_data = 0;
					aux_3ds.setBackgroundResource(R.drawable.aux_off);
				}
				NetData.sendDataMark[3][9] = 1;//标记待发送的数据
			}else if (v== aux_dl) {
				if(NetData.aux_dynamic_data == 0){
					NetData.aux_dynamic_data = 1;
					aux_dl.setBackgroundResource(R.drawable.aux_on);
				}else if(NetData.aux_dynamic_data == 1){
					NetData.aux_dynamic_data = 0;
					aux_dl.setBackgroundResource(R.drawable.aux_off);
				}
				NetData.sendDataMark[3][10] = 1;//标记待发送的数据
			}else if (v==backHome) {
				finish();
			}
		}
	};  
}
