// Stand-in for Umeng analytics (a service that is not served): page visits are counted by nobody.
package com.umeng.analytics;

public class MobclickAgent {
	/**
	 * Empty here; Umeng's agent records the page visit for its statistics.
	 */
	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
