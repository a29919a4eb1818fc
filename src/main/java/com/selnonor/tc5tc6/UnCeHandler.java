/*
 * Replaces a crash with a short Toast and a delayed exit. For any non-null uncaught throwable it
 * shows the message from a new Looper thread, waits two seconds, then calls finishActivity on the
 * CatchExcep it was built with.
 */
package com.selnonor.tc5tc6;

import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序.
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CatchExcep";
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	// CatchExcep实例，便于调用，结束
	CatchExcep application;

	/**
	 * 构造函数.
	 * 
	 * @param ctx
	 *            CatchExcep实例
	 */
	public UnCeHandler(CatchExcep ctx) {
		application = ctx;
		// Captured at construction, so this is whichever handler was the default before, or null.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public void uncaughtException(Thread thread, Throwable ex) {

		// Only a null throwable reaches the previous handler; with no previous handler, even that
		// case sleeps and calls finishActivity.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.i(TAG, "error : ", e);
			}
			// 退出程序
			application.finishActivity();
		}
	}

	/**
	 * 自定义错误处理,显示提示信息.
	 * 
	 * @param ex
	 *            异常
	 * @return true:如果处理了该异常信息;否则返回false
	 */
	private boolean handleException(Throwable ex) {

		if (ex == null) {
			return false;
		}

		// 使用Toast来显示异常信息
		new Thread() {

			@Override
			public void run() {
				// 显示用户友好的提示信息
				Looper.prepare();
				Toast.makeText(application.getApplicationContext(),
						"很抱歉,程序出现异常,请向本公司反馈。.",
						Toast.LENGTH_SHORT).show();
				// loop() runs until the looper quits, which nothing here does, so this thread
				// stays alive to serve the Toast.
				Looper.loop();
			}

		}.start();

		return true;

	}
}
