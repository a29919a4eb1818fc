/*
 * Runs BlueUartActivity under Robolectric against the Amplifier test driver, from scan and connect
 * through battery, disconnect, save, load, command buttons, knobs, navigation and back-key exit.
 * Every test starts from Amplifier.reset() and an activity that has been set up and given window
 * focus. Tests that connect keep the Amplifier, so stop() can release it and park the app's read
 * loop. Waits go through Amplifier.waitFor, which idles the main looper, so the app's posted work
 * keeps running while a condition is polled.
 */
package com.selnonor.dreamwave;

import static android.os.Looper.getMainLooper;
import static com.selnonor.Amplifier.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonor.Amplifier;
import com.selnonor.Touch;
import com.selnonor.java.BluePro;
import com.selnonor.tc5tc6.AuxActivity;
import com.selnonor.tc5tc6.EffectActivity;
import com.selnonor.tc5tc6.GuitarActivity;
import com.selnonor.tc5tc6.MicActivity;
import com.selnonor.tc5tc6.NetData;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The control screen against the stand-in amplifier: scan, connect and read, battery, disconnect,
 * save, load and the command buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlScreenTest {

	private ActivityController<BlueUartActivity> controller;
	private BlueUartActivity activity;
	/**
	 * Stays null in tests that never open a socket; stop() releases only a set one.
	 */
	private Amplifier amp;

	@Before
	public void start() throws Exception {
		Amplifier.reset();
		// setup() takes the activity through create, start, resume and visible before any click.
		controller = Robolectric.buildActivity(BlueUartActivity.class).setup();
		controller.windowFocusChanged(true);
		activity = controller.get();
	}

	@After
	public void stop() throws Exception {
		if (amp != null) {
			amp.release();
		}
	}

	private ImageView image(int id) {
		return (ImageView) activity.findViewById(id);
	}

	/**
	 * Icons are compared by the resource id their drawable was created from, not by pixels.
	 */
	private static int resourceOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void scanListsEachNamedDeviceOnceAndCancelClearsTheList() {
		activity.findViewById(R.id.homeConnect).performClick();
		// The scan dialog that the Connect click has just shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.listview_device);

		Amplifier.found(Amplifier.MAC, "AMP");
		Amplifier.found(Amplifier.MAC, "AMP");
		Amplifier.found("00:11:22:33:44:66", null);
		Amplifier.found("00:11:22:33:44:77", "RockStar iOS APP");
		Amplifier.found("00:11:22:33:44:88", "AMP 2");
		// Five broadcasts for four addresses, one of them repeated and one unnamed, must leave two
		// rows.
		assertEquals(2, list.getAdapter().getCount());

		// Cancel must hide the dialog and also empty the list, so the next scan starts clean.
		dialog.findViewById(R.id.btn_dialog_scan_cancle).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void connectReadsEverySettingFromTheAmplifier() {
		// connect answers the read with these 100 values. Indexes 6, 46 and 66 come back as the
		// guitar, mic and aux volumes, and index 98 holds the success mark that settings() always
		// sets.
		amp = Amplifier.connect(activity, Amplifier.settings(6, 40, 46, 50, 66, 60, 86, 9));

		waitFor(() -> NetData.mConnected);
		assertEquals(40, NetData.guitar_volume);
		assertEquals(50, NetData.mic_volume);
		assertEquals(60, NetData.aux_volume);
		assertEquals(6, NetData.effect_mode_data);
		assertEquals(R.drawable.logo2, resourceOf(image(R.id.imageView)));
		assertEquals("Connection success.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void connectedMusicDevicesAreListed() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:33:44:99");
		shadowOf(speaker).setName("Speaker");
		shadowOf(adapter).setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED);
		// The proxy answers equals by identity and every other call with a list holding only the
		// speaker, so the profile reports that one connected device.
		shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, (BluetoothProfile) Proxy.newProxyInstance(
				BluetoothProfile.class.getClassLoader(), new Class<?>[] {BluetoothProfile.class},
				(proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0]
						: Collections.singletonList(speaker)));

		activity.findViewById(R.id.homeConnect).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_device);
		// The list is filled by posted work, so the looper is idled before the rows are counted.
		shadowOf(getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void aReadWithoutItsSuccessMarkAsksToConnectAgain() {
		// An all-zero array lacks the 1 at index 98, so the read must count as failed.
		amp = Amplifier.connect(activity, new int[100]);

		waitFor(() -> "Error,plesae connect again.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(NetData.mConnected);
	}

	@Test
	public void aFailedConnectEndsAtOnce() {
		activity.findViewById(R.id.homeConnect).performClick();
		Amplifier.found(Amplifier.MAC, "AMP");
		// The adapter is disabled after the find but before the tap, so the connect attempt itself
		// fails.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_device)).performItemClick(null, 0, 0);

		waitFor(() -> "Error,connect again.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void batteryIsPolledAndShown() {
		amp = Amplifier.connect(activity, Amplifier.settings());
		// After connecting, the app must write this poll frame and then a read header before a
		// battery reply is accepted.
		amp.awaitFrame("01FE000053801A000000000000000000FE0DCC000000000000FF");
		amp.awaitFrame(Amplifier.READ_HEADER);

		// A 36-byte reply with FE 0D 09 at offsets 19-21 and the reading at 24. 60 scaled by 5/4
		// is 75, hence "75%" and battery_8.
		byte[] power = new byte[36];
		power[19] = (byte) 0xFE;
		power[20] = 0x0D;
		power[21] = 0x09;
		power[24] = 60;
		amp.send(power);

		TextView text = (TextView) activity.findViewById(R.id.powertext);
		waitFor(() -> "75%".equals(text.getText().toString()));
		assertEquals(R.drawable.battery_8, resourceOf(image(R.id.power)));
	}

	/**
	 * Readings of 0, 1-9 and 10-20 show the three low icons; above 20 they are scaled by 5/4; a jump
	 * of more than 10 is shown only when it holds for a fourth reading.
	 */
	@Test
	public void batteryReadingsAreScaledAndSmoothed() {
		TextView text = (TextView) activity.findViewById(R.id.powertext);
		power(0);
		assertEquals(R.drawable.battery_0, resourceOf(image(R.id.power)));
		power(7);
		assertEquals(R.drawable.battery_1, resourceOf(image(R.id.power)));
		power(15);
		assertEquals("15%", text.getText().toString());
		assertEquals(R.drawable.battery_2, resourceOf(image(R.id.power)));

		// Each 60 is a jump of 45 from 15, so three readings leave the text at 15%, and the fourth
		// shows 60 * 5/4 = 75%.
		for (int i = 0; i < 3; i++) {
			power(60);
			assertEquals("15%", text.getText().toString());
		}
		power(60);
		assertEquals("75%", text.getText().toString());
		assertEquals(R.drawable.battery_8, resourceOf(image(R.id.power)));

		// The stored reading is set directly; a reading of 90 would scale to 112, but the text
		// must still read 100%.
		NetData.oldhomepower = 100;
		power(90);
		assertEquals("100%", text.getText().toString());
	}

	/**
	 * Skips the socket: it writes the reading into NetData and broadcasts the power action. Idling
	 * the looper lets the receiver update the views before the caller asserts.
	 */
	private void power(int reading) {
		NetData.homepower = reading;
		activity.sendBroadcast(new Intent(BluePro.ACTION_GATT_POWER));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void losingTheAmplifierDisconnects() throws Exception {
		amp = Amplifier.connect(activity, Amplifier.settings());
		waitFor(() -> NetData.mConnected);

		// Closing the sink the app writes into must end in the Disconnect toast, logo1 and the
		// unconnected Connect background.
		shadowOf(amp.socket).getOutputStreamSink().close();

		waitFor(() -> "Disconnect.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(NetData.mConnected);
		assertEquals(R.drawable.logo1, resourceOf(image(R.id.imageView)));
		assertEquals(R.drawable.jian_contact1,
				shadowOf(activity.findViewById(R.id.homeConnect).getBackground()).getCreatedFromResId());
	}

	@Test
	public void saveAndLoadNeedAConnection() {
		// Reset leaves home_fatous at 3, where Save is hidden; one click makes it visible, so the
		// toast comes from the missing connection.
		activity.findViewById(R.id.fatous).performClick();
		activity.findViewById(R.id.homeSave).performClick();
		assertEquals("Please connect first.", ShadowToast.getTextOfLatestToast());
		// Cleared so the Load assert cannot pass on the toast Save left.
		ShadowToast.reset();
		activity.findViewById(R.id.homeLoad).performClick();
		assertEquals("Please connect first.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveSendsTheModeUnderItsDialog() {
		amp = Amplifier.connect(activity, Amplifier.settings());
		waitFor(() -> NetData.mConnected);
		activity.findViewById(R.id.fatous).performClick();

		activity.findViewById(R.id.homeSave).performClick();

		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Save", shadowOf(dialog).getTitle());
		// The progress dialog titled Save must stay up until this frame is written, then close.
		amp.awaitFrame("01FE000053801A000000000000000000FE0D01010009000000FF");
		waitFor(() -> !dialog.isShowing());
	}

	@Test
	public void loadAsksForEverySettingAndReloadsThem() {
		amp = Amplifier.connect(activity, Amplifier.settings(6, 40));
		waitFor(() -> NetData.mConnected);

		activity.findViewById(R.id.homeLoad).performClick();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Load", shadowOf(dialog).getTitle());
		amp.awaitFrame(Amplifier.READ_HEADER);
		// Each idleFor moves the looper clock past the load's delayed steps, 1 s, 4 s and 3 s
		// here, without real waiting.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		amp.awaitFrame("01FE000053801A000000000000000000FE0D01030009000000FF");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		amp.awaitFrame(Amplifier.READ_ALL);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		amp.awaitFrame(Amplifier.READ_HEADER);
		// The preset changes index 6 from 40 to 70, so the guitar volume shows that the reload was
		// applied.
		int[] preset = Amplifier.settings(6, 70);
		amp.send(Amplifier.packet(Arrays.copyOfRange(preset, 0, 50)));
		amp.awaitFrame(Amplifier.READ_HEADER);
		amp.send(Amplifier.packet(Arrays.copyOfRange(preset, 50, 100)));

		waitFor(() -> "Load success.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(70, NetData.guitar_volume);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aLoadTheAmplifierLeavesUnansweredEndsInItsError() {
		amp = Amplifier.connect(activity, Amplifier.settings());
		waitFor(() -> NetData.mConnected);

		activity.findViewById(R.id.homeLoad).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();

		// Nothing is answered after the click, so the load must time out by itself; the wait is 20
		// s instead of the default 10 s.
		Amplifier.waitFor(20000, () -> "Error,load again.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void commandButtonsSendTheirFrames() {
		amp = Amplifier.connect(activity, Amplifier.settings());
		waitFor(() -> NetData.mConnected);

		activity.findViewById(R.id.ble_bt3).performClick();
		// awaitFrame drops everything up to each match, so these frames must arrive in this order.
		amp.awaitFrame("F700010101");
		amp.awaitFrame("01FE0000518010000400000000000000");
		activity.findViewById(R.id.ble_bt2).performClick();
		amp.awaitFrame("01FE00005380150000000000000000000102030405");
		((EditText) activity.findViewById(R.id.ed_3)).setText("0aF7");
		activity.findViewById(R.id.ble_bt4).performClick();
		amp.awaitFrame("0AF7");
		((EditText) activity.findViewById(R.id.ed_3)).setText("zz");
		activity.findViewById(R.id.ble_bt4).performClick();
		((EditText) activity.findViewById(R.id.ed_4)).setText("5A");
		activity.findViewById(R.id.ble_bt5).performClick();
		amp.awaitFrame("5A");

		// bt1 must finish the activity.
		activity.findViewById(R.id.ble_bt1).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fatousSwitchesBetweenFactoryAndUser() {
		View fatous = activity.findViewById(R.id.fatous);
		View save = activity.findViewById(R.id.homeSave);
		// Reset set 3, factory; one click gives 2, user, with the mode_niu_di1 background and Save
		// shown, and a second click goes back.
		fatous.performClick();
		assertEquals(2, NetData.home_fatous);
		assertEquals(R.drawable.user, shadowOf(fatous.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.mode_niu_di1,
				shadowOf(activity.findViewById(R.id.relativeLayout).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, save.getVisibility());

		fatous.performClick();
		assertEquals(3, NetData.home_fatous);
		assertEquals(R.drawable.factory, shadowOf(fatous.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.mode_niu_di2,
				shadowOf(activity.findViewById(R.id.relativeLayout).getBackground()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, save.getVisibility());
	}

	@Test
	public void homeKnobsSetTheModeAndVolumesAndShowThemAgainOnResume() throws Exception {
		// Opens a socket without the scan, so the knob frames can be awaited on it.
		amp = Amplifier.open();
		// tcMode starts at 9 after reset, and one tap steps 9 % 9 + 1 = 1.
		Touch.tap(activity.findViewById(R.id.modeView), 0, 0);
		assertEquals(1, NetData.tcMode);

		// With 270 degrees for 100, turning from -135 to 0 covers 135 degrees, so round(135 * 100
		// / 270) = 50.
		Touch.turn(activity.findViewById(R.id.guitarview), -135, 0);
		assertEquals(50, NetData.guitar_volume);
		amp.awaitFrame("01FE000053801A000000000000000000FE0D02010032000000FF");
		// 27 degrees gives 10; the full 270-degree turn of aux below gives 100.
		Touch.turn(activity.findViewById(R.id.micView), -135, -108);
		assertEquals(10, NetData.mic_volume);
		Touch.turn(activity.findViewById(R.id.auxView), -135, 135);
		assertEquals(100, NetData.aux_volume);

		NetData.guitar_volume = 80;
		// Resume must redraw the knob at 80, that is 80 * 270 / 100 - 135 = 81 degrees. Turning
		// from 81 to 108 adds 27 degrees, which gives 90.
		controller.pause().resume();
		Touch.turn(activity.findViewById(R.id.guitarview), 81, 108);
		assertEquals(90, NetData.guitar_volume);
	}

	@Test
	public void channelButtonsOpenTheirScreensAndScanDeviceCloses() {
		int[] buttons = {R.id.homeGuitarButton, R.id.homeMicButton, R.id.homeAuxButton, R.id.homeEffectButton};
		Class<?>[] screens = {GuitarActivity.class, MicActivity.class, AuxActivity.class, EffectActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// Each click must start only its own screen, checked in button order.
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		activity.findViewById(R.id.scandevice).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		back();
		assertEquals("Press the back key again to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Sends only the key-down event; two of them within two seconds must exit.
	 */
	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
