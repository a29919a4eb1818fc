/*
 * Drives the device-list screen under Robolectric: saved preferences are seeded and the activity
 * is built, then Amplifier.found reports a device, the test taps its row, and it follows the
 * started intent into BlueUartActivity. Each test gets a fresh activity from start() after
 * Amplifier.reset(). stop() releases a connection only when a test accepted one, so an open
 * connection does not outlive its test.
 */
package com.selnonor.dreamwave;

import static android.os.Looper.getMainLooper;
import static com.selnonor.Amplifier.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonor.Amplifier;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

	private ActivityController<BlueActivity> controller;
	private BlueActivity activity;
	private Amplifier amp;

	@Before
	public void start() throws Exception {
		Amplifier.reset();
		// Committed before setup() because the first test expects these exact stored values in the
		// date and place views once the screen is created. commit() writes synchronously, so they
		// are in place before the activity reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("spark", Context.MODE_PRIVATE).edit()
				.putString("nowdatelist", "2026-12-16").putString("nowplacelist", "Lab").commit();
		controller = Robolectric.buildActivity(BlueActivity.class).setup();
		// Marks the window focused after setup, as a device does once the screen is drawn.
		controller.windowFocusChanged(true);
		activity = controller.get();
	}

	@After
	public void stop() throws Exception {
		// Only the first test assigns amp, so in the other tests it stays null here.
		if (amp != null) {
			amp.release();
		}
	}

	@Test
	public void showsTheSavedPlaceListsDevicesAndConnectsTheTappedOne() {
		assertEquals("2026-12-16", ((TextView) activity.findViewById(R.id.nowdatelist)).getText().toString());
		assertEquals("Lab", ((TextView) activity.findViewById(R.id.nowplacelist)).getText().toString());

		Amplifier.found(Amplifier.MAC, "AMP");
		ListView list = (ListView) activity.findViewById(R.id.listble);
		// Advances the paused main looper by 100 ms so that work posted for the found device runs
		// before row 0 is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		View row = list.getChildAt(0);
		assertEquals("AMP", ((TextView) row.findViewById(R.id.listname)).getText().toString());
		assertEquals(Amplifier.MAC, ((TextView) row.findViewById(R.id.listmac)).getText().toString());

		// The tap sets the row's connect text to "正在连接..." (connecting) at once. The connection is
		// then accepted, and the test waits for the "连接成功" (connected) toast before it reads the
		// started activity.
		list.performItemClick(row, 0, 0);
		assertEquals("正在连接...", ((TextView) row.findViewById(R.id.connect)).getText().toString());
		amp = Amplifier.accept();
		waitFor(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BlueUartActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(BlueUartActivity.class, next).setup();
		// Building BlueUartActivity from that intent must make a header-read frame reach the
		// accepted connection; awaitFrame waits for it.
		amp.awaitFrame(Amplifier.READ_HEADER);
	}

	@Test
	public void scanAgainStartsFromAnEmptyListAndTestOpensTheControlScreen() {
		Amplifier.found(Amplifier.MAC, "AMP");
		ListView list = (ListView) activity.findViewById(R.id.listble);
		assertEquals(1, list.getAdapter().getCount());

		// Scan-again empties the adapter: one entry before the click, zero after it.
		activity.findViewById(R.id.blueupdata).performClick();
		assertEquals(0, list.getAdapter().getCount());

		activity.findViewById(R.id.test1).performClick();
		assertEquals(BlueUartActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** The scan ticks every 2 s while the screen lives, and no more once it is destroyed. */
	@Test
	public void leavingTheScreenStopsItsScanTicks() throws Exception {
		// Destroys the screen, runs what is queued on the main looper, then waits 2.5 s of real
		// time, longer than one 2 s tick, so a tick still scheduled would show as a pending what=0
		// message on han.
		controller.destroy();
		shadowOf(getMainLooper()).idle();
		Thread.sleep(2500);
		assertFalse(activity.han.hasMessages(0));
	}
}
