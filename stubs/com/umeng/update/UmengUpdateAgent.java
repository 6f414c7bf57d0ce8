// Stand-in for Umeng's update check (a service that is not served): there is never an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	/**
	 * Empty here; Umeng's agent checks for a newer app version.
	 */
	public static void update(Context context) {
	}
}
