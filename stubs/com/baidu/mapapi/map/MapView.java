// Stand-in for the Baidu map SDK (a renderer and map service that is not served): the map
// view. It draws no map: it holds the built-in zoom controls and the markers, one view each, and a
// tap on a marker or on the rest of the map reaches the listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
	final LinearLayout markers;
	private final BaiduMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new ZoomControls(context));
		markers = new LinearLayout(context);
		markers.setOrientation(LinearLayout.VERTICAL);
		addView(markers);
		map = new BaiduMap(this);
		setOnClickListener(v -> map.click());
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * These do nothing here; the SDK's view pauses, resumes and frees its renderer.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
