package com.selnonor;

import org.junit.After;
import org.junit.Before;

/** Tests whose frames the timer sends to the amplifier: fresh state, and the app's socket open to it. */
public abstract class WithOpenAmplifier {

	/** The set frame's fixed part, before the selector and the value. */
	protected static final String SET = "01FE000053801A000000000000000000FE0D";
	protected Amplifier amp;

	@Before
	public void openAmplifier() throws Exception {
		Amplifier.reset();
		amp = Amplifier.open();
	}

	@After
	public void releaseAmplifier() throws Exception {
		amp.release();
	}
}
