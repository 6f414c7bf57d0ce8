// Stand-in for the Baidu location SDK (a device service that is not served): takes its options and reports no position.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	public LocationClient(Context context) {
	}

	/**
	 * The options are dropped here, while the SDK's client keeps them for its location requests.
	 */
	public void setLocOption(LocationClientOption option) {
	}
}
