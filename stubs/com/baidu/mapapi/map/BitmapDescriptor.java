// Stand-in for the Baidu map SDK (a renderer and map service that is not served): a marker picture, kept as its view.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
	/**
	 * Holds the live view, whereas the SDK's descriptor holds a bitmap drawn from it.
	 */
	final View view;

	BitmapDescriptor(View view) {
		this.view = view;
	}
}
