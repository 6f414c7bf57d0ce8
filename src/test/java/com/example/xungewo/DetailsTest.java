/*
 * Drives the house details screen against the test server. It checks the fields, plot rows and
 * pictures filled in from a reply, the slash shown for a missing plot value, and that favouriting
 * and adding to the viewing list both turn away a logged-out user. It also follows the screen's
 * exits to the same-plot list, the map and the dialog shown after adding. For each exit it takes
 * the intent that was started and launches the target activity with it.
 */
package com.example.xungewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.DetailsActivity;
import com.activity.DetailsMap;
import com.activity.InventoryThreeActivity;
import com.activity.LoginActivity;
import com.activity.SameHouseActivity;
import com.quarevex.CustomExpandableListView;
import com.utils.RemoveZero;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DetailsTest extends AppTest {

	/**
	 * Reads a view's text by id; each id passed must belong to a TextView, or the cast throws.
	 */
	static String text(DetailsActivity details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	static List<String> communityRows(DetailsActivity details) {
		// The community rows are the children of group 0 of the expandable list; only that group
		// is read.
		ExpandableListAdapter adapter = ((CustomExpandableListView) details.findViewById(R.id.textView131))
				.getExpandableListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getChildrenCount(0); i++) {
			rows.add((String) adapter.getChild(0, i));
		}
		return rows;
	}

	@Test
	public void detailsShowTheHouseItsPlotAndItsPictures() throws Exception {
		DetailsActivity details = details("1");
		assertEquals("锦业时代 精装两室", text(details, R.id.Details_title));
		assertEquals("两室一厅  89.5平米", text(details, R.id.Details_house));
		assertEquals("1800", text(details, R.id.Details_money));
		assertEquals("12/28层", text(details, R.id.Details_tier));
		assertEquals("2026-11-01", text(details, R.id.Details_time));
		assertEquals("雁塔区", text(details, R.id.Details_site));
		assertEquals("精装修", text(details, R.id.textView9));
		assertEquals("雁塔区锦业路1号", text(details, R.id.siteService));
		// The spacing inside each label is part of the expected text, so a change in padding fails
		// this assertion.
		assertEquals(List.of("小区名称  :  锦业时代", "建造年代  :  2012", "绿化率      :  35 %", "物业费      :  2.5元/㎡/月",
				"容积率      :  3.2", "总户数      :  1200"), communityRows(details));
		ViewGroup pictures = details.findViewById(R.id.ad_view);
		// Two children means that both picture addresses in the reply became image views.
		assertEquals(2, pictures.getChildCount());
		ImageView map = details.findViewById(R.id.Map_image);
		// Only the first picture and the map image are waited for, since the images load after the
		// text has been filled in.
		waitFor(() -> ((ImageView) pictures.getChildAt(0)).getDrawable() != null && map.getDrawable() != null);
		assertEquals(View.VISIBLE, details.findViewById(R.id.housexiangqingBtn).getVisibility());
		// Opening house 2 after house 1 in the same test checks the count again, so the pictures
		// of the first screen must not carry over.
		assertEquals(2, ((ViewGroup) details("2").findViewById(R.id.ad_view)).getChildCount());
	}

	@Test
	public void emptyPlotFieldsShowASlashAndSizesLoseTrailingZeros() throws Exception {
		// For houses 3 and 8, one plot row shows a slash in place of its value.
		assertTrue(communityRows(details("3")).contains("绿化率      :  /"));
		assertTrue(communityRows(details("8")).contains("容积率      :  /"));
		RemoveZero removeZero = new RemoveZero();
		// Worked cases: "89.50" loses one zero, "90.00" loses both zeros and the point, and "120"
		// has no point and is left alone.
		assertEquals("89.5", removeZero.RemoveZero("89.50"));
		assertEquals("90", removeZero.RemoveZero("90.00"));
		assertEquals("120", removeZero.RemoveZero("120"));
	}

	@Test
	public void favouriteNeedsLoginAndIsKeptOnce() throws Exception {
		DetailsActivity details = details("2");
		// While logged out, the click only toasts, and the button keeps the drawable shoucang_2.
		click(details, R.id.Attention_btn);
		waitFor(() -> "请先登录".equals(toast()));
		assertEquals(R.drawable.shoucang_2, shadowOf(details.findViewById(R.id.Attention_btn).getBackground())
				.getCreatedFromResId());
		// A fresh account guarantees that the house is not already among its favourites.
		logInNewUser();
		// A new screen is opened so that it starts in the logged-in state.
		details = details("2");
		click(details, R.id.Attention_btn);
		waitFor(() -> "收藏成功，点击我的收藏查看".equals(toast()));
		// Eleven seconds of looper time pass before the second click. The test then expects the
		// already-favourited reply instead of a second success.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		click(details, R.id.Attention_btn);
		waitFor(() -> "该房源已在您的收藏中".equals(toast()));
	}

	@Test
	public void addingToTheViewingListNeedsLogin() throws Exception {
		DetailsActivity details = details("5");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// While logged out, the press toasts and starts the login screen, and the button stays
		// visible.
		click(details, R.id.housexiangqingBtn);
		waitFor(() -> "您还未登录".equals(toast()));
		assertEquals(LoginActivity.class.getName(), next(details).getComponent().getClassName());
		assertEquals(View.VISIBLE, details.findViewById(R.id.housexiangqingBtn).getVisibility());
	}

	@Test
	public void addingShowsTheAddedLabelAndTheDialogLeadsOn() throws Exception {
		logInNewUser();
		DetailsActivity details = details("5");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Two quick presses must still end in exactly one dialog, which is checked below.
		click(details, R.id.housexiangqingBtn);
		click(details, R.id.housexiangqingBtn);
		waitFor(() -> "添加成功".equals(toast()));
		assertEquals(View.INVISIBLE, details.findViewById(R.id.housexiangqingBtn).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.yijiaruqingdan).getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The first dialog button starts the booking screen.
		dialog.findViewById(R.id.yuyueDialogBtn1).performClick();
		assertEquals(InventoryThreeActivity.class.getName(), next(details).getComponent().getClassName());
		settle();
		// getShownDialogs counts every dialog shown so far in this test, so a count of 1 confirms
		// that the double press opened only one.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Reopening the same house shows the added state straight away, without any press.
		DetailsActivity again = details("5");
		assertEquals(View.INVISIBLE, again.findViewById(R.id.housexiangqingBtn).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.yijiaruqingdan).getVisibility());
		DetailsActivity other = addToViewingList("6");
		// The second dialog button instead closes the details screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.yuyueDialogBtn2).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void samePlotListsTheOtherHousesOfThePlot() throws Exception {
		DetailsActivity details = details("1");
		click(details, R.id.Llone6);
		// The started intent is used to launch a real SameHouseActivity, so that its list can be
		// inspected.
		SameHouseActivity same = start(SameHouseActivity.class, next(details));
		ListView list = same.findViewById(R.id.same_house_list);
		// A count of 1, with row 0 opening house 2, shows that this list has no header row, unlike
		// the main list.
		assertEquals(1, list.getCount());
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("锦业时代 温馨一室"));
		clickRow(list, 0);
		assertEquals("2", next(same).getStringExtra("id"));
	}

	@Test
	public void locationShowsTheHouseOnTheMapWithItsAddress() throws Exception {
		DetailsActivity details = details("8");
		click(details, R.id.bigRel);
		Intent intent = next(details);
		// Only the presence of the latitude is checked, not its value.
		assertNotNull(intent.getStringExtra("lat"));
		DetailsMap map = start(DetailsMap.class, intent);
		// The address appears as text inside the map view.
		assertTrue(texts(map.findViewById(R.id.details_map)).contains("碑林区南院门12号"));
	}
}
