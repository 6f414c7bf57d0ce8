/*
 * Posts a grade for one viewing: the viewing id from the "MeetId" extra, the star count and the
 * comment text. The request goes with the session cookies, and MessageCallBack handles the answer.
 * The back button just closes the screen.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;

import com.example.xungewo.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.MessageCallBack;
import com.utils.MyCookieStore;
import com.utils.ipUtils;

/**
 * 评价: grades the viewing named by the extra "MeetId", from one to five stars with a comment.
 */
public class GradeActivity extends Activity implements View.OnClickListener {
	private RatingBar rating;
	private EditText comment;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_grade);
		rating = (RatingBar) findViewById(R.id.grade_rating);
		comment = (EditText) findViewById(R.id.grade_comment_et);
		findViewById(R.id.grade_fanhuiBtn).setOnClickListener(this);
		findViewById(R.id.grade_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Any click that is not the back button is taken as the grade button.
		if (view.getId() == R.id.grade_fanhuiBtn) {
			finish();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", getIntent().getStringExtra("MeetId"));
		// The cast drops any fraction, so a rating of 3.5 is sent as "3".
		params.addBodyParameter("grade", String.valueOf((int) rating.getRating()));
		params.addBodyParameter("comment", comment.getText().toString());
		// The shared store carries the login cookies, which tie the grade to the session. Each tap
		// sends one more request.
		httpUtils.configCookieStore(MyCookieStore.cookieStore);
		httpUtils.send(HttpRequest.HttpMethod.POST, ipUtils.IpGrade, params, new MessageCallBack(this));
	}
}
