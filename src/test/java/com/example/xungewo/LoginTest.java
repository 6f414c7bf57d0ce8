/*
 * Checks the login and register screens against the test server. A correct pair finishes the login
 * screen and fills UserStatic and the cookie store, empty fields are refused on the screen itself,
 * and a refusal from the server keeps the screen open. One case sends requests through a local
 * HttpServer that answers every path with a short HTML page. It checks that a body which is not
 * JSON ends just like a failed request.
 */
package com.example.xungewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.activity.LoginActivity;
import com.activity.RegisterActivity;
import com.sun.net.httpserver.HttpServer;
import com.utils.MyCookieStore;
import com.utils.UserStatic;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LoginTest extends AppTest {

	@Test
	public void theRightPairLogsInAndKeepsTheSession() throws Exception {
		LoginActivity login = tryLogIn("13800000001", "123456");
		waitFor(login::isFinishing);
		assertEquals("登录成功", toast());
		assertEquals("1", UserStatic.userStaic);
		assertEquals("1", UserStatic.BrokerId);
		assertEquals("张伟", UserStatic.BrokerName);
		assertEquals("13800000001", UserStatic.BrokerPhone);
		// The first stored cookie is the session cookie named ECS_ID.
		assertEquals("ECS_ID", MyCookieStore.cookieStore.getCookies().get(0).getName());
	}

	@Test
	public void emptyFieldsAreRefusedAndAWrongPairShowsTheServersMessage() throws Exception {
		// Empty fields are refused without any wait, so the toast is already present right after
		// the click.
		tryLogIn("", "123456");
		assertEquals("手机号不能为空", toast());
		tryLogIn("13800000001", "");
		assertEquals("密码不能为空", toast());
		LoginActivity login = tryLogIn("13800000001", "wrong");
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertEquals("0", UserStatic.userStaic);
		click(login, R.id.login_fanhuiBtn);
		// The back button finishes the screen with result code 100.
		assertEquals(100, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
	}

	@Test
	public void aReplyThatIsNotTheServersJsonIsAFailedRequest() throws Exception {
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", exchange -> {
			// Six bytes, exactly the length of "<html>".
			exchange.sendResponseHeaders(200, 6);
			exchange.getResponseBody().write("<html>".getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		page.start();
		String proxy = System.getProperty("xutils.proxy");
		// Requests go through the proxy property to this page, and the property is restored in
		// finally.
		System.setProperty("xutils.proxy", "127.0.0.1:" + page.getAddress().getPort());
		try {
			LoginActivity login = tryLogIn("13800000001", "123456");
			waitFor(() -> "请求失败".equals(toast()));
			assertFalse(login.isFinishing());
			assertEquals("0", UserStatic.userStaic);
		} finally {
			System.setProperty("xutils.proxy", proxy);
			page.stop(0);
		}
	}

	static RegisterActivity register(String phone, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		click(login, R.id.noregisterTv);
		RegisterActivity register = start(RegisterActivity.class, next(login));
		type(register, R.id.register_phone_et, phone);
		type(register, R.id.register_password_et, password);
		click(register, R.id.register_button);
		return register;
	}

	@Test
	public void aNewNumberMakesAnAccountThatLogsIn() throws Exception {
		// A fresh number on each run avoids the already-registered reply; an existing number is
		// tested below.
		String phone = "137" + System.nanoTime() % 100000000L;
		RegisterActivity register = register(phone, "secret");
		waitFor(register::isFinishing);
		assertEquals("注册成功", toast());
		logIn(phone, "secret");
		assertEquals(phone, UserStatic.BrokerPhone);
	}

	@Test
	public void aTakenNumberOrAnEmptyFieldIsRefused() throws Exception {
		// 13800000001 is the account the login tests use, so it is already taken.
		RegisterActivity register = register("13800000001", "other");
		waitFor(() -> "该手机号已注册".equals(toast()));
		assertFalse(register.isFinishing());
		register("", "secret");
		assertEquals("手机号不能为空", toast());
		register("13612345678", "");
		assertEquals("密码不能为空", toast());
	}
}
