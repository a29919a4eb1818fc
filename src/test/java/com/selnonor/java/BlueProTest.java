package com.selnonor.java;

import static android.os.Looper.getMainLooper;
import static com.selnonor.Amplifier.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.selnonor.Amplifier;
import com.selnonor.tc5tc6.NetData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What each kind of packet from the amplifier does, by the read's flags. */
@RunWith(RobolectricTestRunner.class)
public class BlueProTest {

	private final List<String> broadcasts = new ArrayList<String>();
	private Amplifier amp;

	@Before
	public void connect() throws Exception {
		Amplifier.reset();
		IntentFilter filter = new IntentFilter(BluePro.ACTION_GATT_CONNECTED);
		filter.addAction(BluePro.ACTION_GATT_POWER);
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getAction() + " " + intent.getStringExtra("xq"));
			}
		}, filter);
		final List<Integer> messages = new ArrayList<Integer>();
		BluePro pro = new BluePro(new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		});
		pro.initBlueAndOpenBlue();
		NetData.ble = pro;
		NetData.goTheTimer();
		pro.connectBle(Amplifier.MAC);
		amp = Amplifier.accept();
		waitFor(() -> messages.contains(0x1000));
	}

	@After
	public void release() throws Exception {
		amp.release();
	}

	@Test
	public void handshakePacketsAskForTheNextStep() {
		NetData.forconnect = true;
		amp.send(Amplifier.packet(1, 2, 3));
		amp.awaitFrame(Amplifier.READ_HEADER);

		amp.send(new byte[16]);
		amp.awaitFrame(Amplifier.READ_ALL);
		assertTrue(NetData.forconnect1);

		amp.send(new byte[16]);
		waitFor(() -> NetData.connecterro);
	}

	@Test
	public void dataPacketsFillIntDataAndStartAgainPast140() {
		NetData.forconnect = NetData.forconnect1 = true;
		amp.send(Amplifier.packet(11, 12, 13));
		waitFor(() -> NetData.dataIndex == 3);
		assertEquals(13, NetData.intData[2]);
		amp.awaitFrame(Amplifier.READ_HEADER);

		NetData.dataIndex = 141;
		amp.send(Amplifier.packet(200));
		waitFor(() -> NetData.dataIndex == 1);
		assertEquals(200, NetData.intData[0]);
	}

	@Test
	public void onlyAMarkedPowerPacketSetsThePowerAndEveryPacketIsBroadcast() {
		byte[] power = new byte[36];
		power[24] = (byte) 200;
		amp.send(power);
		waitFor(() -> broadcasts.size() == 1);
		assertEquals(BluePro.ACTION_GATT_CONNECTED + " " + BluePro.bytesToHexString(power), broadcasts.get(0));
		assertEquals(0, NetData.homepower);

		power[19] = (byte) 0xFE;
		power[20] = 0x0D;
		power[21] = 0x09;
		amp.send(power);
		waitFor(() -> broadcasts.size() == 3);
		assertEquals(BluePro.ACTION_GATT_POWER + " null", broadcasts.get(1));
		assertEquals(200, NetData.homepower);
	}
}
