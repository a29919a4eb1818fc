/*
 * Holds the app's shared settings in static fields and turns them into byte frames that a
 * repeating timer passes to ble. Other code sets a setting field, then sets the matching cell of
 * sendDataMark to 1. goTheTimer starts a task that about every 300 ms takes the first marked cell
 * that has a frame, clears it, and builds that cell's frame from a hex template with the current
 * field value spliced in. It then hands the frame to ble.bleSendCMD and logs it. hexStringToBytes,
 * inttoHexString and bytetoint do the hex and byte conversions, and because every field is static,
 * all screens share one copy.
 */
package com.selnonor.tc5tc6;

import android.util.Log;

import com.selnonor.java.BluePro;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

public class NetData {

	public static int[] intData = new int[200];

	public static int dataIndex = 0;
	public static byte[] WriteBytes;

	/** tc5 tc6 set value **/

	public static int tcMode = 9;

	/**
	 * Default 3; frame (0,3) puts it in byte 19, ahead of a zero byte and tcMode in byte 21.
	 */
	public static int home_fatous = 3;

	/** tc5 tc6 guitar value **/

	public static int guitar_volume;
	public static int guitar_effectlevel;

	public static int guitar_a_amplifier;
	public static int guitar_a_level;
	public static int guitar_a_gain;
	public static int guitar_a_tone;

	public static int guitar_eq1_data;
	public static int guitar_eq2_data;
	public static int guitar_eq3_data;
	public static int guitar_eq4_data;
	public static int guitar_eq5_data;
	public static int guitar_eq6_data;
	public static int guitar_eq7_data;

	/**
	 * Picks which level, tone and gain row 1 columns 13 to 15 send: 1 sends guitar_b_level,
	 * guitar_b_tone and guitar_b_gain, 2 the fields ending in 1, and 3 those ending in 2; column
	 * 12 sends this value itself.
	 */
	public static int guitar_b_modulation = 0;
	public static int guitar_b_level;
	public static int guitar_b_tone;
	public static int guitar_b_gain;

	public static int guitar_b_level1;
	public static int guitar_b_tone1;
	public static int guitar_b_gain1;

	public static int guitar_b_level2;
	public static int guitar_b_tone2;
	public static int guitar_b_gain2;

	/** tc5 tc6 mic value **/
	public static int mic_volume;

	public static int mic_effect_data;

	public static int mic_eq1_data;
	public static int mic_eq2_data;
	public static int mic_eq3_data;
	public static int mic_eq4_data;
	public static int mic_eq5_data;
	public static int mic_eq6_data;
	public static int mic_eq7_data;

	public static int mic_anti_data;

	/** tc5 tc6 aux value **/
	public static int aux_volume;

	public static int aux_effect_data;

	public static int aux_eq1_data;
	public static int aux_eq2_data;
	public static int aux_eq3_data;
	public static int aux_eq4_data;
	public static int aux_eq5_data;
	public static int aux_eq6_data;
	public static int aux_eq7_data;

	public static int aux_3d_data;
	public static int aux_dynamic_data;
	/** effect  **/
	public static int effect_mode_data = 1;
	public static int effect_r_level_data;
	public static int effect_r_tone_data;
	public static int effect_r_time_data;

	public static int effect_d_level_data;
	public static int effect_f_back_data;
	public static int effect_d_time_data;

	public static int homepower = 0;
	public static int oldhomepower = 0;

	/**
	 * Tuner multiplies this by 30 to get the pixel height it removes; with 2.0 it subtracts 60.
	 */
	public static float density; // 比例因子
	
	public static int countpower=0;//功放模式点击记次
	
	public static boolean markpower=false;//功放模式点击记次是否增加

	public static int homewidth;
	public static int homeheight;

	public static int width;//手机屏幕宽度
	public static int height;//手机屏幕高度

	public static int myviewheight;//当前打开activity高度
	public static int myviewwidth;//当前打开activity宽度
	public static int densityDpi;//像素

