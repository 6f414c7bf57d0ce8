/*
 * The base class for every test. Before each test it starts the HTTP server of the server package,
 * once per JVM and on a free port, and points both the property read by ipUtils and the property
 * xutils.proxy at that port. It then clears every static the app keeps between screens, so each
 * test begins logged out. The static helpers drive screens the way a user would, by typing,
 * clicking and pulling the list, and they pump the main looper while replies arrive from other
 * threads. Tests therefore wait with waitFor instead of asserting right away.
 */
package com.example.xungewo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.DetailsActivity;
import com.activity.InventoryThreeActivity;
import com.activity.LoginActivity;
import com.activity.MainActivity;
import com.quarevex.ListFragment;
import com.quarevex.LookFragment;
import com.quarevex.MapFragment;
import com.utils.ButtonDouble;
import com.utils.MyCookieStore;
import com.utils.UserStatic;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.HouseServer;

/** Runs the app against the server stand-in of stubs/, started once for the whole test run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * A counter appended to each new phone number, so that two accounts made within the same
	 * nanosecond window still differ.
	 */
	private static final AtomicInteger USERS = new AtomicInteger();

	/** Starts the server once, and gives each test the static state of a newly started app. */
	@Before
	public void startServerAndLogOut() throws Exception {
		// The property doubles as a once-only flag. The first test sets it and it stays for the
		// rest of the JVM, so later tests reuse the same server. It has to be set before ipUtils
		// first loads, because that class fixes its addresses at load time.
		if (System.getProperty("xungewo.server") == null) {
			// Port 0 asks the system for a free port; the port actually chosen is returned and
			// used in both properties.
			int port = HouseServer.start(0);
			System.setProperty("xungewo.server", "http://127.0.0.1:" + port + "/");
			System.setProperty("xutils.proxy", "127.0.0.1:" + port);
		}
		UserStatic.userStaic = "0";
		UserStatic.LookList = "0";
		UserStatic.BrokerName = null;
		UserStatic.BrokerPhone = null;
		MyCookieStore.cookieStore = null;
		// These private statics are reset by reflection, so the names must match the fields
		// exactly or the reset throws.
		ReflectionHelpers.setStaticField(ListFragment.class, "instance", null);
		ReflectionHelpers.setStaticField(LookFragment.class, "instance", null);
		ReflectionHelpers.setStaticField(MapFragment.class, "drillLevel", 0);
		ReflectionHelpers.setStaticField(ButtonDouble.class, "lastClickTime", 0L);
		// mImageUrl is a shared static list, so it is emptied in place rather than replaced.
		ReflectionHelpers.<List<?>>getStaticField(DetailsActivity.class, "mImageUrl").clear();
	}

	/** Lets the main thread run until the condition holds, as the replies come in. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 rounds of 5 ms real sleep plus 10 ms of looper time, so the wait gives up
		// after at least five seconds of wall time. The assert after the loop turns a timeout into
		// a test failure.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(5);
			// The real sleep lets network threads deliver their replies. idleFor then runs the
			// main-thread work posted meanwhile, including delayed posts due within 10 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	/** Runs the main thread for a while, for things that should not happen. */
	static void settle() throws InterruptedException {
		// A fixed 40 rounds, about 200 ms of real time and 400 ms of looper time, used where
		// nothing is expected to change.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Runs a step with the network cut off. */
	static void offline(Runnable step) throws InterruptedException {
		String proxy = System.getProperty("xutils.proxy");
		// Points the proxy property at port 1 on this host, where nothing normally listens, so
		// requests made during the step fail. settle then gives their failure callbacks time to
		// run.
		System.setProperty("xutils.proxy", "127.0.0.1:1");
		try {
			step.run();
			settle();
		} finally {
			// Restored in finally, so a failing step cannot leave later tests cut off from the
			// server.
			System.setProperty("xutils.proxy", proxy);
		}
	}

	/** Drags the list's header down, as a finger does to refresh. */
	static void pull(ListView list) {
		// All three events share one timestamp. The move from y=10 to y=300 is a 290-pixel drag,
		// and the up event ends it at the same point.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start and resume, so its views exist when this
		// returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static ActivityController<MainActivity> startApp() throws InterruptedException {
		// The list counts its header and footer, so a count above 2 means at least one house row
		// has arrived.
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		ListView list = app.get().findViewById(R.id.list);
		waitFor(() -> list.getCount() > 2);
		return app;
	}

	static Intent next(Activity activity) {
		// getNextStartedActivity consumes the intent it returns, so a second call gives the
		// following intent or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String toast() {
		// The text of the most recent toast, or null if no toast has been shown.
		return ShadowToast.getTextOfLatestToast();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// idle runs the main-thread work that the click posted and that is due now, but not
		// delayed posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void clickRow(ListView list, int position) {
		// The row view is built fresh from the adapter instead of being taken from the screen, so
		// rows that are off screen can also be clicked. The position is passed as the row id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The texts of the visible text views below the view, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Invisible and gone subtrees are skipped entirely, together with all their text.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// TextView subclasses, such as EditText and Button, are also counted as text.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** A new account made on the server, so that each test has its own lists. */
	static String newPhone() throws Exception {
		// Example: a nanoTime remainder of 12345678 and a counter of 3 give "139123456783". The
		// remainder is not zero-padded, so the lengths of the numbers vary.
		String phone = "139" + System.nanoTime() % 100000000L + USERS.incrementAndGet();
		// Registers directly over HTTP without going through the screens. setDoOutput makes the
		// write a POST of form fields, and only a 200 reply is accepted.
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("xungewo.server") + "register")
				.openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(("username=" + phone + "&password=pw").getBytes(StandardCharsets.UTF_8));
		assertTrue(connection.getResponseCode() == 200);
		return phone;
	}

	static LoginActivity tryLogIn(String phone, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.login_name_et, phone);
		type(login, R.id.login_password_et, password);
		// Does not wait for the reply; callers wait for a toast or for the screen to finish.
		click(login, R.id.login_button);
		return login;
	}

	/** Logs in through the login screen. */
	static void logIn(String phone, String password) throws InterruptedException {
		// Waits until the login screen finishes itself, which is how a successful login shows
		// here.
		waitFor(tryLogIn(phone, password)::isFinishing);
	}

	static String logInNewUser() throws Exception {
		String phone = newPhone();
		logIn(phone, "pw");
		return phone;
	}

	static DetailsActivity details(String id) throws InterruptedException {
		DetailsActivity details = start(DetailsActivity.class, new Intent().putExtra("id", id));
		TextView title = details.findViewById(R.id.Details_title);
		// An empty title means the details reply has not yet been applied to the screen.
		waitFor(() -> title.length() > 0);
		return details;
	}

	/** Adds a house to the viewing list from its details page, as a logged-in user does. */
	static DetailsActivity addToViewingList(String id) throws InterruptedException {
		DetailsActivity details = details(id);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(details, R.id.housexiangqingBtn);
		// Success is read from the screen: the added label becomes visible.
		waitFor(() -> details.findViewById(R.id.yijiaruqingdan).getVisibility() == View.VISIBLE);
		return details;
	}

	/** Books a viewing of the viewing list at the given time. */
	static void book(String time) throws InterruptedException {
		InventoryThreeActivity booking = start(InventoryThreeActivity.class, new Intent());
		type(booking, R.id.inventory_time_et, time);
		click(booking, R.id.inventory_button);
		// Waits for the booking screen to close itself after the reply arrives.
		waitFor(booking::isFinishing);
	}
}
