/*
 * Checks the frames NetData's timer sends when a cell of sendDataMark is set to 1, and the hex
 * helpers of NetData, BlueUartActivity and BluePro. Each test sets the value fields first and
 * marks the cells after, then waits on amp for the expected frame. The fourth byte of each frame
 * carries the value as two hex digits.
 */
package com.selnonor.tc5tc6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnonor.WithOpenAmplifier;
import com.selnonor.dreamwave.BlueUartActivity;
import com.selnonor.java.BluePro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the frames the timer sends, and the hex conversions under them. */
@RunWith(RobolectricTestRunner.class)
public class NetDataTest extends WithOpenAmplifier {


	@Test
	public void aFrameCarriesItsValueAsTwoHexDigits() {
		// The value is set before its cell is marked, since the timer may send as soon as it sees
		// the mark: 10 is sent as 0A, 200 as C8.
		NetData.guitar_volume = 10;
		NetData.sendDataMark[1][0] = 1;
		amp.awaitFrame(SET + "0201000A000000FF");
		NetData.effect_d_time_data = 200;
		NetData.sendDataMark[4][6] = 1;
		amp.awaitFrame(SET + "050700C8000000FF");
	}

	@Test
	public void theModulationChoosesTheFieldsOfRowOne() {
		NetData.guitar_b_level = 1;
		NetData.guitar_b_level1 = 2;
		NetData.guitar_b_level2 = 3;
		// The three fields hold 1, 2 and 3, equal to the modulations tried, so each modulation m
		// expects a frame ending its fourth byte in m.
		for (int modulation = 1; modulation <= 3; modulation++) {
			NetData.guitar_b_modulation = modulation;
			NetData.sendDataMark[1][13] = 1;
			amp.awaitFrame(SET + "0205010" + modulation + "000000FF");
		}
	}

	/** Marked cells with no frame send nothing, not the frame before: the next frame is the next cell's. */
	@Test
	public void aCellWithNoFrameSendsNothing() {
		// Cell [0][2] alone first; then [1][13], [5][0] and [2][0] together, where only row 2's
		// frame is expected next.
		NetData.sendDataMark[0][2] = 1;
		amp.awaitFrame(SET + "01010009000000FF");
		NetData.sendDataMark[1][13] = 1;
		NetData.sendDataMark[5][0] = 1;
		NetData.sendDataMark[2][0] = 1;
		assertEquals(0, amp.awaitFrame(SET + "03010000000000FF"));
	}

	@Test
	public void theLowestRowGoesFirstOneFramePerTick() {
		// Cells are marked in row order 2, 1, 0 but must arrive as rows 0, 1, 2, and the arrival
		// times must be at least 200 ms apart.
		NetData.mic_volume = 2;
		NetData.guitar_volume = 1;
		NetData.sendDataMark[2][0] = 1;
		NetData.sendDataMark[1][0] = 1;
		NetData.sendDataMark[0][2] = 1;
		amp.awaitFrame(SET + "01010009000000FF");
		long first = System.currentTimeMillis();
		amp.awaitFrame(SET + "02010001000000FF");
		long second = System.currentTimeMillis();
		amp.awaitFrame(SET + "03010002000000FF");
		long third = System.currentTimeMillis();
		assertTrue(second - first >= 200 && third - second >= 200);
	}

	@Test
	public void hexConversionsDropAnOddDigitAndKeepEmptyInput() {
		// "abC" drops its odd last digit and ignores case, giving 0xAB. Empty input gives null
		// from NetData but an empty array from hexString2Bytes. inttoHexString pads 5 to "05", and
		// bytesToHexString writes upper case, with -1 as FF.
		assertArrayEquals(new byte[] {(byte) 0xAB}, NetData.hexStringToBytes("abC"));
		assertNull(NetData.hexStringToBytes(""));
		assertEquals("05", NetData.inttoHexString(5));
		assertArrayEquals(new byte[] {0x0A, (byte) 0xF7}, BlueUartActivity.hexString2Bytes("0aF7"));
		assertArrayEquals(new byte[] {0x0A}, BlueUartActivity.hexString2Bytes("0aF"));
		assertEquals(0, BlueUartActivity.hexString2Bytes("").length);
		assertEquals("0AFF", BluePro.bytesToHexString(new byte[] {0x0A, -1}));
		assertEquals("", BluePro.bytesToHexString(new byte[0]));
	}
}
