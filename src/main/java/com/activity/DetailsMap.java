/*
 * Shows a map centred at zoom 16 on the point given by the "lat" and "lon" extras. The point
 * carries a marker drawn from a text view that holds the "text" extra over a tip background. The
 * map SDK is initialised before the layout is set, and the map view is destroyed together with the
 * activity.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.xungewo.R;

/**
 * A house's place on the map, marked with its address.
 */
public class DetailsMap extends Activity {
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before setContentView, because inflating the layout creates the MapView, which
		// needs the SDK initialised.
		SDKInitializer.initialize(this);
		setContentView(R.layout.activity_details_map);
		// Both extras must be present and numeric, because parseDouble throws on null or malformed
		// text during onCreate.
		LatLng position = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
				Double.parseDouble(getIntent().getStringExtra("lon")));
		TextView address = new TextView(this);
		address.setText(getIntent().getCharSequenceExtra("text"));
		address.setBackgroundResource(R.drawable.location_tips);
		address.setTextColor(0xFFFFFFFF);
		mapView = (MapView) findViewById(R.id.details_map);
		BaiduMap map = mapView.getMap();
		map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(position, 16));
		// fromView draws the text view into a bitmap, so later changes to address don't reach the
		// marker.
		map.addOverlay(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromView(address)));
		findViewById(R.id.details_map_fanhuiBtn).setOnClickListener(v -> finish());
	}

	@Override
	protected void onDestroy() {
		// Lets the MapView release its resources before the activity finishes its own teardown.
		mapView.onDestroy();
		super.onDestroy();
	}
}