	/**
	 * The timer task hands every built frame to this object on the timer thread, so it has to be
	 * set before any cell with a frame is marked.
	 */
	public static BluePro ble;
	
	/** send data mark **/
	public static int[][] sendDataMark = new int[20][20];

	/**
	 * The task first runs 100 ms after this call, then about 300 ms after each run, so at most
	 * about three frames go out per second. Queue a frame by setting a cell of sendDataMark (20
	 * rows by 20 columns) to 1; no other value triggers a send.
	 */
	public static void goTheTimer() {
		try {
			// Timer.schedule throws if this task is already scheduled or the timer was cancelled;
			// the empty catch drops that, so a second call leaves the first schedule running
			// unchanged.
			timer.schedule(task, 100, 300);
		} catch (Exception e) {
		}
	}

	public static boolean mConnected = false;
	public static boolean Connectstate = false;
	
	public static boolean correctService=false;//服务启动不正常
	public static boolean forload=false; //本次读取是否为加载（否则为连接）
	public static boolean haveconnectmusic=true;//是否连接过服务了
	
	public static boolean forconnect=false;//表示是否连接过蓝牙设备
	public static boolean connecterro=false;//连接有错误
	
	public static boolean loaderro=false;
	public static boolean forconnect1=false;//判断是否进入过connect
	
	/**
	 * One background thread runs the task, so the setting fields and marks are read off the UI
	 * thread.
	 */
	public static Timer timer = new Timer();

	public static boolean timeronoff = false;

	/**
	 * Maps one hex digit to its value, '0' to 0 through 'F' to 15; only uppercase digits are in
	 * the table, and any other character gives -1.
	 */
	public static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	public static byte[] hexStringToBytes(String hexString) {
		// Null or empty input gives null, not an empty array.
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Two characters make one byte; an odd length drops the final character, so "ABC" yields
		// the single byte 0xAB.
		int length = hexString.length() / 2;
		// Upper-casing first lets lowercase digits match charToByte's table.
		char[] hexChars = hexString.toUpperCase().toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// High digit shifted four bits OR low digit: "1F" gives 1<<4 | 15 = 31, and "FE" gives
			// 254, stored as byte -2. A non-hex character yields -1, which sets every bit of its
			// nibble or, in the low position, of the whole byte.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}

		return d;
	}

	/**
	 * Renders a value as at least two uppercase hex digits, the form the frame templates splice
	 * in.
	 */
	public static String inttoHexString(int num) {
		String hexString = Integer.toHexString(num).toUpperCase();
		
		// Pads single digits: 5 gives "05", 200 gives "C8". Values above 255 give three or more
		// digits and negative ones eight (-1 gives "FFFFFFFF"), which lengthens the frame, so only
		// 0 to 255 keep it at 26 bytes.
		if (hexString.length() == 1) {
			hexString = "0" + hexString;
		}
		return hexString;
	}

	/**
	 * Converts signed bytes to their unsigned values, one int per byte, in the same order.
	 */
	public static int[] bytetoint(byte[] bytedata) {

		int[] intergerdata = new int[bytedata.length];

		ByteArrayInputStream bais = null;
		for (int i = 0; i < bytedata.length; i++) {
			byte[] b = new byte[] { bytedata[i] };
			bais = new ByteArrayInputStream(b);
			// ByteArrayInputStream.read returns the byte as unsigned, so byte -2 (0xFE) becomes
			// 254 and 0x01 stays 1.
			intergerdata[i] = bais.read();

		}

		return intergerdata;
	}

