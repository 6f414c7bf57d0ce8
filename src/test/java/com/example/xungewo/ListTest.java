/*
 * Covers the main house list: paging at the footer, pull-to-refresh, the filter and sort popups,
 * row clicks and the search screens. The list puts a header row at position 0 and a footer row at
 * the end, so every count below is the number of houses plus 2, and ids reads only positions 1 to
 * count-2. A filter is picked by opening a header's popup and clicking rows in its one or two
 * lists. Each pick reloads the list, so the tests wait until the ids match instead of asserting at
 * once.
 */
package com.example.xungewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.Ben.MyListBen;
import com.activity.DetailsActivity;
import com.activity.MainActivity;
import com.activity.SouSuoActivity;
import com.activity.SousuoDetailsActivity;
import com.google.gson.Gson;
import com.quarevex.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ListTest extends AppTest {

	/** The ids of the houses in the list, between its header and footer rows. */
	static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<String>();
		// Example: a count of 8 reads positions 1 through 6, which are six houses.
		for (int i = 1; i < list.getCount() - 1; i++) {
			ids.add(((MyListBen.Goods) list.getItemAtPosition(i)).getId());
		}
		return ids;
	}

	static ListView popupList(int id) {
		// Returns the most recent popup the app showed, so it must be called right after the click
		// that opens it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(id);
	}

	/** Opens a header's popup, picks a row of its first list and, if given, of its second. */
	static void pick(MainActivity app, int header, int first, int second) {
		click(app, header);
		clickRow(popupList(R.id.lv1), first);
		// A negative second index stops after the first list, for entries that filter on their
		// own.
		if (second >= 0) {
			clickRow(popupList(R.id.lv2), second);
		}
	}

	static void waitForIds(ListView list, List<String> ids) throws InterruptedException {
		waitFor(() -> ids(list).equals(ids));
	}

	@Test
	public void pagesLoadAtTheFooterUntilAShortPageAndPullingRefreshes() throws Exception {
		MainActivity app = startApp().get();
		AutoListView list = app.findViewById(R.id.list);
		assertEquals(List.of("1", "2", "3", "4", "5", "6"), ids(list));
		// Selecting the footer loads the next page: 6 more houses make 12, plus the header and
		// footer.
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getCount() == 12 + 2);
		list.setSelection(list.getCount() - 1);
		// This page adds only one house, for 13 in total, which is shorter than a full page of
		// six.
		waitFor(() -> list.getCount() == 13 + 2);
		list.setSelection(list.getCount() - 1);
		// After the short page, reaching the footer again must load nothing more, and the count
		// stays at 15.
		settle();
		assertEquals(13 + 2, list.getCount());
		list.setSelection(0);
		settle();
		// Here region row 3 leaves only the header and footer rows. The pull that follows must
		// return the header's first text to its idle label.
		pick(app, R.id.ll_quyu, 3, -1);
		waitFor(() -> list.getCount() == 2);
		pull(list);
		settle();
		assertEquals("下拉刷新", texts(list).get(0));
		pick(app, R.id.ll_quyu, 0, -1);
		waitForIds(list, List.of("7", "8", "9", "10", "11", "12"));
		// A pull while offline must show the list's network-error toast and still reset the
		// header. The next pull, back online, reloads page one.
		offline(() -> pull(list));
		assertEquals("列表网络错误", toast());
		assertEquals("下拉刷新", texts(list).get(0));
		pull(list);
		waitForIds(list, List.of("1", "2", "3", "4", "5", "6"));
	}

	@Test
	public void anEmptyPageAfterAFullOneKeepsTheRowsAndEndsTheList() throws Exception {
		MainActivity app = startApp().get();
		AutoListView list = app.findViewById(R.id.list);
		// Line row 2 with station row 0 gives exactly six houses, a full page, and the next page
		// then comes back empty.
		pick(app, R.id.ll_ditie, 2, 0);
		waitForIds(list, List.of("1", "2", "3", "7", "8", "9"));
		list.setSelection(list.getCount() - 1);
		settle();
		assertEquals(List.of("1", "2", "3", "7", "8", "9"), ids(list));
		// The last text of the footer switches to its end-of-list label.
		assertEquals("已加载全部", texts(list).get(texts(list).size() - 1));
	}

	@Test
	public void rowsOpenTheirHouseAndTheHeaderAndFooterOnlyToast() throws Exception {
		MainActivity app = startApp().get();
		ListView list = app.findViewById(R.id.list);
		// Position 6 is the sixth house, so its id is "6". Positions 0 and 7 are the header and
		// footer, which only toast.
		clickRow(list, 6);
		assertEquals("6", next(app).getStringExtra("id"));
		clickRow(list, 1);
		assertEquals(DetailsActivity.class.getName(), next(app).getComponent().getClassName());
		clickRow(list, 0);
		assertEquals("努力加载中", toast());
		clickRow(list, 7);
		assertEquals("努力加载中", toast());
		// The header and footer clicks started nothing; the two row intents were already consumed
		// by next above.
		assertEquals(null, next(app));
	}

	@Test
	public void regionPopupFiltersByRegionOrStreetAndPositionZeroMeansAll() throws Exception {
		MainActivity app = startApp().get();
		ListView list = app.findViewById(R.id.list);
		ImageView icon = app.findViewById(R.id.icon1);
		click(app, R.id.ll_quyu);
		// Opening the popup swaps the header's arrow drawable, and picking a row switches it to
		// the other drawable, as checked below.
		assertEquals(R.drawable.icon_43343434, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Region row 1 has streets, so the second list appears. Row 3 below has none, so it hides
		// that list.
		clickRow(popupList(R.id.lv1), 1);
		ListView streets = popupList(R.id.lv2);
		assertEquals(View.VISIBLE, streets.getVisibility());
		assertEquals("电子城街道", streets.getAdapter().getItem(1).toString());
		clickRow(streets, 1);
		waitForIds(list, List.of("5", "6", "7"));
		// The header label takes the name of the street that was picked.
		assertEquals("电子城街道", ((TextView) app.findViewById(R.id.sort_quyu)).getText());
		assertEquals(R.drawable.icon_435, shadowOf(icon.getDrawable()).getCreatedFromResId());
		pick(app, R.id.ll_quyu, 3, -1);
		assertEquals(View.GONE, popupList(R.id.lv2).getVisibility());
		waitForIds(list, List.of("12", "13"));
		// Row 0 of the first list removes the region filter, and the label returns to its default.
		pick(app, R.id.ll_quyu, 0, -1);
		waitForIds(list, List.of("1", "2", "3", "4", "5", "6"));
		assertEquals("不限", ((TextView) app.findViewById(R.id.sort_quyu)).getText());
	}

	@Test
	public void subwayPopupFiltersByTheLinePickedOrItsStation() throws Exception {
		MainActivity app = startApp().get();
		ListView list = app.findViewById(R.id.list);
		// Line row 1 with station row 1 filters by station, while picking only line row 3 filters
		// by the whole line. In both cases the label shows the pick.
		pick(app, R.id.ll_ditie, 1, 1);
		waitForIds(list, List.of("10", "11"));
		assertEquals("朝阳门", ((TextView) app.findViewById(R.id.sort_ditie)).getText());
		pick(app, R.id.ll_ditie, 3, -1);
		waitForIds(list, List.of("4", "5", "6"));
		assertEquals("3号线", ((TextView) app.findViewById(R.id.sort_ditie)).getText());
	}

	@Test
	public void eachSortEntryReloadsInItsOrder() throws Exception {
		MainActivity app = startApp().get();
		ListView list = app.findViewById(R.id.list);
		// Each of sort rows 1 to 3 reloads the list in a different order. Waiting on a new first
		// id shows that the reordered page has arrived.
		pick(app, R.id.ll_paixu, 2, -1);
		waitFor(() -> ids(list).get(0).equals("5"));
		assertEquals(List.of("5", "2", "6", "4", "1", "8"), ids(list));
		pick(app, R.id.ll_paixu, 3, -1);
		waitFor(() -> ids(list).get(0).equals("13"));
		assertEquals("价格由高到低", ((TextView) app.findViewById(R.id.sort_paixu)).getText());
		pick(app, R.id.ll_paixu, 1, -1);
		waitFor(() -> ids(list).get(0).equals("11"));
		// Row 0 returns to the default order of page one.
		pick(app, R.id.ll_paixu, 0, -1);
		waitForIds(list, List.of("1", "2", "3", "4", "5", "6"));
	}

	static SouSuoActivity openSearch() throws Exception {
		MainActivity app = startApp().get();
		click(app, R.id.SousuoButton);
		return start(SouSuoActivity.class, next(app));
	}

	/** Searches with a room, a price range and a keyword; returns the results screen's intent. */
	static Intent search(SouSuoActivity search, int room, int price, String keyword) throws Exception {
		Spinner rooms = search.findViewById(R.id.Search_FD_s1);
		// Each spinner choice toasts its item text, so waiting for the room text confirms that the
		// selection listener has run.
		rooms.setSelection(room);
		((Spinner) search.findViewById(R.id.Search_FD_s2)).setSelection(price);
		waitFor(() -> rooms.getItemAtPosition(room).equals(toast()));
		type(search, R.id.search_ed1, keyword);
		click(search, R.id.sureBtn);
		// A search with results starts the results screen, and one without results finishes the
		// search screen instead. Either outcome ends the wait, and next returns null in the second
		// case.
		waitFor(() -> search.isFinishing() || shadowOf(search).peekNextStartedActivity() != null);
		return next(search);
	}

	static List<String> found(Intent results) {
		// Launches the results screen from the intent and reads its house ids, which also skip a
		// header and a footer.
		return ids(start(SousuoDetailsActivity.class, results).findViewById(R.id.searchListView));
	}

	@Test
	public void searchShowsTheMatchingHousesAndOpensOne() throws Exception {
		Intent results = search(openSearch(), 1, 2, "");
		SousuoDetailsActivity found = start(SousuoDetailsActivity.class, results);
		ListView list = found.findViewById(R.id.searchListView);
		assertEquals(List.of("1", "4"), ids(list));
		// Row 2 is the second result, because row 0 is a header here too.
		clickRow(list, 2);
		assertEquals("4", next(found).getStringExtra("id"));
	}

	@Test
	public void roomAndPriceChoicesBecomeTheServersFilters() throws Exception {
		// Builds a MyListBen by hand with two attribute groups and passes it as the list_sou
		// extra. The JSON keys are unquoted, which the lenient parsing of Gson's fromJson accepts.
		MyListBen groups = new Gson().fromJson("{all_attr_list:[{attr_list:[{url:'a'}]},{attr_list:[{url:'b'}]}]}",
				MyListBen.class);
		SouSuoActivity search = start(SouSuoActivity.class, new Intent().putExtra("list_sou", groups));
		// Room choice 3 with price choice 7 matches only house 13, and a keyword with no room or
		// price choice matches only house 5.
		assertEquals(List.of("13"), found(search(search, 3, 7, "")));
		assertEquals(List.of("5"), found(search(search, 0, 0, "经济")));
	}

	@Test
	public void searchWithoutMatchSaysSoAndCloses() throws Exception {
		// A null intent means that no results screen was started.
		assertEquals(null, search(openSearch(), 1, 2, "没有这个小区"));
		assertEquals("无搜索结果", toast());
	}
}
