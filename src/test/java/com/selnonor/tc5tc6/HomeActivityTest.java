/*
 * Exercises HomeActivity with the inherited amp connection and SET frame prefix from
 * WithOpenAmplifier. Tests press buttons and knobs through performClick and Touch, then step the
 * main looper clock to reach timed behaviour. That timed behaviour covers the save dialog's colour
 * ticks, the delayed read-all after a load, and the panel that appears after two seconds. A frame
 * reaching amp confirms that a change was sent.
 */
package com.selnonor.tc5tc6;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnonor.Amplifier;
import com.selnonor.Touch;
import com.selnonor.WithOpenAmplifier;
import com.selnonor.dreamwave.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends WithOpenAmplifier {

	private HomeActivity home;

	@Before
	public void start() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * Default colour of the wheel's indeterminate tint, which the save dialog's ticks change.
	 */
	private int barColor(Dialog dialog) {
		return ((ProgressBar) dialog.findViewById(R.id.progressWheel)).getIndeterminateTintList().getDefaultColor();
	}

	@Test
	public void saveOnlyFromMode8UnderAWaitDialogWhoseBarChangesColourEachTick() {
		// Mode 7 opens no dialog; mode 8 opens one titled "saving".
		NetData.tcMode = 7;
		home.findViewById(R.id.homeSave).performClick();
		assertNull(ShadowDialog.getLatestDialog());

		NetData.tcMode = 8;
		home.findViewById(R.id.homeSave).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("saving", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
		// idle() runs only work due now, giving blue_btn_bg_color; 300 ms later the next tick has
		// switched it to material_deep_teal_50.
		shadowOf(getMainLooper()).idle();
		assertEquals(home.getResources().getColor(R.color.blue_btn_bg_color), barColor(dialog));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(home.getResources().getColor(R.color.material_deep_teal_50), barColor(dialog));
		// The save frame goes out while the dialog shows; 2.1 s more of looper time and the dialog
		// is closed.
		amp.awaitFrame(SET + "01010008000000FF");
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loadAsksForThePresetThenOnTheFourthTickForEverySetting() {
		// The preset request is sent first; the read-all frame follows only after 900 ms of looper
		// time.
		home.findViewById(R.id.homeLoad).performClick();
		amp.awaitFrame(SET + "01030009000000FF");
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
		amp.awaitFrame(Amplifier.READ_ALL);
	}

	@Test
	public void knobsButtonsAndPanels() {
		// The mode_height panel starts invisible and is visible once 2 s of looper time have
		// passed.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.mode_height).getVisibility());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, home.findViewById(R.id.mode_height).getVisibility());

		// A tap at (0, 0) on the mode knob sets tcMode to 1. Touch.turn(-135, 0) on the mic knob
		// sets mic volume to 50, sent as 0x32 in the frame.
		Touch.tap(home.findViewById(R.id.modeView), 0, 0);
		assertEquals(1, NetData.tcMode);
		Touch.turn(home.findViewById(R.id.micView), -135, 0);
		assertEquals(50, NetData.mic_volume);
		amp.awaitFrame(SET + "03010032000000FF");

		// Parallel arrays: button i must start screens[i]. getNextStartedActivity removes the
		// intent it returns, so each pass sees only its own click's.
		int[] buttons = {R.id.homeTunre, R.id.homeGuitarButton, R.id.homeMicButton, R.id.homeAuxButton, R.id.homeEffectButton};
		Class<?>[] screens = {Tuner.class, GuitarActivity.class, MicActivity.class, AuxActivity.class, EffectActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void deviceListClosesOnCancelAndBack() {
		// The scan dialog must close both from its cancel button and from the back key, reopened
		// in between.
		home.findViewById(R.id.homeConnect).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_dialog_scan_cancle).performClick();
		assertFalse(dialog.isShowing());

		home.findViewById(R.id.homeConnect).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backTwiceExits() {
		// The first back press only shows the toast and keeps the screen; the second finishes it.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Press the back key again to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