	// sends at most one marked command per run
	public static TimerTask task = new TimerTask() {
		// Values are read when the frame is built, not when the cell was marked, so a field
		// changed after marking goes out with its newer value, and a cell marked twice before a
		// run is sent once.
		public void run() {
			// Row-major scan: all of row 0 comes before row 1, so lower rows and columns go first
			// when several cells are pending, and the rest wait for later runs.
			for (int i = 0; i < 20; i++) {
				for (int j = 0; j < 20; j++) {
					if (sendDataMark[i][j] == 1) {
						// The mark is cleared before the frame is picked, so a marked cell with no
						// frame is dropped rather than rescanned, and a cell marked again during
						// the send stays pending for a later run.
						sendDataMark[i][j] = 0;
						// Most frames are a 21-byte fixed prefix, one value byte from
						// inttoHexString and a 4-byte suffix, 26 bytes in all. Cells (0,0) and
						// (6,1) send the same 16-byte frame, and (0,1) and (6,0) send fixed
						// 26-byte frames with no value.
						if(i==0&&j==0)
							WriteBytes = NetData.hexStringToBytes("01FE0000518010007400000000000000");
						else if (i == 0 && j == 1)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0DAA010000000000FF");
						else if (i == 0 && j == 2)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D010100"
											+ NetData.inttoHexString(tcMode)
											+ "000000FF");
						else if (i == 0 && j == 3)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D01"
											+ NetData
													.inttoHexString(home_fatous)
											+ "00"
											+ NetData.inttoHexString(tcMode)
											+ "000000FF");
						else if (i == 1 && j == 0) // guitar
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020100"
											+ NetData
													.inttoHexString(guitar_volume)
											+ "000000FF");
						else if (i == 1 && j == 1)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020200"
											+ NetData
													.inttoHexString(guitar_effectlevel)
											+ "000000FF");
						else if (i == 1 && j == 2)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020300"
											+ NetData
													.inttoHexString(guitar_a_amplifier)
											+ "000000FF");
						else if (i == 1 && j == 3)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020301"
											+ NetData
													.inttoHexString(guitar_a_level)
											+ "000000FF");
						else if (i == 1 && j == 4)
						{
								WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020302"
											+ NetData
													.inttoHexString(guitar_a_gain)
											+ "000000FF");
						
						}
						else if (i == 1 && j == 5)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020401"
											+ NetData
													.inttoHexString(guitar_eq1_data)
											+ "000000FF");
						else if (i == 1 && j == 6)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020402"
											+ NetData
													.inttoHexString(guitar_eq2_data)
											+ "000000FF");
						else if (i == 1 && j == 7)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020403"
											+ NetData
													.inttoHexString(guitar_eq3_data)
											+ "000000FF");
						else if (i == 1 && j == 8)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020404"
											+ NetData
													.inttoHexString(guitar_eq4_data)
											+ "000000FF");
						else if (i == 1 && j == 9)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020405"
											+ NetData
													.inttoHexString(guitar_eq5_data)
											+ "000000FF");
						else if (i == 1 && j == 10)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020406"
											+ NetData
													.inttoHexString(guitar_eq6_data)
											+ "000000FF");
						else if (i == 1 && j == 11)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020407"
											+ NetData
													.inttoHexString(guitar_eq7_data)
											+ "000000FF");
						
						else if (i == 1 && j == 12)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020500"
											+ NetData
													.inttoHexString(guitar_b_modulation)
											+ "000000FF");
						else if (i == 1 && j == 13
								&& guitar_b_modulation == 1)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020501"
											+ NetData
													.inttoHexString(guitar_b_level)
											+ "000000FF");
						else if (i == 1 && j == 14
								&& guitar_b_modulation == 1)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020502"
											+ NetData
													.inttoHexString(guitar_b_tone)
											+ "000000FF");
						else if (i == 1 && j == 15
								&& guitar_b_modulation == 1)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020503"
											+ NetData
													.inttoHexString(guitar_b_gain)
											+ "000000FF");
						else if (i == 1 && j == 13
								&& guitar_b_modulation == 2)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020501"
											+ NetData
													.inttoHexString(guitar_b_level1)
											+ "000000FF");
						else if (i == 1 && j == 14
								&& guitar_b_modulation == 2)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020502"
											+ NetData
													.inttoHexString(guitar_b_tone1)
											+ "000000FF");
						else if (i == 1 && j == 15
								&& guitar_b_modulation == 2)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020503"
											+ NetData
													.inttoHexString(guitar_b_gain1)
											+ "000000FF");
						else if (i == 1 && j == 13
								&& guitar_b_modulation == 3)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020501"
											+ NetData
													.inttoHexString(guitar_b_level2)
											+ "000000FF");
						else if (i == 1 && j == 14
								&& guitar_b_modulation == 3)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020502"
											+ NetData
													.inttoHexString(guitar_b_tone2)
											+ "000000FF");
						else if (i == 1 && j == 15
								&& guitar_b_modulation == 3)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D020503"
											+ NetData
													.inttoHexString(guitar_b_gain2)
											+ "000000FF");
						// mic
						else if (i == 2 && j == 0)
						{
								// Rows 2 to 4 follow row 1's pattern: byte 18 of the prefix is the
								// same for a whole row, while bytes 19 and 20 differ from column
								// to column.
								WriteBytes = NetData.hexStringToBytes("01FE000053801A000000000000000000FE0D030100"
									+ NetData.inttoHexString(mic_volume) + "000000FF");
						}
						else if (i == 2 && j == 1)
						{
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D030200"
											+ NetData
													.inttoHexString(mic_effect_data)
											+ "000000FF");
						}
						else if (i == 2 && j == 2)
						{
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D030301"
											+ NetData
													.inttoHexString(mic_eq1_data)
											+ "000000FF");

						}
						else if (i == 2 && j == 3) {

							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D030302"
											+ NetData
													.inttoHexString(mic_eq2_data)
											+ "000000FF");

						}
						else if (i == 2 && j == 4) {

							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D030303"
											+ NetData
													.inttoHexString(mic_eq3_data)
											+ "000000FF");

						} else if (i == 2 && j == 5)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D030304"
											+ NetData
													.inttoHexString(mic_eq4_data)
											+ "000000FF");
						else if (i == 2 && j == 6)
						{
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D030305"
											+ NetData
													.inttoHexString(mic_eq5_data)
											+ "000000FF");
						}
						else if (i == 2 && j == 7)
						{
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D030306"
											+ NetData
													.inttoHexString(mic_eq6_data)
											+ "000000FF");
						}
						else if (i == 2 && j == 8) 
						{
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D030307"
											+ NetData
													.inttoHexString(mic_eq7_data)
											+ "000000FF");
						}
						else if (i == 2 && j == 9)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D030400"
											+ NetData
													.inttoHexString(mic_anti_data)
											+ "000000FF");
						// aux
						else if (i == 3 && j == 0) {
								// Row 3 has frames up to column 10, row 2 up to 9, row 4 up to 6
								// and row 0 up to 3; higher columns in those rows send nothing.
								WriteBytes = NetData
										.hexStringToBytes("01FE000053801A000000000000000000FE0D040100"
												+ NetData
														.inttoHexString(aux_volume)
												+ "000000FF");
								}
						
						else if (i == 3 && j == 1)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D040200"
											+ NetData
													.inttoHexString(aux_effect_data)
											+ "000000FF");
						else if (i == 3 && j == 2) {

							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D040301"
											+ NetData
													.inttoHexString(aux_eq1_data)
											+ "000000FF");

							}
						else if (i == 3 && j == 3) {
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D040302"
											+ NetData
													.inttoHexString(aux_eq2_data)
											+ "000000FF");

							}
						else if (i == 3&& j == 4) {
						
								WriteBytes = NetData
										.hexStringToBytes("01FE000053801A000000000000000000FE0D040303"
												+ NetData
														.inttoHexString(aux_eq3_data)
												+ "000000FF");
															
							}							
						else if (i == 3 && j == 5) {
								WriteBytes = NetData
										.hexStringToBytes("01FE000053801A000000000000000000FE0D040304"
												+ NetData
														.inttoHexString(aux_eq4_data)
												+ "000000FF");
							}
							
						else if (i == 3 && j == 6)
						{
							
								WriteBytes = NetData
										.hexStringToBytes("01FE000053801A000000000000000000FE0D040305"
												+ NetData
														.inttoHexString(aux_eq5_data)
												+ "000000FF");
						
						}
						else if (i == 3 && j == 7) 
						{
						
								WriteBytes = NetData
										.hexStringToBytes("01FE000053801A000000000000000000FE0D040306"
												+ NetData
														.inttoHexString(aux_eq6_data)
												+ "000000FF");
							
						}
						else if (i == 3 && j == 8) {
					
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D040307"
											+ NetData
													.inttoHexString(aux_eq7_data)
											+ "000000FF");
							
						}
						else if (i == 3 && j == 9) {
						
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D040400"
											+ NetData
													.inttoHexString(aux_3d_data)
											+ "000000FF");
							
						}
						else if (i == 3 && j == 10) {
						
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D040500"
											+ NetData
													.inttoHexString(aux_dynamic_data)
											+ "000000FF");
							
						}
						// effect
						else if (i == 4 && j == 0)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D050100"
											+ NetData
													.inttoHexString(effect_mode_data)
											+ "000000FF");
						else if (i == 4 && j == 1)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D050200"
											+ NetData
													.inttoHexString(effect_r_level_data)
											+ "000000FF");
						else if (i == 4 && j == 2)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D050300"
											+ NetData
													.inttoHexString(effect_r_tone_data)
											+ "000000FF");
						else if (i == 4 && j == 3)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D050400"
											+ NetData
													.inttoHexString(effect_r_time_data)
											+ "000000FF");
						else if (i == 4 && j == 4)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D050500"
											+ NetData
													.inttoHexString(effect_d_level_data)
											+ "000000FF");
						else if (i == 4 && j == 5)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0D050600"
											+ NetData
													.inttoHexString(effect_f_back_data)
											+ "000000FF");
						else if (i == 4 && j == 6)
							WriteBytes = NetData.hexStringToBytes("01FE000053801A000000000000000000FE0D050700"
							+ NetData.inttoHexString(effect_d_time_data)+ "000000FF");
						else if (i == 6 && j == 0)
							WriteBytes = NetData
									.hexStringToBytes("01FE000053801A000000000000000000FE0DCC000000000000FF");
						else if (i == 6&&j==1)
						{
							// Same 16-byte frame as cell (0,0), so it takes the short-frame log
							// branch below.
							WriteBytes = NetData.hexStringToBytes("01FE0000518010007400000000000000");
							
						}
						// A cell with no frame (row 5, or row 1 columns 13 to 15 while the
						// modulation is not 1 to 3) sends nothing: the scan goes on to the next.
						else
							continue;
						
						// WriteBytes is a shared static that each run overwrites, so it holds only
						// the most recent frame.
						ble.bleSendCMD(WriteBytes);
					
						// Unsigned copy, used only for the log line.
						int intdat[] = bytetoint(WriteBytes);
						
						// A 26-byte frame passes this test and logs bytes 19 to 21, the last being
						// the value: guitar_volume 100 at cell (1,0) logs 1, 0, 100. The 16-byte
						// frames log only their length.
						if (WriteBytes.length > 25)
							Log.i("tag", "send1:" + i + "," + j + ",value:,"
									+ intdat[19] + "," + intdat[20] + ","
									+ intdat[21] + ",lenghhhhhhh:"
									+ WriteBytes.length);
						else
							Log.i("tag", "send1:" + i + "," + j
									+ ",value:lenghhhhhhh:" + WriteBytes.length);

						// Returning here rather than finishing the scan keeps sends one timer
						// period apart; the remaining marks wait for later runs.
						return;
					}
				}
			}
		}
	};
}
