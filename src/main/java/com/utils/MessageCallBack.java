/*
 * Turns a server reply into feedback on the activity it was built with. onSuccess parses the JSON
 * body into Messages and toasts its message, and it finishes the activity only when the error code
 * is the string "0". A transport failure only toasts a fixed text and leaves the screen open for
 * another try.
 */
package com.utils;

import android.app.Activity;

import com.Ben.Messages;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * The reply to a form screen (register, booking, grade): shows the server's message and closes the
 * screen once the server accepts.
 */
public class MessageCallBack extends RequestCallBack<String> {
	private final Activity activity;

	public MessageCallBack(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Messages messages = new Gson().fromJson(responseInfo.result, Messages.class);
		UtilsTime.showMessage(activity, messages.getMessage());
		if ("0".equals(messages.getError())) {
			activity.finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		UtilsTime.showMessage(activity, "请求失败");
	}
}
