// Stand-in for the Baidu map SDK (a renderer and map service that is not served): nothing to release.
package com.baidu.mapapi.cloud;

public class CloudManager {
	private static final CloudManager INSTANCE = new CloudManager();

	public static CloudManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Does nothing here, whereas the SDK's destroy frees what its init set up.
	 */
	public void destroy() {
	}
}
