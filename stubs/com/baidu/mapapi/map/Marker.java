// Stand-in for the Baidu map SDK (a renderer and map service that is not served): a marker on the map.
package com.baidu.mapapi.map;

public class Marker {
	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
