// Stand-in for the Baidu map SDK (a renderer and map service that is not served): marker pictures from views.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {
	/**
	 * Keeps the view itself; the SDK's fromView draws the view into a bitmap.
	 */
	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(view);
	}
}
