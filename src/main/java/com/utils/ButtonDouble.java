/*
 * Reports whether a tap comes within 800 ms of the last accepted tap. All callers share one static
 * time.
 */
package com.utils;

import android.os.SystemClock;

/**
 * Tells a second tap that comes too soon after the first.
 */
public class ButtonDouble {
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		long interval = time - lastClickTime;
		// A tap that comes too soon does not move lastClickTime, so taps at 0, 500 and 900 ms give
		// false, true and false.
		if (0 < interval && interval < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
