package com.selnonor.dreamwave;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

/**
 * 启动界面，延时1秒后跳转到串口界面
 */
public class MainActivity extends Activity {
    /**
     * 日志标记
     */
    private static final String TAG = "MainActivity";

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.i(TAG,"MainActivity-->onCreate");
        
		// After 1000 ms opens BlueUartActivity. finish() removes this splash from the back stack,
		// so Back does not return here. A splash left before then opens nothing.
		handler.postDelayed(new Runnable(){
		@Override
		public void run() {
			
		Intent intent = new Intent(MainActivity.this, BlueUartActivity.class);
		startActivity(intent);
		finish();

		}
		}, 1000);    
        
    }
    
    @Override
	protected void onDestroy(){	

		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		Log.i(TAG,"MainActivity-->onDestroy");

	}	

}
