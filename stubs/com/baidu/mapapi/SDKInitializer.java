// Stand-in for the Baidu map SDK (a renderer and map service that is not served): nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/**
	 * Does nothing here; the SDK's call starts its map engine before any MapView is built.
	 */
	public static void initialize(Context context) {
	}
}
