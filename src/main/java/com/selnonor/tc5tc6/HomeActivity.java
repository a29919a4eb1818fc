/*
 * Runs the main screen of the app: it records screen and layout sizes into the static NetData
 * holder, shows volume knobs and navigation buttons, and opens the guitar, mic, aux, effect and
 * tuner screens. Save and load raise flags in NetData.sendDataMark and show a timed progress
 * dialog, while the connect button opens a Bluetooth device list backed by devicelist and adapter.
 * A broadcast receiver, registered in onResume and unregistered in onPause, resets the send-mark
 * table and starts the NetData timer once. Knob positions are reloaded from NetData on each
 * resume, so values changed on other screens show when the user returns.
 */
package com.selnonor.tc5tc6;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonor.dialog.SweetAlertDialog;
import com.selnonor.dreamwave.R;
import com.selnonor.widget.RotatButton;
import com.selnonor.widget.RotatView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity {
    private final static String TAG = HomeActivity.class.getSimpleName();



    BluetoothDevice  bluetoothDevice;

    private static final int REQUEST_ENABLE_BT = 1;
    BluetoothAdapter bluetoothAdapter ;


    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first back
     * press always shows the toast.
     */
    private long mExitTime;// 退出时间值



    private Dialog dialog;
    private RotatButton modeView;
    private RotatView guitarView,micView,auxView;

    private ImageButton homeAuxButton,homeEffectButton,homeGuitarButton,homeMicButton,homeLoad,homeSave,homeTunre,homeConnect;

    private CatchExcep application;

    private LinearLayout mode_height,guitar_height,mic_height,aux_height,effect_height;

    private ImageView logo;
    /**
     * Step counter shared by both progress timers; each resets it to -1 in onFinish, so a timer
     * started after the previous one has finished begins its colour sequence at case 0.
     */
    private int tick = -1;

   private  Handler mHandler;

    private String mDeviceName;
    private String mDeviceAddress;

    /**
     * 广播接受者
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "service:success");


            // Clears every flag in the first 20 rows and 20 columns of the shared send-mark table
            // and restarts the send index, so flags raised before this broadcast are dropped.
            for (int i = 0; i <20; i++) {
                for (int j = 0; j <20; j++) {
                    NetData.sendDataMark[i][j]=0;
                }
            }
            NetData.dataIndex = 0;
            // timeronoff guards goTheTimer, so repeated broadcasts start the NetData timer only
            // once for as long as the flag stays true.
            if (!NetData.timeronoff){
                NetData.goTheTimer();
                NetData.timeronoff = true;
            }

                // After the reset, only flag [0][1] is raised, with the send index at 0.
                NetData.dataIndex = 0;
                NetData.sendDataMark[0][1] = 1;
        }
    };

    /**
     * 按钮监听事件
     */
    private View.OnClickListener onimageClicklister = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each branch compares the clicked view by identity with the button fields set in
            // onCreate; a view that matches none does nothing.
            if (v == homeSave){
                // Saving runs only when NetData.tcMode is 8 or more; for lower modes the click is
                // ignored and no dialog appears.
                if (NetData.tcMode>=8){
                        homeSave.setBackgroundResource(R.drawable.jian_save2);
                        NetData.sendDataMark[0][2] = 1;
                        // Action 0 makes showWaitDialog raise no further flag during its
                        // countdown.
                        showWaitDialog("saving",0);
                        homeSave.setBackgroundResource(R.drawable.jian_save1);
                        Log.i(TAG, "saving");
                }
            }else if (v == homeLoad){
                    homeLoad.setBackgroundResource(R.drawable.jian_load2);
                    // Load raises flag [0][3] at once and resets the send index; showWaitDialog
                    // with action 1 then raises flag [0][1] on its fourth tick.
                    NetData.sendDataMark[0][3] = 1;
                    NetData.dataIndex = 0;
                    showWaitDialog("loading",1);
                    homeLoad.setBackgroundResource(R.drawable.jian_load1);
                    Log.i(TAG, "loading");

            }else if (v == homeTunre){
                Intent intent = new Intent(HomeActivity.this,Tuner.class);
                startActivity(intent);
            }else if (v == homeConnect){
                // The device list is emptied before the dialog opens, so the dialog starts with no
                // rows.
                devicelist.clear();
                showDeviceListDialog();
            }else if (v == homeGuitarButton){
                Intent intent = new Intent(HomeActivity.this,GuitarActivity.class);
                    startActivity(intent);
            }else if (v == homeMicButton){
                Intent intent = new Intent(HomeActivity.this,MicActivity.class);
                startActivity(intent);
            }else if (v == homeAuxButton){
                Intent intent = new Intent(HomeActivity.this,AuxActivity.class);
                startActivity(intent);
            }else if (v == homeEffectButton){
                Intent intent = new Intent(HomeActivity.this,EffectActivity.class);
                startActivity(intent);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activityhome);

        //获取当前设备宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Screen size in pixels and density are stored in NetData for other screens; MicActivity,
        // for one, scales its layout by NetData.density.
        NetData.width = dm.widthPixels;
        NetData.height = dm.heightPixels;
        NetData.density = dm.density;
        NetData.densityDpi = dm.densityDpi;
        Log.i(TAG,"device.height:"+NetData.height);

        mode_height = (LinearLayout)this.findViewById(R.id.mode_height);
        guitar_height = (LinearLayout)this.findViewById(R.id.guitar_height);
        mic_height = (LinearLayout)this.findViewById(R.id.mic_height);
        aux_height = (LinearLayout)this.findViewById(R.id.aux_height);
        effect_height = (LinearLayout)this.findViewById(R.id.effect_height);

        // Each panel background is decoded at half size by getPicture before the panels are
        // hidden; they stay invisible until the delayed task below shows them.
        getPicture(mode_height,R.drawable.home_mode_di);
        getPicture(guitar_height,R.drawable.home_guitar_di);
        getPicture(mic_height,R.drawable.home_mic_di);
        getPicture(aux_height,R.drawable.home_aux_di);
        getPicture(effect_height,R.drawable.home_effect_di);
        mode_height.setVisibility(View.INVISIBLE);
        guitar_height.setVisibility(View.INVISIBLE);
        aux_height.setVisibility(View.INVISIBLE);
        mic_height.setVisibility(View.INVISIBLE);
        effect_height.setVisibility(View.INVISIBLE);




        logo = (ImageView) findViewById(R.id.imageView);
        guitarView = (RotatView) findViewById(R.id.guitarview);
        guitarView.setRotatDrawableResource(R.drawable.mode_niu2);
        micView = (RotatView) findViewById(R.id.micView);
        micView.setRotatDrawableResource(R.drawable.mode_niu2);
        auxView = (RotatView) findViewById(R.id.auxView);
        auxView.setRotatDrawableResource(R.drawable.mode_niu2);

        modeView = (RotatButton) findViewById(R.id.modeView);
        modeView.setRotatDrawableResource(R.drawable.mode_niu2,1);
        // Tags 1001 to 1004 mark the four home knobs; MicActivity gives its own knobs 3001 and
        // 3002.
        modeView.setTag(1001);

        guitarView.setTag(1002);
        micView.setTag(1003);
        auxView.setTag(1004);

        homeSave = (ImageButton)findViewById(R.id.homeSave);
        homeLoad = (ImageButton)findViewById(R.id.homeLoad);
        homeTunre = (ImageButton)findViewById(R.id.homeTunre);
        homeConnect = (ImageButton) findViewById(R.id.homeConnect);
        homeGuitarButton = (ImageButton)findViewById(R.id.homeGuitarButton);
        homeMicButton = (ImageButton)findViewById(R.id.homeMicButton);
        homeAuxButton = (ImageButton)findViewById(R.id.homeAuxButton);
        homeEffectButton = (ImageButton)findViewById(R.id.homeEffectButton);
        homeSave.setOnClickListener(onimageClicklister);
        homeLoad.setOnClickListener(onimageClicklister);
        homeTunre.setOnClickListener(onimageClicklister);
        homeConnect.setOnClickListener(onimageClicklister);
          homeGuitarButton.setOnClickListener(onimageClicklister);
          homeMicButton.setOnClickListener(onimageClicklister);
         homeAuxButton.setOnClickListener(onimageClicklister);
        homeEffectButton.setOnClickListener(onimageClicklister);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // On a device with no Bluetooth adapter this is skipped; when the adapter exists but is
        // off, the system is asked to turn it on, with result code REQUEST_ENABLE_BT.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            // 弹出对话框提示用户是后打开
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent,
                    REQUEST_ENABLE_BT);

        }

        // The Handler is made on the main thread here, so the delayed task runs there about 2000
        // ms after onCreate and can change view visibility directly.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mode_height.setVisibility(View.VISIBLE);
                guitar_height.setVisibility(View.VISIBLE);
                aux_height.setVisibility(View.VISIBLE);
                mic_height.setVisibility(View.VISIBLE);
                effect_height.setVisibility(View.VISIBLE);


            }
        }, 2000);
    }

    /**
     * Decodes a raw image resource with inSampleSize 2, which halves width and height, so an 800
     * by 600 image becomes 400 by 300 with a quarter of the pixels, then sets it as the layout's
     * background. The stream is closed after decoding; a failure to close is only printed.
     */
    private void getPicture(LinearLayout myLinear, int id) {
        InputStream is = this.getResources().openRawResource(id);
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
     * Shows a progress dialog the user cannot cancel and closes it when the 2100 ms countdown
     * ends. The bar colour changes on each tick; with action 1, flag [0][1] is raised on the
     * fourth tick, about 900 ms in, while any other action only shows the dialog.
     */
    private void showWaitDialog(String name,final int action) {
         final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(name);
         pDialog.show();
        pDialog.setCancelable(false);
        // 2100 ms at 300 ms per tick gives up to seven ticks, matching cases 0 to 6. Any later
        // value of tick falls through the switch unchanged.
        new CountDownTimer(2100, 300) {
            public void onTick(long millisUntilFinished) {
                tick++;
                switch (tick) {
                    case 0:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
                        break;
                    case 1:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
                        break;
                    case 2:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                    case 3:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_20));
                        if(action==1){
                            NetData.sendDataMark[0][1] = 1;
                        }
                        break;

                    case 4:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_blue_grey_80));
                        break;
                    case 5:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.warning_stroke_color));
                        break;
                    case 6:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                }
            }

            public void onFinish() {
                // Resetting tick makes the next dialog's colour sequence begin at case 0.
                tick = -1;
                pDialog.cancel();
            }
        }.start();
    }


    /**
     * Builds a new non-cancelable dialog on each call and stores it in dialog, so the listeners
     * below dismiss the most recent one. Its list shows devicelist through adapter; picking a row
     * only dismisses, while the cancel button and the back key also empty devicelist.
     */
    private void showDeviceListDialog(){

        View view=LayoutInflater.from(this).inflate(R.layout.scan_dialgo, null);
         dialog=new Dialog(this,R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        Button btn_dialgo_cancle = (Button) view.findViewById(R.id.btn_dialog_scan_cancle);
        ListView listView= ( ListView)view.findViewById(R.id.listview_device);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();


            }
        });

        // 取消按钮点击事件
        btn_dialgo_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                devicelist.clear();
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()

        {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    devicelist.clear();
                    dialog.dismiss();
                }

                // Returning false leaves the key event unconsumed, even after the back key has
                // dismissed the dialog.
                return false;
            }
        });


    }

    /**
     * Backs the device list dialog; adapter reads its size and entries straight from this list
     * each time rows are drawn.
     */
    List<BluetoothDevice> devicelist = new ArrayList<>();
    private BaseAdapter adapter=new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated only when no recycled view is passed in; recycled rows reuse
            // the ViewHolder stored in their tag and skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scan, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_device = (TextView) convertView.findViewById(R.id.tv_device);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each row reads the device name, two spaces, then its address.
            viewHolder.tv_device.setText(devicelist.get(position).getName() + "  " + devicelist.get(position).getAddress());
            return convertView;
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
        public int getCount() {
            // The row count is the live size of devicelist, so an empty list shows no rows.
            return devicelist.size();
        }

        class ViewHolder {
            TextView tv_device;
        }
    };

    /**
     * Shows a "Connecting" progress dialog with the same timer and colour steps as showWaitDialog.
     * When it finishes it sets NetData.Connectstate to true only if both NetData.mConnected and
     * NetData.correctService are true; otherwise Connectstate keeps its value.
     */
    private void waitload() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Connecting");
        pDialog.show();
        pDialog.setCancelable(false);
        new CountDownTimer(2100, 300) {
            public void onTick(long millisUntilFinished) {
                tick++;
                switch (tick) {
                    case 0:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
                        break;
                    case 1:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
                        break;
                    case 2:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                    case 3:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_20));
                        break;

                    case 4:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_blue_grey_80));
                        break;
                    case 5:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.warning_stroke_color));
                        break;
                    case 6:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                }
            }

            public void onFinish() {
                tick = -1;
                pDialog.cancel();
                if (NetData.mConnected&&NetData.correctService) {
                    NetData.Connectstate = true;


                } else if (NetData.mConnected&&!NetData.correctService) {

                }

            }
        }.start();
    }

    /**
     * 按下两次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinish = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit: a press at 10000 ms shows the toast and stores
            // 10000, and a second at 11500 gives 1500, not above 2000, so the screen finishes; a
            // second press at 12500 would show the toast again instead.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "Press the back key again to exit.",
                        Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key is always reported as handled, so the default back action never runs
            // from here.
            isFinish = true;
        } else {
            isFinish = super.onKeyDown(keyCode, event);
        }
        return isFinish;
    }

    /**
     * 广播过滤器
     */
    private static IntentFilter makeGattUpdateIntentFilter()
    {
        final IntentFilter intentFilter = new IntentFilter();

        return intentFilter;
    }


    /**
     * Moves the three home knobs to the volumes held in NetData; onResume calls it so values set
     * on other screens show on return.
     */
    public void home_refurbish(){
            guitarView.refurbish(NetData.guitar_volume);

            micView.refurbish(NetData.mic_volume);

        auxView.refurbish(NetData.aux_volume);

    }
    @Override
    protected void onResume() {
        super.onResume();
        home_refurbish();

        Log.i(TAG, "rrrrr88888888888");
        // Registered here and unregistered in onPause, so each registration is undone before the
        // next onResume registers again.
        registerReceiver(mGattUpdateReceiver,makeGattUpdateIntentFilter());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "99999999999999");
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i(TAG, "33333333333333333333333");
    }

    // 获取布局高度
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The content area is measured only on gaining focus, when its size is known; the result
        // goes to NetData.homewidth and homeheight, which MicActivity reads for its own layout.
        if (hasFocus) {
            Rect outRect = new Rect();
            this.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(outRect);
            NetData.homewidth = outRect.width();
            NetData.homeheight = outRect.height();
            Log.i("tag", "homeheight:"+ outRect.height());
            Log.i("tag", "homeheightdp:"+ NetData.density);
            ViewGroup.LayoutParams lp =   mode_height.getLayoutParams();
            // Panel heights are fractions of the content height: with homeheight 1000, the mode
            // panel gets 290 pixels and the guitar panel 210.
            lp.height = (int) (NetData.homeheight*0.29);
            mode_height.setLayoutParams(lp);

            lp = guitar_height.getLayoutParams();
            lp.height = (int) (NetData.homeheight*0.21);
            guitar_height.setLayoutParams(lp);

            // The mic and aux panels get the same LayoutParams object as guitar, so all three
            // share the 21 percent height; effect_height keeps its layout height.
            mic_height.setLayoutParams(lp);

            aux_height.setLayoutParams(lp);
        }

    }

}
