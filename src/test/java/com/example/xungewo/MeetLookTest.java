/*
 * Covers the viewing-list tab and the schedule tab for a freshly logged-in user whose houses are
 * added with addToViewingList before the app starts. meetTab waits until the list holds the
 * expected rows plus two extra positions, and checks reads the checked flag of every position
 * between those two. The tests walk through selecting, deleting, booking and grading, the login
 * prompt when logged out, and the schedule adapters fed straight from parsed JSON.
 */
package com.example.xungewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.Adapter.WeiKanAdapter;
import com.Adapter.YiKanAdapter;
import com.Adapter.undoneAdapter;
import com.Ben.LookBean;
import com.Ben.MeetListBen;
import com.activity.DetailsActivity;
import com.activity.GradeActivity;
import com.activity.InventoryThreeActivity;
import com.activity.LoginActivity;
import com.activity.MainActivity;
import com.google.gson.Gson;
import com.quarevex.MeetFragment;
import com.utils.UserStatic;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MeetLookTest extends AppTest {

	/**
	 * Formats now, shifted by the given days, to the minute: the form typed into the booking field
	 * and shown in the schedule rows. Negative days give a past viewing, as with -1 and -2 below.
	 */
	static String inDays(int days) {
		return LocalDateTime.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	/** Opens the viewing list tab and waits for the given number of rows. */
	static ListView meetTab(MainActivity app, int rows) throws InterruptedException {
		click(app, R.id.tab_meet);
		waitFor(() -> app.findViewById(R.id.yuekanListView1) != null);
		ListView list = app.findViewById(R.id.yuekanListView1);
		// The list holds one position before the houses and one after, so 2 houses give a count of
		// 4; more than rows children means the first position and every house row have been laid
		// out.
		waitFor(() -> list.getCount() == rows + 2 && list.getChildCount() > rows);
		return list;
	}

	/**
	 * Positions 0 and count-1 are skipped because only the positions between them are GoodsMeet
	 * rows; for example, a count of 4 reads positions 1 and 2.
	 */
	static List<Boolean> checks(ListView list) {
		List<Boolean> checks = new ArrayList<Boolean>();
		for (int i = 1; i < list.getCount() - 1; i++) {
			checks.add(((MeetListBen.GoodsMeet) list.getItemAtPosition(i)).checked);
		}
		return checks;
	}

	@Test
	public void loggedOutTabsOfferTheLoginScreen() throws Exception {
		MainActivity app = startApp().get();
		click(app, R.id.tab_meet);
		click(app, R.id.about_button);
		// When logged out, the about button starts LoginActivity, and the agenda button on the
		// schedule tab does the same.
		assertEquals(LoginActivity.class.getName(), next(app).getComponent().getClassName());
		click(app, R.id.tab_look);
		click(app, R.id.agenda_button);
		assertEquals(LoginActivity.class.getName(), next(app).getComponent().getClassName());
	}

	@Test
	public void viewingListShowsTheSessionsHouses() throws Exception {
		logInNewUser();
		addToViewingList("1");
		addToViewingList("3");
		MainActivity app = startApp().get();
		ListView list = meetTab(app, 2);
		assertEquals("2", ((TextView) app.findViewById(R.id.Meet_size)).getText());
		List<String> rows = texts(list);
		assertTrue(rows.containsAll(List.of("锦业时代 精装两室", "1800", "两室一厅", "89.50㎡", "紫薇花园 南北三室")));
		// Row 2 is the second house added, '3'; reopening the tab while offline must toast the
		// list error.
		clickRow(list, 2);
		assertEquals("3", next(app).getStringExtra("id"));
		offline(() -> click(app, R.id.tab_meet));
		assertEquals("列表网络错误", toast());
	}

	@Test
	public void selectAllTogglesTheRowsAndTheButtonsFollowTheChecks() throws Exception {
		logInNewUser();
		addToViewingList("1");
		addToViewingList("3");
		MainActivity app = startApp().get();
		ListView list = meetTab(app, 2);
		View time = app.findViewById(R.id.time_button);
		View unchosen = app.findViewById(R.id.weixuanzhong_button);
		MeetFragment meet = (MeetFragment) app.getFragmentManager().findFragmentById(R.id.main_page);
		// Select-all checks every row and fills meet.str, and the time button shows while any row
		// is checked.
		click(app, R.id.meet_check_all);
		assertEquals(List.of(true, true), checks(list));
		assertEquals(2, meet.str.size());
		assertEquals(View.VISIBLE, time.getVisibility());
		click(app, R.id.meet_check_all);
		assertEquals(List.of(false, false), checks(list));
		assertEquals(View.INVISIBLE, time.getVisibility());
		list.getChildAt(1).findViewById(R.id.checkbox).performClick();
		assertEquals(List.of(true, false), checks(list));
		assertEquals(View.VISIBLE, time.getVisibility());

		// Called directly, ChangeButtonstate leaves the time button visible for an empty list; for
		// one id it hides the time button and shows the unchosen button, and for two ids it does
		// the reverse.
		meet.ChangeButtonstate(new ArrayList<String>());
		assertEquals(View.VISIBLE, time.getVisibility());
		meet.ChangeButtonstate(new ArrayList<String>(List.of("1")));
		assertEquals(View.INVISIBLE, time.getVisibility());
		assertEquals(View.VISIBLE, unchosen.getVisibility());
		meet.ChangeButtonstate(new ArrayList<String>(List.of("1", "2")));
		assertEquals(View.VISIBLE, time.getVisibility());
		assertEquals(View.INVISIBLE, unchosen.getVisibility());
	}

	@Test
	public void deleteDialogCancelsOrDeletesTheCheckedRows() throws Exception {
		logInNewUser();
		addToViewingList("7");
		addToViewingList("1");
		addToViewingList("3");
		MainActivity app = startApp().get();
		ListView list = meetTab(app, 3);
		click(app, R.id.yuekandelete_View);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// delete_rl1 only closes the dialog; delete_rl2 with nothing checked toasts that no house
		// is selected.
		dialog.findViewById(R.id.delete_rl1).performClick();
		assertFalse(dialog.isShowing());
		click(app, R.id.yuekandelete_View);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_rl2).performClick();
		assertEquals("您未选中房源", toast());
		// Child 0 is the first position, so child 2 is house '1'; child 3 is checked and then
		// unchecked, which leaves only house '1' to delete.
		list.getChildAt(2).findViewById(R.id.checkbox).performClick();
		list.getChildAt(3).findViewById(R.id.checkbox).performClick();
		list.getChildAt(3).findViewById(R.id.checkbox).performClick();
		click(app, R.id.yuekandelete_View);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_rl2).performClick();
		settle();
		ListView shown = meetTab(app, 2);
		List<String> rows = texts(shown);
		assertTrue(rows.containsAll(List.of("电子城 大四室", "紫薇花园 南北三室")));
		assertFalse(rows.contains("锦业时代 精装两室"));
		// Deleting all the rows and pulling leaves a count of 2, the two extra positions only, and
		// house 7 still shows its details button afterwards.
		click(app, R.id.meet_check_all);
		click(app, R.id.yuekandelete_View);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_rl2).performClick();
		settle();
		pull(shown);
		waitFor(() -> shown.getCount() == 2);
		DetailsActivity details = details("7");
		assertEquals(View.VISIBLE, details.findViewById(R.id.housexiangqingBtn).getVisibility());
	}

	@Test
	public void bookingTurnsTheViewingListIntoAViewing() throws Exception {
		String phone = logInNewUser();
		addToViewingList("9");
		MainActivity app = startApp().get();
		meetTab(app, 1);
		click(app, R.id.meet_check_all);
		click(app, R.id.time_button);
		// The booking screen is started from the time button's intent and opens with the logged-in
		// phone as the contact.
		InventoryThreeActivity booking = start(InventoryThreeActivity.class, next(app));
		assertEquals(phone, ((TextView) booking.findViewById(R.id.inventory_contact_et)).getText().toString());
		// A time two days ahead is accepted: the screen finishes, toasts success, and the details
		// button of house 9 is visible.
		type(booking, R.id.inventory_time_et, inDays(2));
		click(booking, R.id.inventory_button);
		waitFor(booking::isFinishing);
		assertEquals("预约成功", toast());
		assertEquals(View.VISIBLE, details("9").findViewById(R.id.housexiangqingBtn).getVisibility());
	}

	@Test
	public void scheduleTabsShowUnviewedAndViewedBookings() throws Exception {
		String phone = logInNewUser();
		addToViewingList("2");
		// One booking is yesterday and one is tomorrow, so each schedule tab holds one record.
		book(inDays(-1));
		addToViewingList("4");
		book(inDays(1));
		MainActivity app = startApp().get();
		click(app, R.id.tab_look);
		assertEquals(phone, ((TextView) app.findViewById(R.id.PhoneNumber)).getText());
		waitFor(() -> app.findViewById(R.id.schedule_houses) != null
				&& ((ListView) app.findViewById(R.id.schedule_houses)).getChildCount() == 1);
		assertTrue(texts(app.findViewById(R.id.schedule_records)).contains(inDays(1)));
		assertTrue(texts(app.findViewById(R.id.schedule_houses)).contains("紫薇花园 简装两室"));
		// The second tab sets UserStatic.LookList to '1' and lists yesterday's booking with '1套'
		// and no house rows; the first tab sets it back to '0'.
		click(app, R.id.sched_Rltwo);
		assertEquals("1", UserStatic.LookList);
		waitFor(() -> ((ListView) app.findViewById(R.id.schedule_houses)).getCount() == 0
				&& ((ListView) app.findViewById(R.id.schedule_records)).getChildCount() == 1);
		assertTrue(texts(app.findViewById(R.id.schedule_records)).containsAll(List.of(inDays(-1), "1套")));
		click(app, R.id.sched_Rlone);
		assertEquals("0", UserStatic.LookList);
	}

	@Test
	public void gradingAViewedViewingSendsTheGrade() throws Exception {
		logInNewUser();
		addToViewingList("10");
		book(inDays(-2));
		// Setting LookList before the start opens the schedule tab on the viewed list, with its
		// tab drawn orange.
		UserStatic.LookList = "1";
		MainActivity app = startApp().get();
		click(app, R.id.tab_look);
		assertEquals(app.getColor(R.color.Button_Orange),
				((ColorDrawable) app.findViewById(R.id.sched_Rltwo).getBackground()).getColor());
		waitFor(() -> app.findViewById(R.id.YpingjiaBtn) != null);
		click(app, R.id.YpingjiaBtn);
		Intent intent = next(app);
		// The grade button's intent carries the booking under MeetId and is handed on to
		// GradeActivity.
		assertNotNull(intent.getStringExtra("MeetId"));
		GradeActivity grade = start(GradeActivity.class, intent);
		((RatingBar) grade.findViewById(R.id.grade_rating)).setRating(4);
		type(grade, R.id.grade_comment_et, "房子不错");
		click(grade, R.id.grade_button);
		waitFor(grade::isFinishing);
		assertEquals("评价成功", toast());
	}

	@Test
	public void scheduleAdaptersWriteOnlyTheirOwnRowsAndHousesTakeTheLayoutOfTheirState() {
		Context context = RuntimeEnvironment.getApplication();
		// Booking 1 is unfinished and has two houses, in states '0' and '1'; booking 2 is finished
		// and has no goods_arr.
		LookBean bean = new Gson().fromJson("{list_all:[{id:'1',is_finish:'0',how_oos:'a',order_time:'t0',"
				+ "goods_arr:[{state:'0',goods_name:'n0'},{state:'1',goods_name:'n1'}]},"
				+ "{id:'2',is_finish:'1',how_oos:'b',order_time:'t1'}]}", LookBean.class);
		WeiKanAdapter unviewed = new WeiKanAdapter(context, bean.getList_all());
		// The unviewed adapter fills only the unfinished row, with the count, the time and the
		// how_oos value, and leaves the finished row blank; the viewed adapter does the opposite
		// but always shows its '评价' label.
		assertEquals(List.of("2套", "t0", "a"), texts(unviewed.getView(0, null, null)));
		assertEquals(List.of("", "", ""), texts(unviewed.getView(1, null, null)));
		YiKanAdapter viewed = new YiKanAdapter(context, bean.getList_all());
		assertEquals(List.of("", "", "", "评价"), texts(viewed.getView(0, null, null)));
		assertEquals(List.of("2套", "t1", "b", "评价"), texts(viewed.getView(1, null, null)));
		List<LookBean.GoodsArr> rows = bean.getList_all().get(0).getGoods_arr();
		ListView list = new ListView(context);
		list.setAdapter(new undoneAdapter(context, rows));
		// A ListView creates its children only during layout, so it is measured and laid out at
		// 480 by 800 before child 0 is read, and again after notifyDataSetChanged; OR-ing each
		// size with EXACTLY forms the measure spec.
		list.measure(480 | View.MeasureSpec.EXACTLY, 800 | View.MeasureSpec.EXACTLY);
		list.layout(0, 0, 480, 800);
		// A state '0' row uses the layout with TwotitleTv; after the reverse, the state '1' row
		// comes first and uses the layout with OnetitleTv.
		assertNotNull(list.getChildAt(0).findViewById(R.id.TwotitleTv));
		Collections.reverse(rows);
		((undoneAdapter) list.getAdapter()).notifyDataSetChanged();
		list.measure(480 | View.MeasureSpec.EXACTLY, 800 | View.MeasureSpec.EXACTLY);
		list.layout(0, 0, 480, 800);
		assertNotNull(list.getChildAt(0).findViewById(R.id.OnetitleTv));
		assertNotNull(list.getChildAt(1).findViewById(R.id.TwotitleTv));
	}
}
