// Stand-in for the Baidu map SDK (a renderer and map service that is not served): a place search that is never asked.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	/**
	 * The listener is dropped, so no result ever arrives; the SDK keeps it to report each search.
	 */
	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
	}
}
