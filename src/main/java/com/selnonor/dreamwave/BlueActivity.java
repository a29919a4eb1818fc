/*
 * Shows the Bluetooth devices the phone finds and connects to the one the user taps. onCreate
 * builds a BluePro around the handler han, turns the adapter on and starts a 2 s timer; each tick
 * restarts discovery until 30 ticks have passed, and the blueupdata button starts another round.
 * BluePro posts 0x2345 whenever it adds a device, and han rebuilds the list from bluepro.blelist.
 * A tap starts a background connect; on 0x1000 han shows a toast, sets NetData's marks after 1 s
 * and opens BlueUartActivity. Each time the window gains focus it stores the content size in
 * NetData, zeroes the send marks and starts NetData's timer once.
 */
package com.selnonor.dreamwave;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonor.java.BluePro;
import com.selnonor.tc5tc6.NetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 蓝牙设备列表界面：搜索蓝牙设备，点击列表项进行连接
 */
public class BlueActivity extends Activity {
    /**
     * 日志标记
     */
    private static final String TAG = "MainActivity";

    // 蓝牙操作对象
    BluePro bluepro;
    
    /**
     * Timer thread that drives scanning. It runs until the screen is destroyed.
     */
    Timer timer;

    /**
     * bletime counts ticks in the current scan round. bleflag is 1 while scanning and 0 once 30
     * ticks have passed. Both are reset by the blueupdata button.
     */
    int bletime = 0;
    int bleflag = 1;
    TextView nowdatelist,nowplacelist;
    SharedPreferences pres;

    int timeTick = 0;
    int clickFlagConnect=0;
    int clickFlag=0;
 
