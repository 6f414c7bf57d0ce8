/*
 * Checks that the phone and password fields are filled, showing a message for the first empty one.
 * It then posts them as username and password to the register address. Unlike the other forms it
 * configures no cookie store, and MessageCallBack handles the answer.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.example.xungewo.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.MessageCallBack;
import com.utils.UtilsTime;
import com.utils.ipUtils;

/**
 * 注册界面: a phone number and a password make an account to log in with.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
	private EditText phone;
	private EditText password;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		phone = (EditText) findViewById(R.id.register_phone_et);
		password = (EditText) findViewById(R.id.register_password_et);
		findViewById(R.id.register_fanhuiBtn).setOnClickListener(this);
		findViewById(R.id.register_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.register_fanhuiBtn) {
			finish();
			return;
		}
		String user = phone.getText().toString();
		String pass = password.getText().toString();
		// Only emptiness is checked, so a phone of any length or of spaces passes, and the server
		// alone judges it.
		if (TextUtils.isEmpty(user)) {
			UtilsTime.showMessage(this, "手机号不能为空");
		} else if (TextUtils.isEmpty(pass)) {
			UtilsTime.showMessage(this, "密码不能为空");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("username", user);
			params.addBodyParameter("password", pass);
			httpUtils.send(HttpRequest.HttpMethod.POST, ipUtils.IpRegister, params, new MessageCallBack(this));
		}
	}
}
