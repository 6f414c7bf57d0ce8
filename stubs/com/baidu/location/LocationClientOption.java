// Stand-in for the Baidu location SDK (a device service that is not served): the options, kept by nobody.
package com.baidu.location;

public class LocationClientOption {
	/**
	 * The setters store nothing here, unlike the SDK's option object, which keeps each value.
	 */
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