    /**
     * The adapter position of the row showing the connecting text, or -1 before the first tap.
     */
    int currentPosition=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content; later, Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue);
        
        nowdatelist=(TextView)findViewById(R.id.nowdatelist);
        nowplacelist=(TextView)findViewById(R.id.nowplacelist);
        
        context=this;
        blueupdata=(Button) findViewById(R.id.blueupdata);
      
        test1=(Button) findViewById(R.id.test1);
        blueupdata.setOnClickListener(listener);
        test1.setOnClickListener(listener);
        
        lv = (ListView) findViewById(R.id.listble);
        
        //如果文件中有数据则读取
        pres = getSharedPreferences("spark", MODE_PRIVATE);
        // "NO" is the default for a missing key, so stored values are shown only when nowdatelist
        // exists. nowplacelist can then still show "NO" if it alone is absent.
        if (!pres.getString("nowdatelist", "NO").equals("NO")) {
	        Log.i(TAG,"BlueActivity-->从文件中获取数据");        	
	        nowdatelist.setText(pres.getString("nowdatelist", "NO"));
	        nowplacelist.setText(pres.getString("nowplacelist", "NO"));
        }
      // BluePro posts its results (0x2345 for a new device, 0x1000 for a connect) through han, so
      // they reach this activity on the main thread.
      bluepro=new BluePro(han);
    
      bluepro.removeAllBlueList();
      // Enables the adapter if it is off and registers BluePro's discovery receiver on the
      // application context.
      bluepro.initBlueAndOpenBlue();
      
      Log.i(TAG,"BlueActivity-->onCreate");
      
      timer = new Timer(); 
      // The TimerTask runs on the Timer's own thread, so it only posts message 0; discovery and
      // list work then run in han on the main thread. The first tick is immediate, then one every
      // 2000 ms.
      timer.schedule(new TimerTask() {
          @Override
          public void run() {
              han.sendEmptyMessage(0);
          }
      }, 0, 2000);
      
      lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    	
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position,
					long id) {
				
				   // getChildAt counts only visible rows, so the first visible position is
				   // subtracted. oldRow is null when the old row has scrolled out of view.
				   if (currentPosition != -1 ) {	
		            	View oldRow= adapterView.getChildAt(currentPosition - adapterView.getFirstVisiblePosition());
		            	if (oldRow != null) {
		            		TextView connect=(TextView)oldRow.findViewById(R.id.connect);	
		            		connect.setText("");	
		            	}
		            }
		
	        	// position indexes blelist directly, which works because inflateListView builds
	        	// the rows in blelist order.
	        	Log.i(TAG,"按下->"+ bluepro.blelist.get(position).name+":"+bluepro.blelist.get(position).add);
	        	
	        	// v is the tapped row. Its status text lasts only until the next inflateListView,
	        	// which resets every row's connect field to "".
	        	TextView connect=(TextView)v.findViewById(R.id.connect);	
	        	connect.setText("正在连接...");	
	        		        	
	        	currentPosition=position;

	        	// Returns at once. The socket is opened on a worker thread, and success comes back
	        	// later as message 0x1000.
	        	bluepro.doConnectBleWhenPress(position);
	        	
			}
      });
        
    }
    @Override
	protected void onDestroy(){	
		super.onDestroy();
		// After cancel no new ticks are posted, though a message 0 already queued on han can still
		// run.
		timer.cancel();
	}
    
    @Override
    protected void onStart(){
    	super.onStart();
		// Runs on every return to this screen, e.g. back from BlueUartActivity, so any open socket
		// is closed and the rows lose their status text.
		bluepro.clearBleConnect();
    	
    	inflateListView();
    	
    }

    @Override
	protected void onPause(){
		super.onPause();
    }
    @Override
	protected void onStop(){
		super.onStop();
	}

    /**
     * 按钮点击监听，根据按钮id区分处理
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            case R.id.blueupdata:

            	Log.i(TAG,"blueupdata-->按下");
         	   if(bluepro.blelist.size()>0)
         	   {
         		  bluepro.removeAllBlueList(); 
         	   }
         	   // With bletime at 0 and bleflag at 1, the next timer tick resumes discovery for
         	   // another 30 ticks (about 60 s).
         	   bletime=0;
         	bleflag=1;
          	
       		// Closes the current connection, then shows the now empty list.
       		bluepro.clearBleConnect();
               
               inflateListView();
                break;

            case R.id.test1:
           
                //跳转到串口
                Intent intent = new Intent(BlueActivity.this, BlueUartActivity.class);
                startActivity(intent);

            break;

            default:
                break;
            }
        }
    };

    Context context; 
    ListView lv; 
    SimpleAdapter adapter; 
    Button blueupdata,test1;
    
    Map<String,Object> listItem;

    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sent by BluePro.checkListHaveBleAdd right after it appends a device with a new
            // address.
            if (msg.what == 0x2345) {
            	inflateListView();
            }
            
            // Sent from BluePro's connect thread once btSocket.connect() has returned.
            if (msg.what == 0x1000) {
            	Toast.makeText(BlueActivity.this,"连接成功", Toast.LENGTH_LONG).show();
            	
            	// This Handler is created inside handleMessage on the main thread, so the delayed
            	// Runnable also runs there, one second after the success message.
            	new Handler().postDelayed(new Runnable(){
            	@Override
            	public void run() {	
            		 NetData.dataIndex=0;
                 	NetData.sendDataMark[0][0]=1;
            	}
            	}, 1000);          
            	
            	    //跳转到串口
            	    Intent intent = new Intent(BlueActivity.this, BlueUartActivity.class);
            	    startActivity(intent);
             
            }

            // Only the timer's message 0 counts toward bletime and restarts discovery.
            if (msg.what == 0 && bleflag == 1) {
                // Counted before the check, so the 30th tick starts discovery and then cancels it
                // at once: bletime goes from 29 to 30, findBlueUsePhone runs, and 30 >= 30 stops
                // it.
                bletime++;
            	
                // 搜索蓝牙
            	   bluepro.findBlueUsePhone();
            	
            	// 30 ticks × 2 s gives about 60 s of scanning. Afterwards the timer keeps firing
            	// but does nothing until blueupdata sets bleflag again.
            	if(bletime>=30)
            	{
            		 Log.i(TAG,"List有"+bluepro.blelist.size()+"组数据");
            		 bleflag= 0;
            		 bluepro.stopFindBlue();			  	           
            	}

            }
        }
    };
    
    /**
     * Each call builds a new SimpleAdapter from the current blelist. The keys blename, blemac and
     * connect map to listname, listmac and connect in the row layout. The listItem field is only
     * scratch for each row.
     */
    private void inflateListView() {  
    	   List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();  
    	   for (int i = 0; i <bluepro. blelist.size(); i++) { 
    	    listItem = new HashMap<String, Object>(); 
    	    listItem.put("blename", bluepro.blelist.get(i).name); 
    	    listItem.put("blemac", bluepro.blelist.get(i).add); 
    	    listItem.put("connect", ""); 
    	    listItems.add(listItem); 
    	   }
    	   adapter = new SimpleAdapter(this, listItems, R.layout.activity_blelist, 
    	     new String[] { "blename", "blemac", "connect"  }, 
    	     new int[] { R.id.listname, R.id.listmac, R.id.connect});   
    	   lv.setAdapter(adapter); 
    	}

	@Override  
    public void onWindowFocusChanged(boolean hasFocus) {  
        super.onWindowFocusChanged(hasFocus); 
        // Also runs when focus comes back from a dialog or from another activity, not only on
        // first display.
        if (hasFocus) {  
             Rect frame = new Rect();
             // The content view's drawing rect gives its size in pixels, without the status bar.
             getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(frame);
             NetData.homewidth=frame.width();
             NetData.homeheight=frame.height();
 
            Log.i("tag","homeheight:"+(frame.height()));
            Log.i("tag","homeheightdp:"+NetData.density);
           
            //界面刷新时开启定时器 
            for(int i=0; i < 20; i++){
              	for(int i2=0; i2 < 20; i2++){
              		NetData.sendDataMark[i][i2]=0;
              	}
            }
            NetData.dataIndex=0;	
            
            // timeronoff is static and is never reset here, so NetData.goTheTimer starts at most
            // once per process.
            if(!NetData.timeronoff)
            {
            	 NetData.goTheTimer();
             	 NetData.timeronoff=true; 
             	 Log.i("tag","timerison....");  
            }
        }  
    }  

}
