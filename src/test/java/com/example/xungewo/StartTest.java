/*
 * Checks the launch state: the list tab with its filter bar and six houses plus two extra
 * positions, and the tab buttons switching between the list and the fragment container.
 */
package com.example.xungewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.activity.MainActivity;

import java.util.List;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void launcherShowsTheListTabWithTheFirstPageOfHouses() throws Exception {
		MainActivity app = startApp().get();
		ListView list = app.findViewById(R.id.list);
		waitFor(() -> list.getChildCount() > 2);
		List<String> screen = texts(app.findViewById(R.id.main_list));
		assertTrue(screen.containsAll(List.of("区域", "地铁", "排序", "地图", "列表")));
		assertEquals(View.VISIBLE, app.findViewById(R.id.SousuoButton).getVisibility());
		assertEquals(6 + 2, list.getCount());
		assertTrue(screen.containsAll(List.of("锦业时代 精装两室", "1800", "两室一厅", "89.50㎡", "2026-11-01")));
	}

	@Test
	public void eachTabShowsItsFragment() throws Exception {
		MainActivity app = startApp().get();
		click(app, R.id.tab_meet);
		waitFor(() -> app.findViewById(R.id.about_button) != null);
		assertEquals(View.VISIBLE, app.findViewById(R.id.LinearLayout1).getVisibility());
		// The list and the fragment tabs trade visibility: the other tabs hide main_list, and the
		// list tab shows it again and hides main_page.
		assertEquals(View.GONE, app.findViewById(R.id.main_list).getVisibility());
		click(app, R.id.tab_look);
		waitFor(() -> app.findViewById(R.id.agenda_button) != null);
		assertEquals(View.VISIBLE, app.findViewById(R.id.lookhouss_Lin_1).getVisibility());
		click(app, R.id.tab_list);
		assertEquals(View.VISIBLE, app.findViewById(R.id.main_list).getVisibility());
		assertEquals(View.GONE, app.findViewById(R.id.main_page).getVisibility());
	}
}
