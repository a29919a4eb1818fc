/*
 * Builds each settings screen under Robolectric and drives its wheels, knobs, bars and switches
 * with Touch and performClick. For each control it checks the NetData field set, and for some it
 * checks the frame amp receives. Most tests then set a field directly and pause and resume the
 * screen, showing the screen reads that field back on resume. They end by pressing backHome, which
 * must finish the screen.
 */
package com.selnonor.tc5tc6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selnonor.Touch;
import com.selnonor.WithOpenAmplifier;
import com.selnonor.dreamwave.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The guitar, mic, aux, effect and tuner screens: each control sets its value and the timer sends it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends WithOpenAmplifier {


	/**
	 * Resource id the view's background drawable came from, which tells aux_on from aux_off.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** A tap on the lower half of a wheel: its next item. */
	private static void next(View wheel) {
		Touch.tap(wheel, 10, wheel.getHeight() * 0.75f);
	}

	private static <T extends Activity> void backHomeCloses(ActivityController<T> screen) {
		screen.get().findViewById(R.id.backHome).performClick();
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void guitarWheelsKnobsAndBarsSetTheirValues() {
		ActivityController<GuitarActivity> screen = Robolectric.buildActivity(GuitarActivity.class).setup();
		GuitarActivity guitar = screen.get();
		TextView rate = (TextView) guitar.findViewById(R.id.guitar_rate_text);
		// The rate label reads "Null" until modulation 1 turns it into "Rate".
		assertEquals("Null", rate.getText().toString());

		next(guitar.findViewById(R.id.guitar_modulation));
		assertEquals(1, NetData.guitar_b_modulation);
		assertEquals("Rate", rate.getText().toString());
		amp.awaitFrame(SET + "02050001000000FF");
		// The same turn that gives 50 on volume-style knobs gives 15 here, so knob ranges differ.
		Touch.turn(guitar.findViewById(R.id.guitar_rate2), -135, 0);
		assertEquals(15, NetData.guitar_b_level);

		next(guitar.findViewById(R.id.guitar_amplifier));
		assertEquals(1, NetData.guitar_a_amplifier);
		// This drag gives 30 on each eq bar; guitar's frame carries it as 0x1E.
		Touch.drag(guitar.findViewById(R.id.guitar_eq1), 12, 148, 0);
		assertEquals(30, NetData.guitar_eq1_data);
		amp.awaitFrame(SET + "0204011E000000FF");
		Touch.turn(guitar.findViewById(R.id.guitar_gain), -135, 0);
		assertEquals(15, NetData.guitar_a_gain);

		// After the field is set to 3 and the screen resumes, one step gives 4, so the wheel
		// restarts from the field, not from where it was left.
		NetData.guitar_a_amplifier = 3;
		screen.pause().resume();
		next(guitar.findViewById(R.id.guitar_amplifier));
		assertEquals(4, NetData.guitar_a_amplifier);
		backHomeCloses(screen);
	}

	@Test
	public void micKnobsBarsAndAntiFeedbackSetTheirValues() {
		ActivityController<MicActivity> screen = Robolectric.buildActivity(MicActivity.class).setup();
		MicActivity mic = screen.get();
		View anti = mic.findViewById(R.id.mic_antifeedback);
		anti.performClick();
		assertEquals(1, NetData.mic_anti_data);
		assertEquals(R.drawable.aux_on, background(anti));
		amp.awaitFrame(SET + "03040001000000FF");
		Touch.turn(mic.findViewById(R.id.mic_effect), -135, 0);
		assertEquals(50, NetData.mic_effect_data);
		Touch.drag(mic.findViewById(R.id.mic_eq7), 12, 148, 0);
		assertEquals(30, NetData.mic_eq7_data);

		// Clearing the field and resuming must switch the background to aux_off, so the switch
		// follows the field on resume.
		NetData.mic_anti_data = 0;
		screen.pause().resume();
		assertEquals(R.drawable.aux_off, background(anti));
		backHomeCloses(screen);
	}

	@Test
	public void auxKnobsBarsAndSwitchesSetTheirValues() {
		ActivityController<AuxActivity> screen = Robolectric.buildActivity(AuxActivity.class).setup();
		AuxActivity aux = screen.get();
		View threeD = aux.findViewById(R.id.aux_3ds);
		View dynamic = aux.findViewById(R.id.aux_dl);
		threeD.performClick();
		assertEquals(1, NetData.aux_3d_data);
		assertEquals(R.drawable.aux_on, background(threeD));
		amp.awaitFrame(SET + "04040001000000FF");
		dynamic.performClick();
		assertEquals(1, NetData.aux_dynamic_data);
		Touch.turn(aux.findViewById(R.id.aux_master), -135, 0);
		assertEquals(50, NetData.aux_volume);
		Touch.drag(aux.findViewById(R.id.aux_eq1), 12, 148, 0);
		assertEquals(30, NetData.aux_eq1_data);

		NetData.aux_dynamic_data = 0;
		screen.pause().resume();
		assertEquals(R.drawable.aux_off, background(dynamic));
		backHomeCloses(screen);
	}

	@Test
	public void effectModeAndKnobsSetTheirValues() {
		ActivityController<EffectActivity> screen = Robolectric.buildActivity(EffectActivity.class).setup();
		EffectActivity effect = screen.get();
		// A tap at (0, 0) steps effect mode from its start to 2, sent as 02. Set to 6 and resumed,
		// the next tap wraps to 1.
		Touch.tap(effect.findViewById(R.id.effect_mode), 0, 0);
		assertEquals(2, NetData.effect_mode_data);
		amp.awaitFrame(SET + "05010002000000FF");
		Touch.turn(effect.findViewById(R.id.effect_dtime), -135, 0);
		assertEquals(15, NetData.effect_d_time_data);

		NetData.effect_mode_data = 6;
		screen.pause().resume();
		Touch.tap(effect.findViewById(R.id.effect_mode), 0, 0);
		assertEquals(1, NetData.effect_mode_data);
		backHomeCloses(screen);
	}

	@Test
	public void tunerStoresItsContentSizeOnFocus() {
		ActivityController<Tuner> screen = Robolectric.buildActivity(Tuner.class).setup();
		// Focus makes Tuner store the content width and the height less 30 × density. For example,
		// a height of 480 at density 1.5 stores 480 − 45 = 435.
		screen.windowFocusChanged(true);
		View content = screen.get().getWindow().findViewById(Window.ID_ANDROID_CONTENT);
		assertEquals(content.getWidth(), NetData.myviewwidth);
		assertEquals((int) (content.getHeight() - 30 * NetData.density), NetData.myviewheight);
		backHomeCloses(screen);
	}
}
