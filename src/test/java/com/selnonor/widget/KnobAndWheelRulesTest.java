/*
 * Creates RotatView, RotatButton and WheelView directly, outside any screen, tags them and drives
 * them with Touch. The tables pair each tag with the NetData field it must write and the selector
 * bytes of the frame that must follow. Fields are read back by reflection on NetData's public
 * static ints. The wheel test checks that taps past either end of its list, or an out-of-range
 * item, change nothing.
 */
package com.selnonor.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selnonor.Touch;
import com.selnonor.WithOpenAmplifier;
import com.selnonor.dreamwave.R;
import com.selnonor.tc5tc6.NetData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which field and frame each knob tag drives, the mode switches' wrap-around and the wheel's bounds. */
@RunWith(RobolectricTestRunner.class)
public class KnobAndWheelRulesTest extends WithOpenAmplifier {

	/** Tag, field, and the frame's selector bytes. */
	private static final Object[][] KNOBS = {
		{1002, "guitar_volume", "020100"}, {2001, "guitar_volume", "020100"},
		{1003, "mic_volume", "030100"}, {3001, "mic_volume", "030100"},
		{1004, "aux_volume", "040100"}, {4001, "aux_volume", "040100"},
		{2002, "guitar_effectlevel", "020200"}, {2003, "guitar_a_level", "020301"},
		{2004, "guitar_a_gain", "020302"}, {3002, "mic_effect_data", "030200"},
		{4002, "aux_effect_data", "040200"}, {5002, "effect_r_level_data", "050200"},
		{5003, "effect_r_tone_data", "050300"}, {5004, "effect_r_time_data", "050400"},
		{5005, "effect_d_level_data", "050500"}, {5006, "effect_f_back_data", "050600"},
		{5007, "effect_d_time_data", "050700"},
	};
	/** Tag, modulation, field, and the frame's selector bytes. */
	private static final Object[][] MODULATION_KNOBS = {
		{2005, 1, "guitar_b_level", "020501"}, {2006, 2, "guitar_b_tone1", "020502"},
		{2007, 3, "guitar_b_gain2", "020503"},
	};

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * getInt(null) because the field is static; a wrong name throws and fails the test.
	 */
	private static int field(String name) throws Exception {
		return NetData.class.getField(name).getInt(null);
	}

	@Test
	public void eachKnobTagWritesItsFieldAndFrame() throws Exception {
		for (Object[] knob : KNOBS) {
			RotatView view = new RotatView(context, null);
			view.setTag(knob[0]);
			// refurbish(0) puts every knob at the same start, so -135 lands on 50 (0x32) each
			// time. Modulation knobs use refurbish1 and land on 15 (0x0F).
			view.refurbish(0);
			Touch.turn(view, -135, 0);
			assertEquals(knob[1].toString(), 50, field((String) knob[1]));
			amp.awaitFrame(SET + knob[2] + "32000000FF");
		}
		for (Object[] knob : MODULATION_KNOBS) {
			// Each modulation knob is tried under the modulation its table row names.
			NetData.guitar_b_modulation = (Integer) knob[1];
			RotatView view = new RotatView(context, null);
			view.setTag(knob[0]);
			view.refurbish1(0);
			Touch.turn(view, -135, 0);
			assertEquals(knob[2].toString(), 15, field((String) knob[2]));
			amp.awaitFrame(SET + knob[3] + "0F000000FF");
		}

		// Under modulation 0 tag 2005 marks nothing, and an untagged knob marks nothing either.
		// Every cell must then be 0, so the marks of the frames awaited above must already be
		// cleared.
		NetData.guitar_b_modulation = 0;
		RotatView modulationOff = new RotatView(context, null);
		modulationOff.setTag(2005);
		Touch.turn(modulationOff, -135, 0);
		RotatView untagged = new RotatView(context, null);
		Touch.turn(untagged, -135, 0);
		for (int[] row : NetData.sendDataMark) {
			for (int mark : row) {
				assertEquals(0, mark);
			}
		}
	}

	@Test
	public void modeSwitchesWrapToTheirFirstPosition() {
		RotatButton home = new RotatButton(context, null);
		// Type 1 at position 9: a click wraps tcMode to 1 without marking cell [4][0].
		home.setRotatDrawableResource(R.drawable.mode_niu2, 1);
		home.refurbish(9);
		home.performClick();
		assertEquals(1, NetData.tcMode);
		assertEquals(0, NetData.sendDataMark[4][0]);

		RotatButton effect = new RotatButton(context, null);
		// Type 2 at position 6: a click wraps effect mode to 1 and sends it as 01.
		effect.setRotatDrawableResource(R.drawable.mode_niu2, 2);
		effect.refurbish1(6);
		effect.performClick();
		assertEquals(1, NetData.effect_mode_data);
		amp.awaitFrame(SET + "05010001000000FF");
	}

	@Test
	public void theWheelStopsAtEitherEndOfItsList() {
		WheelView wheel = new WheelView(context, null);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[] {"A", "B"}));
		final List<String> changes = new ArrayList<String>();
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		// Laid out 100 × 40, so y = 10 is the upper half and y = 30 the lower. Step by step: an
		// upward tap at item 0 does nothing, down gives 0>1, and down again at the last item does
		// nothing.
		wheel.layout(0, 0, 100, 40);
		Touch.tap(wheel, 50, 10);
		Touch.tap(wheel, 50, 30);
		Touch.tap(wheel, 50, 30);
		// Item 5 is out of range for two items and makes no change, so the following upward tap
		// goes from 1 to 0.
		wheel.setCurrentItem(5);
		Touch.tap(wheel, 50, 10);
		assertEquals("[0>1, 1>0]", changes.toString());
	}
}
