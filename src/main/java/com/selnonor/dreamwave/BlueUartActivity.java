/*
 * Runs the home screen that finds a Bluetooth device, connects to it through BluePro, and loads a
 * block of device values into the static fields of NetData. It then shows some of those values on
 * rotary views and shows a battery level. Pressing homeConnect resets the shared flags and opens a
 * scan dialog. A timer in that dialog sends message 0 every 500 ms to messageHandler, which runs
 * the scan. Picking a row connects, and the broadcast receiver accepts the data only once
 * dataIndex reaches 100 and intData[98] is 1. Most requests are made by setting cells of the
 * shared NetData.sendDataMark table instead of sending bytes here; only the ble_bt buttons send
 * raw bytes, through NetData.ble. The receiver is registered only between onResume and onPause.
 */
package com.selnonor.dreamwave;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonor.java.BlueInfo;
import com.selnonor.java.BluePro;
import com.selnonor.tc5tc6.AuxActivity;
import com.selnonor.tc5tc6.EffectActivity;
import com.selnonor.tc5tc6.GuitarActivity;
import com.selnonor.tc5tc6.MicActivity;
import com.selnonor.tc5tc6.NetData;
import com.selnonor.widget.RotatButton;
import com.selnonor.widget.RotatView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class BlueUartActivity extends Activity {

	private static final String TAG = "MainActivity";

	private int i = -1;
	/**
	 * Scans, connects and holds blelist. It is built in onCreate with messageHandler, so its
	 * results come back as messages.
	 */
	private BluePro bluepro;
	Context context;
	Button ble_bt1, ble_bt2, ble_bt3, ble_bt4, ble_bt5;
	EditText ed_1, ed_2, ed_3, ed_4;
	private ProgressDialog waitDialog;
	private ProgressDialog connectDialog;
    /**
     * Bytes that ble_bt3 sends. Each hex string that checkInputAndSend parses successfully
     * replaces them.
     */
    byte[] cmdDat = { (byte) 0xf7, 0x00, 0x01, 0x01, 0x01 };

	/**
	 * Last A2DP profile state read by a2dpconnect.
	 */
	private int a2dp;
	/**
	 * timer drives scanning while the device dialog is open (every 500 ms). getpower raises
	 * request flags every 2 s. onDestroy cancels both, but timer only if a dialog was ever shown.
	 */
	private Timer timer, getpower;
	private Dialog dialog;

	ImageView logo, power;
	TextView powertext;

	private long intervalMs = 1000;
	/**
	 * bletime counts scan ticks since the last connect press. Scanning continues only while
	 * bleflag is 1. Choosing a row or reaching 300 ticks sets bleflag to 0.
	 */
	private int bletime = 0;
	private int bleflag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bleuart);
		
		ble_bt1 = (Button) findViewById(R.id.ble_bt1);
		ble_bt1.setOnClickListener(listener);
		ble_bt2 = (Button) findViewById(R.id.ble_bt2);
		ble_bt2.setOnClickListener(listener);
		ble_bt3 = (Button) findViewById(R.id.ble_bt3);
		ble_bt3.setOnClickListener(listener);
		ble_bt4 = (Button) findViewById(R.id.ble_bt4);
		ble_bt4.setOnClickListener(listener);
		ble_bt5 = (Button) findViewById(R.id.ble_bt5);
		ble_bt5.setOnClickListener(listener);
		
		powertext = (TextView) this.findViewById(R.id.powertext);
		
		ed_1 = (EditText) findViewById(R.id.ed_1);
		ed_2 = (EditText) findViewById(R.id.ed_2);
		ed_3 = (EditText) findViewById(R.id.ed_3);
		ed_4 = (EditText) findViewById(R.id.ed_4);
		
		// This is a second BluePro with no handler, used by the debug buttons to send commands. It
		// is a different object from bluepro.
		NetData.ble = new BluePro(null);

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Screen size and density are kept in NetData so other screens can read them.
		NetData.width = dm.widthPixels;
		NetData.height = dm.heightPixels;
		NetData.density = dm.density;
		NetData.densityDpi = dm.densityDpi;
		Log.i(TAG, "device.height:" + NetData.height);

		mode_height = (LinearLayout) findViewById(R.id.mode_height);
		guitar_height = (LinearLayout) findViewById(R.id.guitar_height);
		mic_height = (LinearLayout) findViewById(R.id.mic_height);
		aux_height = (LinearLayout) findViewById(R.id.aux_height);
		effect_height = (LinearLayout) findViewById(R.id.effect_height);

		// homeheight is assigned only in onWindowFocusChanged, so here it holds whatever was
		// stored earlier. For example, 1000 gives (970 * 0.29) = 281 px and (970 * 0.21) = 203 px.
		LayoutParams lp = mode_height.getLayoutParams();
		lp.height = (int) ((NetData.homeheight - 30) * 0.29);
		mode_height.setLayoutParams(lp);
		lp = guitar_height.getLayoutParams();
		lp.height = (int) ((NetData.homeheight - 30) * 0.21);
		guitar_height.setLayoutParams(lp);
		// guitar, mic and aux share one LayoutParams object, so they always get the same height.
		// effect_height is not resized.
		mic_height.setLayoutParams(lp);
		aux_height.setLayoutParams(lp);
		
		// Backgrounds are decoded at half size by getPicture.
		getPicture(mode_height, R.drawable.mode_bg);
		getPicture(guitar_height, R.drawable.homefu);
		getPicture(mic_height, R.drawable.homefu);
		getPicture(aux_height, R.drawable.homefu);
		getPicture(effect_height, R.drawable.homefu);

		modebackg = (RelativeLayout) this.findViewById(R.id.relativeLayout);
		logo = (ImageView) this.findViewById(R.id.imageView);
		power = (ImageView) this.findViewById(R.id.power);

		guitarView = (RotatView) findViewById(R.id.guitarview);
		guitarView.setRotatDrawableResource(R.drawable.mode_niu2);
		micView = (RotatView) findViewById(R.id.micView);
		micView.setRotatDrawableResource(R.drawable.mode_niu2);
		auxView = (RotatView) findViewById(R.id.auxView);
		auxView.setRotatDrawableResource(R.drawable.mode_niu2);
		modeView = (RotatButton) findViewById(R.id.modeView);
		modeView.setRotatDrawableResource(R.drawable.mode_niu2, 1);

		modeView.setTag(1001);
		guitarView.setTag(1002);
		micView.setTag(1003);
		auxView.setTag(1004);

		fatous = (ImageButton) findViewById(R.id.fatous);
		homeSave = (ImageButton) findViewById(R.id.homeSave);
		homeLoad = (ImageButton) findViewById(R.id.homeLoad);
		homeTunre = (ImageButton) findViewById(R.id.homeTunre);
		homeConnect = (ImageButton) findViewById(R.id.homeConnect);
		homeGuitarButton = (ImageButton) findViewById(R.id.homeGuitarButton);
		homeMicButton = (ImageButton) findViewById(R.id.homeMicButton);
		homeAuxButton = (ImageButton) findViewById(R.id.homeAuxButton);
		homeEffectButton = (ImageButton) findViewById(R.id.homeEffectButton);
		scandevice = (ImageButton) findViewById(R.id.scandevice);
		
		
		// All ten image buttons share one listener, which dispatches on the view reference.
		homeSave.setOnClickListener(onimageClicklister);
		homeLoad.setOnClickListener(onimageClicklister);
		homeTunre.setOnClickListener(onimageClicklister);
		homeConnect.setOnClickListener(onimageClicklister);
		homeGuitarButton.setOnClickListener(onimageClicklister);
		homeMicButton.setOnClickListener(onimageClicklister);
		homeAuxButton.setOnClickListener(onimageClicklister);
		homeEffectButton.setOnClickListener(onimageClicklister);
		scandevice.setOnClickListener(onimageClicklister);
		fatous.setOnClickListener(onimageClicklister);

		
		
		
		getpower = new Timer();
		// Starts at once and repeats every 2 s on the timer thread. It sets cells [6][0] and
		// [6][1] only while NetData.mConnected is true, so power polling pauses during a load or a
		// new connect.
		getpower.schedule(new TimerTask() {
			@Override
			public void run() {
				if (NetData.mConnected) {
					NetData.sendDataMark[6][0] = 1;
					NetData.sendDataMark[6][1] = 1;
				}
			}
		}, 0, 2000);
		
		
		
		context = BlueUartActivity.this;

		// messageHandler is a field initializer, so it already exists when it is passed here.
		bluepro = new BluePro(messageHandler);
		// The device list is emptied before Bluetooth is set up and opened.
		bluepro.removeAllBlueList();

		bluepro.initBlueAndOpenBlue();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0x2345)
				inflateListView();

			else if (msg.what == 0x1000) {
				Log.i("tag","连接成功");
				// For a plain connect, forconnect is true and forconnect1 is false, so the
				// receiver does not re-request per packet. connecterro stays true until a valid
				// data block or a failure clears it, so the 15 s wait reports an error if neither
				// arrives.
				NetData.forconnect = true;
				NetData.forconnect1 = false;
				NetData.dataIndex = 0;
				NetData.sendDataMark[0][0] = 1;
				Log.i("tag", "发送[0][0]");
				NetData.connecterro = true;
			}
			
			if (msg.what == 0x3355)
			{
				// Ends the connect wait early. Message 17 dismisses connectDialog and shows the
				// error toast, because connecterro is still true.
				handler.sendEmptyMessage(17);
				Log.i("tag","连接不成功");
			}
			// Scanning repeats only while bleflag is 1 and no A2DP device was found. After 300
			// timer ticks (message 0), about 150 s, it stops.
			if (msg.what == 0 && bleflag == 1  & !NetData.haveconnectmusic ){
				bletime++;
				
				Log.i("tag", "test223"+ bletime);
				bluepro.findBlueUsePhone();
				if(bletime >=300){
					Log.i(TAG, "List有"
							+ bluepro.blelist.size()
							+ "组数据");
					
					bleflag = 0;
					bluepro.stopFindBlue();
				}
			}

		}
	};
	
	/**
	 * Registered in onResume and unregistered in onPause, so broadcasts that arrive while the
	 * screen is paused are not seen.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Only the logo and connect icon are reset here. The NetData flags stay as they were.
			if (BluePro.ACTION_GATT_BROKEN.equals(action)) {
				// 断开连接
				Log.i(TAG, "ACTION_GATT_BROKEN:");
				logo.setImageResource(R.drawable.logo1);
				homeConnect.setBackgroundResource(R.drawable.jian_contact1);
				Toast.makeText(BlueUartActivity.this, "Disconnect.", Toast.LENGTH_LONG).show();
			} else if (BluePro.ACTION_GATT_POWER.equals(action)) {

				// Integer scaling above 20, then a clamp. For example, 60 becomes 75, 63 becomes
				// 315/4 = 78, 85 becomes 106 and is clamped to 100, and 20 stays 20.
				if (NetData.homepower > 20) {
					NetData.homepower = NetData.homepower * 5 / 4;
				}
				if (NetData.homepower > 100) {
					NetData.homepower = 100;
				}
				// A jump of more than 10 from the last shown value is ignored up to three times in
				// a row. For example, with old 50 and new 80, countpower goes 1, 2, 3, and the
				// fourth reading is shown. When markpower is false, as after a connect press, the
				// first reading is always shown.
				if (Math.abs(NetData.oldhomepower - NetData.homepower) > 10 && NetData.markpower && NetData.countpower < 3) {
					NetData.countpower++;
				} else {
					// Buckets: 0 uses battery_0, 1 to 9 battery_1, 10 to 20 battery_2, then one
					// image per ten up to 90 to 100 for battery_10. A negative value matches no
					// branch, so the old image stays while the text still updates.
					if (NetData.homepower == 0) {
						power.setImageResource(R.drawable.battery_0);
					} else if (NetData.homepower > 0 && NetData.homepower < 10) {
						power.setImageResource(R.drawable.battery_1);
					} else if (NetData.homepower >= 10 && NetData.homepower <= 20) {
						power.setImageResource(R.drawable.battery_2);
					} else if (NetData.homepower > 20 && NetData.homepower < 30) {
						power.setImageResource(R.drawable.battery_3);
					} else if (NetData.homepower >= 30 && NetData.homepower < 40) {
						power.setImageResource(R.drawable.battery_4);
					} else if (NetData.homepower >= 40 && NetData.homepower < 50) {
						power.setImageResource(R.drawable.battery_5);
					} else if (NetData.homepower >= 50 && NetData.homepower < 60) {
						power.setImageResource(R.drawable.battery_6);
					} else if (NetData.homepower >= 60 && NetData.homepower < 70) {
						power.setImageResource(R.drawable.battery_7);
					} else if (NetData.homepower >= 70 && NetData.homepower < 80) {
						power.setImageResource(R.drawable.battery_8);
					} else if (NetData.homepower >= 80 && NetData.homepower < 90) {
						power.setImageResource(R.drawable.battery_9);
					} else if (NetData.homepower >= 90 && NetData.homepower <= 100) {
						power.setImageResource(R.drawable.battery_10);
					}

					powertext.setText(NetData.homepower + "%");
					Log.i(TAG, "homepower:" + NetData.homepower);
					// The shown value becomes the new reference, and the debounce restarts.
					NetData.oldhomepower = NetData.homepower;
					NetData.markpower = true;
					NetData.countpower = 0;
				}

			} else if (BluePro.ACTION_DATA_AVAILABLE.equals(action)) {
				// 收到数据
				if (NetData.dataIndex < 100 && NetData.forconnect && NetData.forconnect1) {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							NetData.sendDataMark[0][0] = 1;
						}
					}, 200);
				} else if (NetData.dataIndex >= 100 && NetData.intData[98] == 1) {
					Log.i(TAG, "initdata:success,," + NetData.intData[98] + ",," + NetData.intData[99] + ",," + NetData.intData[100]);
					
						// Fixed offsets into intData: guitar at 6 to 17 and 26 to 35, mic at 46 to
						// 55, aux at 66 to 76, and effect at 86 to 92. Indices between these
						// ranges are not copied.
						NetData.guitar_volume = NetData.intData[6];
						NetData.guitar_effectlevel = NetData.intData[7];
						NetData.guitar_a_amplifier = NetData.intData[8];
						NetData.guitar_a_level = NetData.intData[9];
						NetData.guitar_a_gain = NetData.intData[10];
						
						NetData.guitar_eq1_data = NetData.intData[11];
						NetData.guitar_eq2_data = NetData.intData[12];
						NetData.guitar_eq3_data = NetData.intData[13];
						NetData.guitar_eq4_data = NetData.intData[14];
						NetData.guitar_eq5_data = NetData.intData[15];
						NetData.guitar_eq6_data = NetData.intData[16];
						NetData.guitar_eq7_data = NetData.intData[17];
						NetData.guitar_b_modulation = NetData.intData[26];
						NetData.guitar_b_level = NetData.intData[27];
						NetData.guitar_b_tone = NetData.intData[28];
						NetData.guitar_b_gain = NetData.intData[29];
						NetData.guitar_b_level1 = NetData.intData[30];
						NetData.guitar_b_tone1 = NetData.intData[31];
						NetData.guitar_b_gain1 = NetData.intData[32];
						NetData.guitar_b_level2 = NetData.intData[33];
						NetData.guitar_b_tone2 = NetData.intData[34];
						NetData.guitar_b_gain2 = NetData.intData[35];
						
						NetData.mic_volume = NetData.intData[46];
						NetData.mic_effect_data = NetData.intData[47];
						NetData.mic_eq1_data = NetData.intData[48];
						NetData.mic_eq2_data = NetData.intData[49];
						NetData.mic_eq3_data = NetData.intData[50];
						NetData.mic_eq4_data = NetData.intData[51];
						NetData.mic_eq5_data = NetData.intData[52];
						NetData.mic_eq6_data = NetData.intData[53];
						NetData.mic_eq7_data = NetData.intData[54];
						NetData.mic_anti_data = NetData.intData[55];
						
						NetData.aux_volume = NetData.intData[66];
						NetData.aux_effect_data = NetData.intData[67];
						NetData.aux_eq1_data = NetData.intData[68];
						NetData.aux_eq2_data = NetData.intData[69];
						NetData.aux_eq3_data = NetData.intData[70];
						NetData.aux_eq4_data = NetData.intData[71];
						NetData.aux_eq5_data = NetData.intData[72];
						NetData.aux_eq6_data = NetData.intData[73];
						NetData.aux_eq7_data = NetData.intData[74];
						NetData.aux_3d_data = NetData.intData[75];
						NetData.aux_dynamic_data = NetData.intData[76];

						NetData.effect_mode_data = NetData.intData[86];
						// The mode is kept within 1 to 6. For example, 0 becomes 1 and 9 becomes
						// 6.
						if (NetData.effect_mode_data <= 0) {
							NetData.effect_mode_data = 1;
						} else if (NetData.effect_mode_data >= 6) {
							NetData.effect_mode_data = 6;
						}
						Log.i(TAG, "effect_mode_data:" + NetData.effect_mode_data);
						NetData.effect_r_level_data = NetData.intData[87];
						NetData.effect_r_tone_data = NetData.intData[88];
						NetData.effect_r_time_data = NetData.intData[89];
						NetData.effect_d_level_data = NetData.intData[90];
						NetData.effect_f_back_data = NetData.intData[91];
						NetData.effect_d_time_data = NetData.intData[92];
						
						// 更新界面
						modeView.refurbish(NetData.tcMode);
						guitarView.refurbish(NetData.guitar_volume);
						micView.refurbish(NetData.mic_volume);
						auxView.refurbish(NetData.aux_volume);

						homeConnect.setBackgroundResource(R.drawable.jian_contact2);
						logo.setImageResource(R.drawable.logo2);
						// Every cell of the 20 by 20 request table is cleared so no pending
						// request outlives the load. Then the state is marked connected, and the
						// load flags are dropped.
						for (int i = 0; i < 20; i++)
							for (int j = 0; j < 20; j++)
								NetData.sendDataMark[i][j] = 0;
						NetData.loaderro = false;
						NetData.connecterro = false;
						NetData.mConnected = true;
						NetData.dataIndex = 0;
						NetData.forconnect = false;
						NetData.forconnect1 = false;
						// forload tells a load (waitDialog) apart from a connect (connectDialog), so
						// the matching dialog is dismissed.
						if (!NetData.forload) {
							Toast.makeText(BlueUartActivity.this, "Connection success.", Toast.LENGTH_LONG).show();
							connectDialog.dismiss();
						} else {
							Toast.makeText(BlueUartActivity.this, "Load success.", Toast.LENGTH_LONG).show();
							waitDialog.dismiss();
						}
						// After a valid block, the A2DP audio link is requested as well.
						connectA2DP();
					
				} else if (NetData.dataIndex >= 100 && NetData.intData[98] != 1) {
					// Clearing loaderro and connecterro makes the timed handler skip its own
					// toast, so only this error shows.
					bluepro.clearBleConnect();
					NetData.loaderro = false;
					NetData.connecterro = false;
					if (!NetData.forload) {
						Toast.makeText(BlueUartActivity.this, "Error,plesae connect again.", Toast.LENGTH_LONG).show();
						connectDialog.dismiss();
					} else {
						Toast.makeText(BlueUartActivity.this, "Error,please load again.", Toast.LENGTH_LONG).show();
						waitDialog.dismiss();
					}
				}
			}
		}
	};

	/**
	 * Handles the delayed messages from the waitFor methods. 17 ends the connect wait and 34
	 * ends the load/save wait. An error toast appears only if the receiver has not already cleared
	 * the flag.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 17) {
				connectDialog.dismiss();
				if (NetData.connecterro) {
					NetData.connecterro = false;
					Toast.makeText(BlueUartActivity.this, "Error,connect again.", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 34) {
				waitDialog.dismiss();
				if (NetData.loaderro) {
					NetData.loaderro = false;
					Toast.makeText(BlueUartActivity.this, "Error,load again.", Toast.LENGTH_LONG).show();
				}
			}
		};
	};

	/**
	 * Debug buttons. str starts as a default that each case may replace. Every case except ble_bt1
	 * reaches checkInputAndSend.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		public void onClick(View v) {

			String str = "F700000000";
			switch (v.getId()) {
			
			case R.id.ble_bt1:
				Log.i(TAG, "返回");
				BlueUartActivity.this.finish();
				return;
			case R.id.ble_bt2:
				str = "01fe00005380150000000000000000000102030405";
				Log.i(TAG, "发送命令1:" + str);
				break;
			case R.id.ble_bt3:
				str = ed_2.getText().toString();
				Log.i(TAG, "发送命令2:" + str);
				// ble_bt3 sends twice: first the current cmdDat, then this fixed string. The fixed
				// string also replaces cmdDat. The text read from ed_2 is only logged.
				str = "01FE0000518010000400000000000000";
				NetData.ble.bleSendCMD(cmdDat);
				break;
			case R.id.ble_bt4:
				// The typed text is sent as hex. Text that is not hex is not sent.
				str = ed_3.getText().toString();
				Log.i(TAG, "发送命令3:" + str);
				break;
			case R.id.ble_bt5:
				 str = ed_4.getText().toString();
				Log.i(TAG, "发送命令4:" + str);
				break;
				
			default:
				break;
			}
			checkInputAndSend(str);
		
		}
	};

	/*
	 * 图片取得
	 */
	private void getPicture(LinearLayout myLinear, int id) {

		InputStream is = getResources().openRawResource(id);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		Bitmap btp = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		myLinear.setBackgroundDrawable(new BitmapDrawable(btp));

	}

	/**
	 * The dialog is dismissed after 12 s whatever happens. The error toast appears only if
	 * loaderro is still true, because a valid block clears it first.
	 */
	private void waitForLoad() {
		waitDialog = ProgressDialog.show(this, "Load", "Loading…");
		new Thread() {
			public void run() {
				try {
					sleep(12000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				BlueUartActivity.this.handler.sendEmptyMessage(34);
			}
		}.start();
	}

	/**
	 * Closes after 1 s. The save path does not set loaderro, so the toast appears only if a load
	 * left it true.
	 */
	private void waitForSave() {
		waitDialog = ProgressDialog.show(this, "Save", "Save…");
		new Thread() {
			public void run() {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				BlueUartActivity.this.handler.sendEmptyMessage(34);
			}
		}.start();
	}

	/**
	 * Gives up after 15 s. A 0x3355 failure can end the wait sooner through the same message 17.
	 */
	private void waitForConnect() {
		connectDialog = ProgressDialog.show(this, "Connect", "Connecting…");
		new Thread() {
			public void run() {
				try {
					sleep(15000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				BlueUartActivity.this.handler.sendEmptyMessage(17);
			}
		}.start();
	}

	/**
	 * 显示扫描到的设备对话框
	 */
	private void showDeviceListDialog() {

		View view = LayoutInflater.from(this).inflate(R.layout.scan_dialgo,
				null);
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();

		// Each call replaces the timer field with a new Timer.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				messageHandler.sendEmptyMessage(0);
			}
		}, 0, 500);

		Button btn_dialgo_cancle = (Button) view
				.findViewById(R.id.btn_dialog_scan_cancle);
		ListView listView = (ListView) view.findViewById(R.id.listview_device);

		listView.setAdapter(deviceListAdapter);
			// Adds A2DP devices that are already connected to the list and decides, through
			// haveconnectmusic, whether the scan ticks do anything.
			a2dpconnect() ;

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row,
					int position, long id) {

				// Scanning stops before the connect starts, so ticks no longer call
				// findBlueUsePhone.
				timer.cancel();
				bleflag = 0;
				dialog.dismiss();
				Log.i(TAG, "按下->" + bluepro.blelist.get(position).name + ":"
						+ bluepro.blelist.get(position).add);
				// The position indexes blelist directly, so the list must not change between
				// display and click.
				bluepro.doConnectBleWhenPress(position);
				waitForConnect();
			}
		});

		btn_dialgo_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bluepro.blelist.clear();
				dialog.dismiss();
				timer.cancel();
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// onKey fires for both key-down and key-up, so these calls can run twice per
					// press. Repeating them has no further effect.
					bluepro.blelist.clear();
					dialog.dismiss();
					timer.cancel();
				}
				return false;
			}
		});
	}

	/**
	 * Reads rows straight from bluepro.blelist by position. That is why getItem returns null and
	 * getItemId returns 0.
	 */
	private BaseAdapter deviceListAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return bluepro.blelist.size();
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder;

			// New rows cache their TextView in a ViewHolder stored as the view tag. Recycled rows
			// reuse that holder instead of calling findViewById.
			if (convertView == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.list_item_scan, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_device = (TextView) view
						.findViewById(R.id.tv_device);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.tv_device.setText(bluepro.blelist.get(position).name
					+ "  " + bluepro.blelist.get(position).add);
			return view;
		}

		class ViewHolder {
			TextView tv_device;
		}
	};

	/**
	 * Asks for the A2DP proxy only when the adapter reports the profile as not connected. The
	 * connect itself happens asynchronously in connServListener.
	 */
	private void connectA2DP() {

		int state = bluepro.btAdapt.getProfileConnectionState(BluetoothProfile.A2DP);
		if (state != BluetoothProfile.STATE_CONNECTED) {
			bluepro.btAdapt.getProfileProxy(context, new connServListener(),BluetoothProfile.A2DP);
		}
	}

	public class connServListener implements BluetoothProfile.ServiceListener {

		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {

			// connect(BluetoothDevice) on BluetoothA2dp is not public SDK API, so it is reached
			// through reflection with bluepro.btDev. Any reflection failure is only printed.
			BluetoothA2dp a2dp = (BluetoothA2dp) proxy;
			Class<? extends BluetoothA2dp> clazz = a2dp.getClass();
			Method method_Connect;

			try {
				method_Connect = clazz.getMethod("connect",BluetoothDevice.class);
				method_Connect.invoke(a2dp, bluepro.btDev);
				Log.i(TAG, "mBTDevInThread");

			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// The proxy is closed whether or not the connect call succeeded.
			bluepro.btAdapt.closeProfileProxy(profile, proxy);

		}

		@Override
		public void onServiceDisconnected(int profile) {
		}
	}

	public void a2dpconnect() {

		// The state can be connected, connecting, disconnecting or disconnected. Every state but
		// disconnected leads to the proxy query below.
		a2dp = bluepro.btAdapt.getProfileConnectionState(BluetoothProfile.A2DP);
		Log.i(TAG, ",,a2dp:" + a2dp);

		// While A2DP is disconnected scanning may run. Otherwise connected A2DP devices are added
		// to the scan list.
		if (a2dp == BluetoothProfile.STATE_DISCONNECTED) {
			NetData.haveconnectmusic = false;
		}
		if (a2dp != BluetoothProfile.STATE_DISCONNECTED) {
			bluepro.btAdapt.getProfileProxy(this, new BluetoothProfile.ServiceListener() {
				@Override
				public void onServiceDisconnected(int profile) {
				}

				@SuppressLint("InlinedApi")
				@Override
				public void onServiceConnected(int profile,
						BluetoothProfile proxy) {
					List<BluetoothDevice> mDevices = proxy
							.getConnectedDevices();
					// Each connected device is added to blelist and the list is refreshed.
					// haveconnectmusic is also set to true, which makes message 0 skip scanning.
					// If the query returns no devices, the flag keeps the value set by the connect
					// press.
					if (mDevices != null && mDevices.size() > 0) {
						for (BluetoothDevice device : mDevices) {
							NetData.haveconnectmusic = true;
							Log.i("W", "device name: " + device.getName());
							Log.i("W", "device getAddress: " + device.getAddress());
							
							BlueInfo ble = new BlueInfo();
							ble.name = device.getName();
							ble.add = device.getAddress();
							bluepro.blelist.add(ble);
							inflateListView();
						}
					} else {
						Log.i("W", "mDevices is null");
					}
					bluepro.btAdapt.closeProfileProxy(profile, proxy);
				}
			}, BluetoothProfile.A2DP);

		}
	}

	/**
	 * Called for message 0x2345 and for each A2DP device found by a2dpconnect.
	 */
	private void inflateListView() {

		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < bluepro.blelist.size(); i++) {
			listItem = new HashMap<String, Object>();
			listItem.put("blename", bluepro.blelist.get(i).name);
			listItem.put("blemac", bluepro.blelist.get(i).add);
			listItem.put("connect", "");
			listItems.add(listItem);
		}
		adapter = new SimpleAdapter(this, listItems, R.layout.activity_blelist,
				new String[] { "blename", "blemac", "connect" }, new int[] {
						R.id.listname, R.id.listmac, R.id.connect });
		// The visible list is refreshed through deviceListAdapter.
		deviceListAdapter.notifyDataSetChanged();
	}

	public void checkInputAndSend(String str) {
		// This replaces the cmdDat field, so a later ble_bt3 press sends the last command that was
		// sent, not the initial five bytes. Text that is not hex sends nothing and keeps cmdDat.
		try {
			cmdDat =hexString2Bytes(str);
		} catch (NumberFormatException e) {
			return;
		}
		Log.i(TAG, cmdDat.toString());
		NetData.ble.bleSendCMD(cmdDat);
	
	}
	/**
	 * Reads two characters per byte and drops an odd trailing character. For example, "01fe" gives
	 * {0x01, (byte) 0xfe}, "ABC" gives one byte 0xAB, and an empty string gives an empty array.
	 * byteValue keeps the low 8 bits, and non-hex pairs throw NumberFormatException.
	 */
	public static byte[] hexString2Bytes(String src) {

	    int l = src.length() / 2;
	    byte[] ret = new byte[l];
	    for (int i = 0; i < l; i++) {
	        ret[i] = Integer.valueOf(src.substring(i * 2, i * 2 + 2), 16).byteValue();
	    }
	    return ret;
	}

	
	/**
	 * Time of the last back press that showed the exit toast.
	 */
	private long mExitTime;

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 2 s close the screen. For example, a press at t shows the
			// toast, and a press at t+1.5 s finishes. Returning true consumes the key.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(BlueUartActivity.this, "Press the back key again to exit.", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				BlueUartActivity.this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private LinearLayout mode_height;
	private LinearLayout guitar_height;
	private LinearLayout mic_height;
	private LinearLayout aux_height;
	private LinearLayout effect_height;

	private RelativeLayout modebackg;
	private RotatButton modeView;
	private RotatView guitarView;
	private RotatView micView;
	private RotatView auxView;
	private ImageButton fatous;

	private ImageButton homeSave;
	private ImageButton homeLoad;
	private ImageButton homeTunre;
	private ImageButton homeConnect;
	private ImageButton homeGuitarButton;
	private ImageButton homeMicButton;
	private ImageButton homeAuxButton;
	private ImageButton homeEffectButton;
	private ImageButton scandevice;

	/**
	 * A new map is created for every row, and this field is only reused as the reference.
	 */
	private Map<String, Object> listItem;
	SimpleAdapter adapter;
	SharedPreferences pres;

	private View.OnClickListener onimageClicklister = new View.OnClickListener() {
		public void onClick(View view) {
			if (view == homeSave) {

				if (!NetData.mConnected) {
					Toast.makeText(BlueUartActivity.this, "Please connect first.", Toast.LENGTH_LONG).show();
				} else {
					// Cell [0][2] is the save request. The 1 s wait only covers it with a dialog.
					NetData.sendDataMark[0][2] = 1;
					waitForSave();
					Log.i(TAG, "saving");
				}

			} else if (view == homeLoad) {
				
				if (!NetData.mConnected) {
					Toast.makeText(BlueUartActivity.this, "Please connect first.", Toast.LENGTH_LONG).show();
				} else {
					Log.i(TAG, "loading1");
					// forload sends the result to waitDialog. Setting mConnected to false pauses
					// power polling, and the table is cleared before [6][1] is set. The delays
					// count from the click: at 1 s the load flags and [0][3] are set, at 5 s
					// [0][1], and at 8 s [0][0]. loaderro stays true until a valid block arrives
					// within the 12 s wait.
					NetData.forload = true;
					NetData.mConnected = false;
					for (int i = 0; i < 20; i++)
						for (int j = 0; j < 20; j++)
							NetData.sendDataMark[i][j] = 0;
					NetData.sendDataMark[6][1] = 1;
					new Handler().postDelayed(new Runnable() {
						public void run() {
							NetData.forconnect = true;
							NetData.forconnect1 = true;
							NetData.dataIndex = 0;
							NetData.sendDataMark[0][3] = 1;
							Log.i("tag", "loading3");
						}
					}, 1000);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							NetData.sendDataMark[0][1] = 1;
							Log.i("tag", "loading4");
						}
					}, 5000);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							NetData.sendDataMark[0][0] = 1;
							Log.i("tag", "loading5");
						}
					}, 8000);

					NetData.loaderro = true;
					waitForLoad();
				}

			} else if (view == homeTunre) {

			} else if (view == homeConnect) {
				   // markpower set to false lets the first power reading bypass the debounce.
				   // haveconnectmusic set to true blocks scanning until a2dpconnect finds A2DP
				   // disconnected.
				   NetData.countpower = 0;
				   NetData.markpower = false;
				   NetData.connecterro = false;
				   NetData.haveconnectmusic = true;
					NetData.forload = false;
					NetData.mConnected = false;
					for (int i = 0; i < 20; i++)
						for (int j = 0; j < 20; j++)
							NetData.sendDataMark[i][j] = 0;
					logo.setImageResource(R.drawable.logo1);
					homeConnect.setBackgroundResource(R.drawable.jian_contact1);
					
					bletime = 0;
					bleflag = 1;
				
					// The old link and old list are cleared before the dialog fills a new one.
					bluepro.clearBleConnect();
					bluepro.blelist.clear();
					showDeviceListDialog();
					

				
			} else if (view == homeGuitarButton) {
				Intent intent = new Intent(BlueUartActivity.this,GuitarActivity.class);
				startActivity(intent);
			} else if (view == homeMicButton) {
				Intent intent = new Intent(BlueUartActivity.this,MicActivity.class);
				startActivity(intent);
			} else if (view == homeAuxButton) {
				Intent intent = new Intent(BlueUartActivity.this,AuxActivity.class);
				startActivity(intent);

			} else if (view == homeEffectButton) {
				Intent intent = new Intent(BlueUartActivity.this,EffectActivity.class);
				startActivity(intent);

			} else if (view == scandevice) {
				BlueUartActivity.this.finish();

			} else if (view == fatous) {
				// Toggles between 3 and 2; any other value leaves everything as it is. homeSave is
				// visible only in state 2.
				if (NetData.home_fatous == 3) {
					NetData.home_fatous = 2;
					fatous.setBackgroundResource(R.drawable.user);
					modebackg.setBackgroundResource(R.drawable.mode_niu_di1);
					homeSave.setVisibility(View.VISIBLE);
				} else if (NetData.home_fatous == 2) {
					NetData.home_fatous = 3;
					fatous.setBackgroundResource(R.drawable.factory);
					modebackg.setBackgroundResource(R.drawable.mode_niu_di2);
					homeSave.setVisibility(View.INVISIBLE);
				}
			}
		}
	};

	/**
	 * Runs in onResume, so volumes stored in NetData while this screen was paused show on return.
	 */
	public void home_refurbish() {
		guitarView.refurbish(NetData.guitar_volume);
		micView.refurbish(NetData.mic_volume);
		auxView.refurbish(NetData.aux_volume);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Measures the content area, which is known only once the window has focus, and stores
			// it for the layout heights.
			Rect outRect = new Rect();
			getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(outRect);
			NetData.homewidth = outRect.width();
			NetData.homeheight = outRect.height();
			Log.i("tag", "homeheight:" + outRect.height());
			Log.i("tag", "homeheightdp:" + NetData.density);
			// timeronoff is a shared static flag, so NetData.goTheTimer starts only once even if
			// focus returns many times.
			if (!NetData.timeronoff) {
				NetData.goTheTimer();
				NetData.timeronoff = true;
				Log.i("tag", "timerison....");
			}
			LayoutParams lp = mode_height.getLayoutParams();
			// Recomputed without the 30 px offset used in onCreate. For example, 1200 gives 348 px
			// and 252 px.
			lp.height = (int) (NetData.homeheight * 0.29);
			mode_height.setLayoutParams(lp);
			lp = guitar_height.getLayoutParams();
			lp.height = (int) (NetData.homeheight * 0.21);
			guitar_height.setLayoutParams(lp);
			mic_height.setLayoutParams(lp);
			aux_height.setLayoutParams(lp);
		}
	}

	protected void onResume() {
		super.onResume();
		Log.i(TAG, "registerReceiver");
		// This registration pairs with the unregistration in onPause, so the receiver is never
		// registered twice.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		home_refurbish();
	}

	/**
	 * Only these three actions reach mGattUpdateReceiver.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluePro.ACTION_DATA_AVAILABLE);
		intentFilter.addAction(BluePro.ACTION_GATT_BROKEN);
		intentFilter.addAction(BluePro.ACTION_GATT_POWER);
		return intentFilter;
	}


	protected void onPause() {
		super.onPause();
		Log.i(TAG, "unregisterReceiver");
		unregisterReceiver(mGattUpdateReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getpower.cancel();
		// timer exists only after showDeviceListDialog has run.
		if (timer != null) {
			timer.cancel();
		}
	}

}
