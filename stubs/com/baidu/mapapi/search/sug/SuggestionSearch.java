// Stand-in for the Baidu map SDK (a renderer and map service that is not served): a suggestion search that is never asked.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	/**
	 * The listener is dropped, so no suggestion ever arrives; the SDK keeps it to report each
	 * search.
	 */
	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
	}
}
