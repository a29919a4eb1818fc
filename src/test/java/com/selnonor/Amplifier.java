package com.selnonor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;

import com.selnonor.dreamwave.BlueUartActivity;
import com.selnonor.dreamwave.R;
import com.selnonor.java.BluePro;
import com.selnonor.tc5tc6.NetData;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test driver of the stand-in amplifier, Robolectric's Bluetooth shadows: it lets the scan find the
 * device, answers on the RFCOMM socket that the app connects, and reads the frames the app writes.
 */
public class Amplifier {

	public static final String MAC = "00:11:22:33:44:55";
	public static final String READ_HEADER = "01FE0000518010007400000000000000";
	public static final String READ_ALL = "01FE000053801A000000000000000000FE0DAA010000000000FF";

	public final BluetoothSocket socket;
	private final StringBuilder written = new StringBuilder();

	private Amplifier(BluetoothSocket socket) {
		this.socket = socket;
	}

	/**
	 * The state of a new install: the manifest's Bluetooth permissions granted, as a device grants
	 * them, and the app's static state as a new process starts it: nothing marked, read or connected.
	 */
	public static void reset() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
		for (Field field : NetData.class.getFields()) {
			if (field.getType() == int.class) {
				field.setInt(null, 0);
			} else if (field.getType() == boolean.class && !field.getName().equals("timeronoff")) {
				field.setBoolean(null, false);
			}
		}
		for (int[] row : NetData.sendDataMark) {
			Arrays.fill(row, 0);
		}
		Arrays.fill(NetData.intData, 0);
		NetData.tcMode = 9;
		NetData.home_fatous = 3;
		NetData.effect_mode_data = 1;
		NetData.haveconnectmusic = true;
		BluePro.btSocket = null;
	}

	/** Waits, running the main looper on a clock that keeps pace, until condition holds; 10 s at most. */
	public static void waitFor(BooleanSupplier condition) {
		waitFor(10000, condition);
	}

	/** As waitFor(condition), for at most this many milliseconds. */
	public static void waitFor(long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
			LockSupport.parkNanos(20000000L);
		}
	}

	/** The scan finds a device of this address and name. */
	public static void found(String mac, String name) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
		shadowOf(device).setName(name);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		shadowOf(getMainLooper()).idle();
	}

	/** The amplifier's side of the socket the app has opened. */
	public static Amplifier accept() {
		waitFor(() -> BluePro.btSocket != null && BluePro.btSocket.isConnected());
		return new Amplifier(BluePro.btSocket);
	}

	/** A socket opened to the amplifier without the scan, as the app's own. */
	public static Amplifier open() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.enable();
		BluePro.btSocket = adapter.getRemoteDevice(MAC)
				.createInsecureRfcommSocketToServiceRecord(java.util.UUID.randomUUID());
		BluePro.btSocket.connect();
		if (NetData.ble == null) {
			NetData.ble = new BluePro(null);
		}
		NetData.goTheTimer();
		return new Amplifier(BluePro.btSocket);
	}

	/**
	 * Taps Connect, lets the scan find the amplifier, taps it and answers the read: the 16-byte
	 * answer, then the settings in packets of 50 values as the app asks for them.
	 */
	public static Amplifier connect(BlueUartActivity activity, int[] settings) {
		activity.findViewById(R.id.homeConnect).performClick();
		found(MAC, "AMP");
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_device)).performItemClick(null, 0, 0);
		Amplifier amp = accept();
		amp.awaitFrame(READ_HEADER);
		amp.send(new byte[16]);
		amp.awaitFrame(READ_ALL);
		amp.awaitFrame(READ_HEADER);
		amp.send(packet(Arrays.copyOfRange(settings, 0, 50)));
		amp.awaitFrame(READ_HEADER);
		amp.send(packet(Arrays.copyOfRange(settings, 50, 100)));
		return amp;
	}

	/** 100 settings with the read's success mark, 1 at 98, and these values at their indexes. */
	public static int[] settings(int... indexAndValue) {
		int[] settings = new int[100];
		settings[98] = 1;
		for (int i = 0; i < indexAndValue.length; i += 2) {
			settings[indexAndValue[i]] = indexAndValue[i + 1];
		}
		return settings;
	}

	/** A data packet: the 16-byte header, then the payload. */
	public static byte[] packet(int... payload) {
		byte[] packet = new byte[16 + payload.length];
		for (int i = 0; i < payload.length; i++) {
			packet[16 + i] = (byte) payload[i];
		}
		return packet;
	}

	/** Sends a packet and waits until the app has read it. */
	public void send(byte[] packet) {
		try {
			shadowOf(socket).getInputStreamFeeder().write(packet);
			InputStream in = socket.getInputStream();
			waitFor(() -> available(in) == 0);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Waits until the app has written this frame (hex), after the frames already awaited; returns how
	 * many bytes it wrote in between.
	 */
	public int awaitFrame(String hex) {
		int[] between = new int[1];
		waitFor(() -> {
			InputStream sink = shadowOf(socket).getOutputStreamSink();
			while (available(sink) > 0) {
				try {
					written.append(String.format("%02X", sink.read()));
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
			int at = written.indexOf(hex.toUpperCase());
			if (at < 0 || at % 2 != 0) {
				return false;
			}
			between[0] = at / 2;
			written.delete(0, at + hex.length());
			return true;
		});
		return between[0];
	}

	private static int available(InputStream in) {
		try {
			return in.available();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Ends the test's connection. The stand-in's stream never fails as a closed device socket does,
	 * so the app's read loop would spin on it for good: holding the stream's lock parks it instead.
	 */
	public void release() throws java.io.IOException {
		InputStream in = socket.getInputStream();
		Thread holder = new Thread(() -> {
			synchronized (in) {
				while (true) {
					LockSupport.park();
				}
			}
		});
		holder.setDaemon(true);
		holder.start();
		BluePro.btSocket = null;
		NetData.mConnected = false;
	}
}
