/*
 * Builds a Tuner screen, then lets an exception escape a new thread uncaught. It checks that the
 * app's uncaught-exception handling shows the apology toast, finishes the open screen and kills
 * the app's own process.
 */
package com.selnonor.tc5tc6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void uncaughtExceptionShowsApologyAndEndsTheApp() throws Exception {
		// Built first so that an open screen exists for the crash handling to finish.
		Activity screen = Robolectric.buildActivity(Tuner.class).setup().get();

		Thread crashing = new Thread() {
			@Override
			public void run() {
				throw new IllegalStateException("crash");
			}
		};
		crashing.start();
		// Waits up to 10 s for the thread, and with it the uncaught-exception handling on that
		// thread, before asserting.
		crashing.join(10000);

		assertEquals("很抱歉,程序出现异常,请向本公司反馈。.", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
