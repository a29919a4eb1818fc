/*
 * Resolves the launcher activity from the manifest, starts it, and steps the main looper clock
 * around the one-second mark. At 900 ms nothing has been started. At 1000 ms BlueUartActivity has
 * been started and the splash is finishing, and that screen then shows its connect button.
 */
package com.selnonor.dreamwave;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: launches the manifest's launcher activity as a device would and checks where
 * the app lands one second later on its clock.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenOpensControlScreen() {
		// setPackage limits resolution to this app's own activities.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);

		MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Splitting the wait into 900 + 100 ms places the handoff after 900 ms and no later than
		// 1000 ms.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(BlueUartActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		BlueUartActivity control = Robolectric.buildActivity(BlueUartActivity.class, next).setup().get();
		// isShown is true only when the view and every ancestor are visible and attached, so this
		// checks the screen actually laid out the button.
		assertTrue(control.findViewById(R.id.homeConnect).isShown());
	}
}
