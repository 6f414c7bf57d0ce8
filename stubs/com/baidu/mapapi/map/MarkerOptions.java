// Stand-in for the Baidu map SDK (a renderer and map service that is not served): a marker to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	BitmapDescriptor icon;

	/** Markers are listed, not placed, so the position is not kept. */
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/**
	 * zIndex is dropped here; the SDK uses it to stack overlapping markers.
	 */
	public MarkerOptions zIndex(int zIndex) {
		return this;
	}
}
