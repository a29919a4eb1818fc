package com.selnonor.tc5tc6;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;

import com.selnonor.baidu.LocationApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The application: installs UnCeHandler for uncaught exceptions and keeps the open activities so
 * that finishActivity can end the app.
 */
public class CatchExcep extends LocationApplication {

	/** Changed on the main thread, read by finishActivity on the crashing one. */
	private final List<Activity> activities = Collections.synchronizedList(new ArrayList<Activity>());

	@Override
	public void onCreate() {
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler(this));
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/**
	 * Ends the app: finishes every open activity, then the process.
	 */
	public void finishActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		Process.killProcess(Process.myPid());
	}
}
