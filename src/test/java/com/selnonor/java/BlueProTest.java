/*
 * Connects a BluePro to the Amplifier before each test. A broadcast receiver records each action
 * with its "xq" extra, and a main-looper Handler records each message code, and setup waits until
 * code 0x1000 has been seen. Tests then push raw packets with amp.send and watch three things:
 * NetData's static fields, the recorded broadcasts, and the frames the app writes back through
 * awaitFrame. NetData is static and shared, so each test sets the handshake flags it relies on
 * itself.
 */
package com.selnonor.java;

import static android.os.Looper.getMainLooper;
import static com.selnonor.Amplifier.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.selnonor.Amplifier;
import com.selnonor.tc5tc6.NetData;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** What each kind of packet from the amplifier does, by the read's flags. */
@RunWith(RobolectricTestRunner.class)
public class BlueProTest {

	/**
	 * Action and "xq" extra of each broadcast, joined by a space; an absent extra prints as "null"
	 * through string concatenation.
	 */
	private final List<String> broadcasts = new ArrayList<String>();
	private Amplifier amp;
	private BluePro pro;

	@Before
	public void connect() throws Exception {
		Amplifier.reset();
		IntentFilter filter = new IntentFilter(BluePro.ACTION_DATA_AVAILABLE);
		filter.addAction(BluePro.ACTION_GATT_POWER);
		filter.addAction(BluePro.ACTION_GATT_BROKEN);
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getAction() + " " + intent.getStringExtra("xq"));
			}
		}, filter);
		final List<Integer> messages = new ArrayList<Integer>();
		// Keeps only the what code of each message, which is all that setup waits on.
		pro = new BluePro(new Handler(getMainLooper()) {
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
		// With forconnect set and forconnect1 clear, a packet makes the app ask for the header. A
		// 16-byte reply then brings the read-all request and sets forconnect1, and one more
		// 16-byte packet sets connecterro.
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
		// With both handshake flags set, packet bytes are stored from dataIndex on: 11, 12 and 13
		// land at indices 0 to 2 and dataIndex becomes 3.
		NetData.forconnect = NetData.forconnect1 = true;
		amp.send(Amplifier.packet(11, 12, 13));
		waitFor(() -> NetData.dataIndex == 3);
		assertEquals(13, NetData.intData[2]);
		amp.awaitFrame(Amplifier.READ_HEADER);

		// 141 is past the limit of 140, so the next one-byte packet restarts at index 0:
		// intData[0] becomes 200 and dataIndex becomes 1.
		NetData.dataIndex = 141;
		amp.send(Amplifier.packet(200));
		waitFor(() -> NetData.dataIndex == 1);
		assertEquals(200, NetData.intData[0]);
	}

	@Test
	public void onlyAMarkedPowerPacketSetsThePowerAndEveryPacketIsBroadcast() {
		// A 36-byte packet with byte 24 set to 200. Without the marker in bytes 19 to 21 it is
		// only broadcast as hex data, and homepower stays 0.
		byte[] power = new byte[36];
		power[24] = (byte) 200;
		amp.send(power);
		waitFor(() -> broadcasts.size() == 1);
		assertEquals(BluePro.ACTION_DATA_AVAILABLE + " " + BluePro.bytesToHexString(power), broadcasts.get(0));
		assertEquals(0, NetData.homepower);

		// With FE 0D 09 in bytes 19 to 21, the same packet gives two more broadcasts, the power
		// one first and with no extra. homepower takes byte 24 read unsigned: (byte) 200 is -56 as
		// a Java byte, but 200 is expected.
		power[19] = (byte) 0xFE;
		power[20] = 0x0D;
		power[21] = 0x09;
		amp.send(power);
		waitFor(() -> broadcasts.size() == 3);
		assertEquals(BluePro.ACTION_GATT_POWER + " null", broadcasts.get(1));
		assertEquals(200, NetData.homepower);
	}

	/**
	 * A read that fails on a connection since replaced, by a connect to another device, leaves the
	 * new connection standing. The stand-in's stream never fails, so this reader's stream fails when
	 * told to.
	 */
	@Test
	public void aFailedReadOfAReplacedConnectionLeavesTheNewOneStanding() throws Exception {
		// A second socket to the same address, separate from amp.socket, so that its failure can
		// be told apart from the live connection.
		BluetoothSocket old = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Amplifier.MAC)
				.createInsecureRfcommSocketToServiceRecord(UUID.randomUUID());
		CountDownLatch reading = new CountDownLatch(1), replaced = new CountDownLatch(1), closed = new CountDownLatch(1);
		// Reflection swaps the shadow's private inputStream for one whose failure the test times
		// itself.
		Field stream = ShadowBluetoothSocket.class.getDeclaredField("inputStream");
		stream.setAccessible(true);
		stream.set(shadowOf(old), new InputStream() {
			// Signals that the reader has reached the stream, blocks until the swap below is done,
			// then throws. This means the failure always lands after btSocket already points at
			// the new socket.
			@Override
			public int available() throws IOException {
				reading.countDown();
				try {
					replaced.await();
				} catch (InterruptedException e) {
				}
				throw new IOException("socket closed");
			}

			@Override
			public int read() {
				return -1;
			}

			@Override
			public void close() {
				closed.countDown();
			}
		});
		// The order matters. The reader starts on the old socket, and the test waits until it is
		// inside available(). It then installs amp.socket and sets mConnected, and only after that
		// lets the read fail.
		BluePro.btSocket = old;
		pro.new readData().start();
		reading.await();
		BluePro.btSocket = amp.socket;
		NetData.mConnected = true;
		replaced.countDown();

		// close() on the failing stream marks that the reader's error path has run; the test
		// allows it up to 10 s.
		assertTrue(closed.await(10, TimeUnit.SECONDS));
		// Runs anything the failure posted to the main looper before the new connection's state is
		// checked.
		shadowOf(getMainLooper()).idle();
		assertSame(amp.socket, BluePro.btSocket);
		assertTrue(NetData.mConnected);
		assertFalse(broadcasts.contains(BluePro.ACTION_GATT_BROKEN + " null"));
	}
}
