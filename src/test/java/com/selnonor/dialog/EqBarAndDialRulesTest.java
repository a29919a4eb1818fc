/*
 * Checks that each EQ bar command id writes its own NetData band field and sends its own set
 * frame, and that setGain and SetData clamp and place the thumb. The last test draws a dial onto a
 * bitmap canvas and checks the rotation and text Robolectric records. Every test gets a fresh
 * NetData and an open socket from WithOpenAmplifier, so the timer's frames can be awaited.
 */
package com.selnonor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.selnonor.Touch;
import com.selnonor.WithOpenAmplifier;
import com.selnonor.dreamwave.R;
import com.selnonor.tc5tc6.NetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The EQ bar's command table and clamp, and the dial view. */
@RunWith(RobolectricTestRunner.class)
public class EqBarAndDialRulesTest extends WithOpenAmplifier {

	/**
	 * Prefixes of the NetData field names; the array index is the channel offset used to build
	 * command ids and selectors.
	 */
	private static final String[] CHANNELS = {"guitar", "mic", "aux"};

	/**
	 * Builds a bar without a layout: a 0..30 scale, the gain bar images, and the command id that
	 * picks which band it writes.
	 */
	private static ImageEQGain_Bar bar(int commandId) {
		return new ImageEQGain_Bar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
				.addAttribute(R.attr.bgDrawable, "@drawable/gain_bar")
				.addAttribute(R.attr.thumbDrawable, "@drawable/gain_thumb")
				.addAttribute(R.attr.maxVal, "30")
				.addAttribute(R.attr.whichCommandID, String.valueOf(commandId)).build());
	}

	@Test
	public void eachCommandIdWritesItsBandAndFrame() throws Exception {
		for (int channel = 0; channel < 3; channel++) {
			for (int band = 1; band <= 7; band++) {
				String field = CHANNELS[channel] + "_eq" + band + "_data";
				// Ids run 21-27 for guitar, 31-37 for mic and 41-47 for aux; for example mic band
				// 3 is 21 + 10 + 2 = 33. The drag goes from y 148 to y 0, bottom to top.
				Touch.drag(bar(21 + 10 * channel + band - 1), 12, 148, 0);
				assertEquals(field, 30, NetData.class.getField(field).getInt(null));
				// Guitar band 3 gives "020403"; mic band 3 gives "0" + 3 + "030" + 3 = "030303".
				String selector = channel == 0 ? "02040" + band : "0" + (channel + 2) + "030" + band;
				// 1E is the full-scale value 30 in hex, the same value the field assert above
				// expects.
				amp.awaitFrame(SET + selector + "1E000000FF");
			}
		}
	}

	/** setGain keeps the level within 0..30: the thumb sits at an end and a drag there sends nothing. */
	@Test
	public void setGainClampsToZeroAndThirty() {
		ImageEQGain_Bar bar = bar(21);
		// 45 is clamped to 30, so the thumb sits at the top, where a press at y 12 is taken.
		bar.setGain(45);
		assertTrue(Touch.drag(bar, 12, 12, 12));
		bar.setGain(-5);
		assertTrue(Touch.drag(bar, 12, 148, 148));
		// At level 0 the thumb has left the top, so a press there is no longer taken.
		assertFalse(Touch.drag(bar, 12, 12, 12));
		assertEquals(0, NetData.guitar_eq1_data);
		assertEquals(0, NetData.sendDataMark[1][5]);
	}

	/** SetData(short) puts the thumb where setGain does, and a press there takes it. */
	@Test
	public void setDataMovesTheThumbWhereAPressFindsIt() {
		ImageEQGain_Bar bar = bar(21);
		// The short overload must put the thumb at the top, the same place setGain(30) does.
		bar.SetData((short) 30);
		assertTrue(Touch.drag(bar, 12, 12, 12));
	}

	@Test
	public void dialInflatesFromItsAttributesAndDrawsItsValue() {
		Image_Matrix_Line dial = new Image_Matrix_Line(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
				.addAttribute(R.attr.bgDrawable, "@drawable/mode_bg")
				.addAttribute(R.attr.backDrawable, "@drawable/homefu")
				.addAttribute(R.attr.thumbDrawable, "@drawable/mode_niu2").build());
		// Value 3 with label "3E"; the asserts below expect the thumb rotated by 148 degrees and
		// "3E" as the first text drawn.
		dial.SetData(3, "3E");
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		dial.draw(canvas);
		assertTrue(shadowOf(canvas).getDescription().contains("drawable/mode_niu2 transformed by Matrix[pre=[rotate 148.0"));
		assertEquals("3E", shadowOf(canvas).getDrawnTextEvent(0).text);
	}
}
