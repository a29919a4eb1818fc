/*
 * Wraps the phone's Bluetooth adapter: device discovery, a list of found devices, one SPP RFCOMM
 * connection, and reading and writing on it. initBlueAndOpenBlue must run first, since it sets
 * btAdapt and registers the receiver that fills blelist and posts 0x2345 to the owner's handler.
 * connectBle opens the static btSocket on a worker thread, posts 0x1000, and starts readData.
 * readData polls the stream, updates NetData's shared buffer, index and flags according to each
 * packet's length, and broadcasts every packet as hex. Read and write failures drop the
 * connection, zero NetData.sendDataMark and broadcast ACTION_GATT_BROKEN; a failed connect sets
 * connecterro and posts 0x3355.
 */
package com.selnonor.java;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.selnonor.baidu.LocationApplication;
import com.selnonor.tc5tc6.NetData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluePro
{

	SharedPreferences pres;
	int count = 0;

	// 蓝牙适配器
	public BluetoothAdapter btAdapt;

	/**
	 * A found device with exactly this name is logged but never added to blelist.
	 */
	String rockstarble = "RockStar iOS APP";
	/**
	 * 日志标记
	 */
	private static final String TAG = "MainActivity";

	static final String A2DP_SINK_UUID = "0000110B-0000-1000-8000-00805F9B34FB";

	static final String A2DP_SRC_UUID = "0000110A-0000-1000-8000-00805F9B34FB";

    /**
     * The serial port profile UUID; connectBle opens its RFCOMM socket with it.
     */
    static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
   
    /**
     * Broadcast with each received packet as an uppercase hex string in the extra "xq".
     */
    public final static String ACTION_DATA_AVAILABLE = "xiongqian";
    
    /**
     * Broadcast when a read or write on the socket fails.
     */
    public final static String ACTION_GATT_BROKEN = "connectbroken";   
    
    /**
     * Broadcast after a matching 36-byte packet has updated NetData.homepower.
     */
    public final static String ACTION_GATT_POWER = "GETPOWER";  

    public BluetoothDevice btDev;

   /**
    * Static, so every BluePro instance shares this one connection; clearBleConnect on any instance
    * closes it.
    */
   public static BluetoothSocket btSocket;

    String connectMac = "";
    String connectName = "";

    /**
     * Filled by searchDevices and read by BlueActivity when it builds rows. Each address appears
     * only once.
     */
    public List<BlueInfo> blelist = new ArrayList<BlueInfo>();

	Handler hand;
    
	public BluePro(Handler handler)
	{
		hand=handler;
	}

	public void removeAllBlueList()
	{
		if (blelist.size() > 0)
		{
			// Removing the list's own elements from itself empties it.
			blelist.removeAll(blelist);
		}
	}

	public void initBlueAndOpenBlue()
	{
		// 初始化蓝牙设备
		btAdapt = BluetoothAdapter.getDefaultAdapter();

		// enable() does not wait, so the adapter may still be starting when the first scan is
		// attempted; findBlueUsePhone skips while the state is STATE_OFF.
		if (!btAdapt.isEnabled())
		{

			btAdapt.enable();

		}

		// 设定广播接收器接收事件
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");// 用户绑定状态发生变化
		filter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED"); // 扫描模式更改，例如从不可被发现到可被发现
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED"); // 蓝牙适配器本地状态发生变化，用户可以监听手机蓝牙状态
		// Registered on the application instance, not an activity, so delivery does not depend on
		// any one screen.
		LocationApplication.instance.registerReceiver(searchDevices, filter);
	}

	/**
	 * 设定广播接收器的动作
	 */
	private BroadcastReceiver searchDevices = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			// Of the four registered actions, only ACTION_FOUND is acted on.
			if (BluetoothDevice.ACTION_FOUND.equals(action))
			{
				// 从intent获取蓝牙设备

				BluetoothDevice btDev = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				BlueInfo ble = new BlueInfo();

				ble.name = btDev.getName();
				ble.add = btDev.getAddress();

				Log.i(TAG, "name1:" + ble.name);

				// Devices reporting no name are skipped entirely.
				if (ble.name != null)
				{
					if (ble.name.equals(rockstarble))
					{
						Log.i(TAG, "name2:" + ble.name);
					}
					else
					{
						Log.i(TAG, "name3:" + ble.name);

						checkListHaveBleAdd(ble);

					}
				}
			}
		}
	};

	public void doConnectBleWhenPress(int position)
	{

		clearBleConnect();
		// Closes any previous socket first. position must be a valid index into blelist.
		connectBle(blelist.get(position).add);

	}

	public void connectBle(final String address)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				Log.i(TAG, "开始连接新的蓝牙,MAC为:" + address);

					btDev = btAdapt.getRemoteDevice(address);

					UUID uuid = UUID.fromString(SPP_UUID);

					// 如果版本大于等10，则使用不安全RFCOMM通信方式
					try
					{
						// The insecure variant connects without requiring an authenticated,
						// encrypted link. Build.VERSION.SDK is a string, so it is parsed first.
						if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD_MR1)
						{
							btSocket = btDev
									.createInsecureRfcommSocketToServiceRecord(uuid);
						}
						else
						{
							btSocket = btDev
									.createRfcommSocketToServiceRecord(uuid);
						}

						// connect() blocks until the link is up or throws IOException, which is
						// why this runs on its own thread.
						btSocket.connect();

						if (btSocket != null)
						{
							connectMac = address;
							connectName = btDev.getName();

							hand.sendEmptyMessage(0x1000);
							Log.i(TAG, "hand.sendEmptyMessage(0x1000):"
									+ address);
						}

						 //启动接收数据线程
						new readData().start();
						
					}
					catch (IOException e)
					{
							Log.i("mylog", "exception5");				
							
		           				 //连接错误
		           				 NetData.connecterro=true;
		        		         clearBleConnect();
		        		         hand.sendEmptyMessage(0x3355);
		
							e.printStackTrace();
						
					}
			}
		}.start();
	}
    
    @SuppressLint("DefaultLocale")
    public static final String bytesToHexString(byte[] bArray) {
    	  StringBuffer sb = new StringBuffer(bArray.length);
    	  String sTemp;
    	  for (int i = 0; i < bArray.length; i++) {
    	   sTemp = Integer.toHexString(0xFF & bArray[i]);
    	   if (sTemp.length() < 2)
    	    sb.append(0);
    	   sb.append(sTemp.toUpperCase());
    	  }
    	  return sb.toString();
    	 }
	
	public void findBlueUsePhone()
	{

		// 搜索蓝牙
		if (btAdapt.getState() != BluetoothAdapter.STATE_OFF)
		{
			// Cancelling a running inquiry before starting makes each call begin a fresh one.
			if (btAdapt.isDiscovering())
			{
				btAdapt.cancelDiscovery();
			}

			btAdapt.startDiscovery();

		}

	}

	public void stopFindBlue()
	{
		btAdapt.cancelDiscovery();
	}
	
	/**
     * 清空旧连接
     */
    public void clearBleConnect()
    {
    	try
		{
			if (btSocket != null)
			{
				Log.i(TAG, "清空蓝牙数据");
				btSocket.close();

				btSocket = null;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

    }

	// 查看蓝牙设备是否存在，不存在则加入列表
	public void checkListHaveBleAdd(BlueInfo bleinf)
	{
		boolean notListed = true;

		// The match is on address only, so a device already listed is neither added again nor
		// reported again.
		for (int i1 = 0; i1 < blelist.size(); i1++)
		{
			if (blelist.get(i1).add.contains(bleinf.add))
			{
				notListed = false;
				break;
			}
		}

		if (notListed)
		{
			blelist.add(bleinf);
			hand.sendEmptyMessage(0x2345);
		}
	}

	class readData extends Thread
	{
		// The connection this thread reads: a connect to another device replaces btSocket.
		private final BluetoothSocket socket = btSocket;

		@Override
		public void run()
		{
			// 接收设备数据
			InputStream recDataFromMcu = null;
			
			// 获取通道
			try
			{
				// The stream comes from btSocket as it stands when run() starts.
				if (btSocket != null)
				{
					recDataFromMcu = btSocket.getInputStream();
				}
			}
			catch (IOException e2)
			{
				e2.printStackTrace();
			}

			if (recDataFromMcu != null)
			{

				try
				{
					// Polls available() with no wait in between. The loop ends only when an
					// IOException is thrown.
					while (true)
					{
					// 有数据时读取
					if (recDataFromMcu.available() > 0)
					{

						// Sized to the bytes available right now; read fills at most that many.
						byte[] inBuffer = new byte[recDataFromMcu.available()];

						recDataFromMcu.read(inBuffer);
						
						Log.i(TAG,"接收到的数据:"+bytesToHexString(inBuffer));

						 // Packets are sorted by length and the flags forconnect and forconnect1.
						 // The first branch takes a packet longer than 16 bytes when only
						 // forconnect is set, then resets dataIndex and sets mark [0][0].
						 if(inBuffer.length>16&&NetData.forconnect==true&&NetData.forconnect1==false){
						     	//第一次数据
				                    NetData.dataIndex=0;
				                    
				                	NetData.sendDataMark[0][0]=1;
						     }else if(inBuffer.length==16&&NetData.forconnect==true&&NetData.forconnect1==false){
			                
			                // After a 16-byte packet, forconnect1 is set, so later long packets go
			                // to the data branch below. This thread then sleeps one second.
			                NetData.forconnect1=true;
			                
			                NetData.dataIndex=0;
			                
			               NetData.sendDataMark[0][1]=1;       
			                
			                try {
								sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
				         }
			             else if(inBuffer.length>16&&NetData.forconnect==true&&NetData.forconnect1==true)
				         {
				         	   // Once more than 140 values have been stored, writing starts again
				         	   // at index 0.
				         	   if(NetData.dataIndex>140)
				         		   NetData.dataIndex=0; 
				         	   // Copies each byte after the 16-byte header into intData as a value
				         	   // from 0 to 255, starting at dataIndex and stopping at the end of
				         	   // intData. For example, with dataIndex 40 and a 30-byte packet,
				         	   // bytes 16 to 29 go to intData[40..53] and dataIndex becomes 54.
				         	   for (int i = 16; i <inBuffer.length && NetData.dataIndex+i-16 < NetData.intData.length; i++) {
				  		        byte[] temp=new byte[1];
				  		    	temp[0]=inBuffer[i];
				  		        ByteArrayInputStream bai = new ByteArrayInputStream(temp);		 	
				  		        NetData.intData[NetData.dataIndex+i-16]=bai.read();
				  		       }   
					
				               NetData.dataIndex=NetData.dataIndex +  inBuffer.length-16;
				            
				            Log.i("tag","dataIndex:"+NetData.dataIndex+",latst:"+NetData.intData[97]+NetData.intData[98]+NetData.intData[99]);
				            // Below 100 stored values, mark [0][0] is set again. In the example
				            // above, 54 < 100 sets it.
				            if(NetData.dataIndex<100)
				                NetData.sendDataMark[0][0]=1;
				         }else if(inBuffer.length==36&&NetData.forconnect==false&&NetData.forconnect1==false)
				         {
					         	// Only when neither flag is set: if bytes 19 to 21 match the
					         	// three-byte pattern, byte 24 becomes homepower as a value from 0
					         	// to 255, and ACTION_GATT_POWER is broadcast.
					         	if(inBuffer[19]==(byte)0xfe&&inBuffer[20]==0x0d&&inBuffer[21]==0x09)
					         	{
					         		
					         	 for (int i = 24; i <25; i++) {
						  		        byte[] temp=new byte[1];
						  		    	temp[0]=inBuffer[i];
						  		        ByteArrayInputStream bai = new ByteArrayInputStream(temp);		 	
						  		        NetData.homepower=bai.read();
						  		       }
					         
					         	     Intent intent = new Intent();
						             intent.setAction(ACTION_GATT_POWER);							             
						             LocationApplication.instance.sendBroadcast(intent);
					         	}
				         
				         }
			             else if(inBuffer.length==16&&NetData.forconnect==true&&NetData.forconnect1==true)
				         {
                               // A 16-byte packet after forconnect1 has been set raises the shared
                               // error flag.
                               NetData.connecterro=true;
				         }
						  
							// Runs for every packet, whichever branch above was taken.
							String redata=bytesToHexString(inBuffer);
							
							//发送广播显示界面
							 Intent intent = new Intent();
				             intent.setAction(ACTION_DATA_AVAILABLE);
				             intent.putExtra("xq", redata);
				             LocationApplication.instance.sendBroadcast(intent);
						
					}
					}
				}
				catch (IOException e)
				{
					Log.i(TAG,"IOException1");

    				 // When a read fails, the connection is torn down: flag cleared, socket
    				 // dropped, all marks reset, broken broadcast sent, and the stream closed. A
    				 // newer connection in btSocket is left standing; only the stream is closed.
    				 if (btSocket == null || btSocket == socket) {
    				 NetData.mConnected =false;
    				 btSocket = null;
    				 
    				 	for(int i=0; i < 20; i++){
    	                	for(int i2=0; i2 < 20; i2++){
    	                		NetData.sendDataMark[i][i2]=0;
    	                	}
    	                }
    				 
    				 Intent intent = new Intent();
    				 intent.setAction(ACTION_GATT_BROKEN);
    				 LocationApplication.instance.sendBroadcast(intent);
    				 }
    					
					e.printStackTrace();
					try
					{
						recDataFromMcu.close();
					}
					catch (IOException e1)
					{
						Log.i(TAG,"IOException2");
						e1.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 
	 * @param comdata
	 *            要发送的数据
	 */
	public void bleSendCMD(byte[] comdata)
	{

		// Writes on the caller's thread and fetches the output stream on every call.
		if (btSocket != null)
		{
			OutputStream out;
			try
			{

				out = btSocket.getOutputStream();
				out.write(comdata);
				Log.i("tag", "debug:writeok");
			}
			catch (IOException e1)
			{
				// A failed write closes the socket and then does the same teardown as a failed
				// read: flag cleared, marks zeroed, ACTION_GATT_BROKEN broadcast.
				clearBleConnect();
				NetData.mConnected = false;
				
				for(int i=0; i < 20; i++){
                 	for(int i2=0; i2 < 20; i2++){
                 		NetData.sendDataMark[i][i2]=0;
                 	}
                 }
				
				Intent intent = new Intent();
				intent.setAction(ACTION_GATT_BROKEN);
				LocationApplication.instance.sendBroadcast(intent);
				Log.i(TAG,"IOException3");
				e1.printStackTrace();
			}
		}
		else
		{

			try
			{
				if (btSocket != null)
				{
					btSocket.close();
				}
				btSocket = null;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				Log.i(TAG,"IOException4");
			}

		}

	}
	
}
