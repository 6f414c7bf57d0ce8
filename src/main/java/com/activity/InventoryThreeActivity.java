/*
 * Posts a booking for the whole viewing list: order_time comes from the time field and how_oos
 * from the contact field, which starts out filled with UserStatic.BrokerPhone. The request carries
 * the session cookies, and MessageCallBack handles the answer. Nothing here checks the time's
 * format.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.example.xungewo.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.MessageCallBack;
import com.utils.MyCookieStore;
import com.utils.UserStatic;
import com.utils.ipUtils;

/**
 * 预约看房: books a viewing of the whole viewing list at a time ("yyyy-MM-dd HH:mm") with a
 * contact; the server turns the list into a viewing of the schedule.
 */
public class InventoryThreeActivity extends Activity implements View.OnClickListener {
	private EditText time;
	private EditText contact;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_inventory_three);
		time = (EditText) findViewById(R.id.inventory_time_et);
		contact = (EditText) findViewById(R.id.inventory_contact_et);
		// The prefill is only a starting value; whatever the field holds when the button is tapped
		// is sent.
		contact.setText(UserStatic.BrokerPhone);
		findViewById(R.id.inventory_fanhuiBtn).setOnClickListener(this);
		findViewById(R.id.inventory_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.inventory_fanhuiBtn) {
			finish();
			return;
		}
		RequestParams params = new RequestParams();
		// Sent as typed, even when empty, so the server alone judges the "yyyy-MM-dd HH:mm" form.
		params.addBodyParameter("order_time", time.getText().toString());
		params.addBodyParameter("how_oos", contact.getText().toString());
		// The shared cookie store ties the booking to the logged-in session, and it is that
		// session's viewing list that gets booked.
		httpUtils.configCookieStore(MyCookieStore.cookieStore);
		httpUtils.send(HttpRequest.HttpMethod.POST, ipUtils.IpBook, params, new MessageCallBack(this));
	}
}
