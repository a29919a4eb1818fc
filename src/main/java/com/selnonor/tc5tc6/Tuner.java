/*
 * Shows the tuner layout and closes on the back button or the action-bar home item. Each time it
 * gains focus it stores the content area's width and height in NetData; its ContentReceiver only
 * logs.
 */
package com.selnonor.tc5tc6;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.selnonor.dreamwave.R;

public class Tuner extends Activity {

	private ContentReceiver mReceiver;
	private ImageButton backHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tuner);
		
		backHome = (ImageButton) this.findViewById(R.id.backHome);

		backHome.setOnClickListener(onimageClicklister);
		
		doRegisterReceiver();
		

	} 

	private void doRegisterReceiver() {
		mReceiver = new ContentReceiver();
	}

	// 按钮监听
	private View.OnClickListener onimageClicklister = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (v == backHome) {
				finish();
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// 所选择的是app图标
		case android.R.id.home:
			// Home acts like the back key; returning true marks the item as handled, while other
			// ids go to the superclass.
			onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;

	}

	 @Override 
	 public void onWindowFocusChanged(boolean hasFocus) { 
	 super.onWindowFocusChanged(hasFocus); 
	
	 if (hasFocus) { 
		 Rect frame = new Rect();
		 // Measured on focus rather than in onCreate, because views have no size until laid out;
		 // this runs again whenever focus returns.
		 getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(frame);
		 NetData.myviewwidth=frame.width();
		 // With density 2.0 and a 1200-pixel area, 1200 - 60 gives 1140.
		 NetData.myviewheight=(int) (frame.height() -30*NetData.density);//去掉了工具条30的高度
		 Log.i("tag", "Turn:height:"+NetData.myviewheight);
		 }
	
	 } 
	
	
	// 相关广播
		public class ContentReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				
				Log.i("turn:", "tuner get the data");
				
			}
		}
		
		@Override
		protected void onDestroy() {

			super.onDestroy();

			if (mReceiver != null) {
				// the receiver is never registered, so unregistering may fail
				try {
					unregisterReceiver(mReceiver);
				} catch (IllegalArgumentException e) {
				}
			}

		}
		
}
