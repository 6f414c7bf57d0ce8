/*
 * Drives the map tab under Robolectric with the Baidu map stubs, reading markers as the TextViews
 * that the stub MapView lists in its second child. The tests follow the drill from districts to
 * streets to houses, the limits of the zoom buttons, the fallback to the last district reply, the
 * metro dialog and the return to the list. level reads MapFragment's static drillLevel by
 * reflection, so it shows the app's state rather than the screen.
 */
package com.example.xungewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.MainActivity;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.quarevex.MapFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class MapTest extends AppTest {

	static MapView openMap(MainActivity app) throws InterruptedException {
		click(app, R.id.buttonMap);
		MapView map = app.findViewById(R.id.bmapView);
		waitFor(() -> markers(map).size() == 3);
		return map;
	}

	/**
	 * Child 0 of the stub MapView is its ZoomControls and child 1 is the LinearLayout that
	 * addOverlay fills, one TextView per marker, so this lists the marker texts in order.
	 */
	static List<String> markers(MapView map) {
		return texts(map.getChildAt(1));
	}

	/**
	 * Matches the whole text and clicks the first hit, which runs the listener addOverlay set and
	 * through it the app's marker-click listener; when nothing matches, it fails with the current
	 * list in the message.
	 */
	static void tapMarker(MapView map, String text) {
		ViewGroup markers = (ViewGroup) map.getChildAt(1);
		for (int i = 0; i < markers.getChildCount(); i++) {
			if (((TextView) markers.getChildAt(i)).getText().toString().equals(text)) {
				markers.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no marker " + text + " in " + markers(map));
	}

	static int level() {
		return ReflectionHelpers.getStaticField(MapFragment.class, "drillLevel");
	}

	/**
	 * No target is set, so the stub's applyTo keeps the current centre, and the status-change
	 * listener runs at once on this thread.
	 */
	static void zoomTo(MapView map, float zoom) {
		map.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build()));
	}

	@Test
	public void drillsDownFromDistrictsToAHouse() throws Exception {
		MainActivity app = startApp().get();
		MapView map = openMap(app);
		assertEquals(List.of("雁塔区|7套", "碑林区|4套", "未央区|2套"), markers(map));
		tapMarker(map, "雁塔区|7套");
		// The loading dialog must be up straight after the tap and closed once the street markers
		// have replaced the districts.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitFor(() -> markers(map).equals(List.of("小寨路街道|4套", "电子城街道|3套")));
		assertFalse(loading.isShowing());
		tapMarker(map, "小寨路街道|4套");
		waitFor(() -> markers(map).equals(List.of("2", "2")));
		((ViewGroup) map.getChildAt(1)).getChildAt(0).performClick();
		View bar = app.findViewById(R.id.id_marker_info);
		waitFor(() -> bar.getVisibility() == View.VISIBLE);
		assertEquals("共2套", ((TextView) app.findViewById(R.id.Map_all)).getText());
		ListView houses = app.findViewById(R.id.Map_ListView);
		clickRow(houses, 1);
		assertEquals("2", next(app).getStringExtra("id"));
		// A failed marker load must toast the network error and still close the loading dialog.
		offline(() -> ((ViewGroup) map.getChildAt(1)).getChildAt(1).performClick());
		assertEquals("网络错误请稍后再试", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// From the house level, two zoom-out steps bring back the streets, and the house list
		// picked earlier still opens house 2.
		click(app, R.id.zoomout);
		click(app, R.id.zoomout);
		waitFor(() -> markers(map).equals(List.of("小寨路街道|4套", "电子城街道|3套")));
		clickRow(houses, 1);
		assertEquals("2", next(app).getStringExtra("id"));
	}

	@Test
	public void eachLevelSetsWhatATapLoadsAndZoomingOutReloadsTheLevelAbove() throws Exception {
		MainActivity app = startApp().get();
		MapView map = openMap(app);
		assertEquals(0, level());
		tapMarker(map, "碑林区|4套");
		// Tapping a district sets level 2 and tapping a street sets level 1; the first zoom-out
		// keeps the house markers and only the second reloads the streets.
		waitFor(() -> level() == 2);
		tapMarker(map, "南院门街道|2套");
		waitFor(() -> level() == 1);
		click(app, R.id.zoomout);
		assertEquals(List.of("2"), markers(map));
		click(app, R.id.zoomout);
		waitFor(() -> markers(map).equals(List.of("南院门街道|2套", "文艺路街道|2套")));
		assertEquals(2, level());
		// Zoom 11 goes straight back to the three districts and level 0.
		zoomTo(map, 11);
		waitFor(() -> markers(map).size() == 3);
		assertEquals(0, level());
	}

	@Test
	public void zoomButtonsStopAtTheTopAndTheBottom() throws Exception {
		MainActivity app = startApp().get();
		MapView map = openMap(app);
		View zoomIn = app.findViewById(R.id.zoomin);
		View zoomOut = app.findViewById(R.id.zoomout);
		click(app, R.id.zoomin);
		settle();
		assertEquals(3, markers(map).size());
		zoomTo(map, 18);
		assertTrue(zoomIn.isEnabled());
		// From zoom 18, one step up disables zoom-in and a further tap only toasts the maximum,
		// whereas zoom-out toasts on the same step that disables it.
		click(app, R.id.zoomin);
		assertFalse(zoomIn.isEnabled());
		click(app, R.id.zoomin);
		assertEquals("已经放至最大！", toast());
		zoomTo(map, 4);
		assertTrue(zoomIn.isEnabled() && zoomOut.isEnabled());
		click(app, R.id.zoomout);
		assertFalse(zoomOut.isEnabled());
		assertEquals("已经缩至最小！", toast());
		// Setting zoom 3 through the status listener also keeps zoom-out disabled.
		zoomTo(map, 3);
		assertFalse(zoomOut.isEnabled());
	}

	@Test
	public void districtsComeFromTheLastReplyWhenTheNetworkFails() throws Exception {
		MainActivity app = startApp().get();
		openMap(app);
		click(app, R.id.buttonlist);
		offline(() -> click(app, R.id.buttonMap));
		assertEquals(List.of("雁塔区|7套", "碑林区|4套", "未央区|2套"), markers(app.findViewById(R.id.bmapView)));
	}

	@Test
	public void metroDialogRowsNameTheirLine() throws Exception {
		MainActivity app = startApp().get();
		openMap(app);
		click(app, R.id.ditieview1);
		Dialog metro = ShadowDialog.getLatestDialog();
		metro.findViewById(R.id.diRl1).performClick();
		assertEquals("一号线", toast());
		metro.findViewById(R.id.diRl2).performClick();
		assertEquals("二号线", toast());
	}

	@Test
	public void theListButtonBringsTheListBack() throws Exception {
		MainActivity app = startApp().get();
		openMap(app);
		// The tab buttons show left_1 and right_2 on the map and left_2 and right_1 on the list,
		// and leaving the map removes its view.
		assertEquals(R.drawable.left_1, shadowOf(app.findViewById(R.id.buttonMap).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.right_2, shadowOf(app.findViewById(R.id.buttonlist).getBackground()).getCreatedFromResId());
		click(app, R.id.buttonlist);
		assertNull(app.findViewById(R.id.bmapView));
		assertEquals(R.drawable.left_2, shadowOf(app.findViewById(R.id.buttonMap).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.right_1, shadowOf(app.findViewById(R.id.buttonlist).getBackground()).getCreatedFromResId());
		assertTrue(((ListView) app.findViewById(R.id.list)).getChildCount() > 1);
	}
}
