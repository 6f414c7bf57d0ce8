/*
 * Loads the schedule each time the view is created, sending the session cookies, and hands the
 * bookings to show(), which subclasses override. Here show keeps the bookings with is_finish "0"
 * for recordList and puts all their houses, in booking order, into houseList. withFinish is the
 * filter used by both this class and ScheduleFragmentOne.
 */
package com.quarevex;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.Adapter.WeiKanAdapter;
import com.Adapter.undoneAdapter;
import com.Ben.LookBean;
import com.example.xungewo.R;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.MyCookieStore;
import com.utils.ipUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule tab of viewings not yet made: each booking, then the houses to see.
 */
public class ScheduleFragmentTwo extends Fragment {
	protected ListView recordList;
	protected ListView houseList;
	private HttpUtils httpUtils = new HttpUtils();

	public static ScheduleFragmentTwo newInstance() {
		return new ScheduleFragmentTwo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.schedule_list, container, false);
		recordList = (ListView) view.findViewById(R.id.schedule_records);
		houseList = (ListView) view.findViewById(R.id.schedule_houses);
		httpUtils.configCookieStore(MyCookieStore.cookieStore);
		// The reply arrives after onCreateView has returned, possibly after the fragment has left
		// its activity.
		httpUtils.send(HttpRequest.HttpMethod.POST, ipUtils.IpLookList, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// getActivity is null once the fragment is detached, and the adapters would then
				// get no context, so the reply is dropped.
				if (getActivity() != null) {
					// The reply must hold list_all, because withFinish iterates it without a null
					// check.
					show(new Gson().fromJson(responseInfo.result, LookBean.class).getList_all());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络错误请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
		});
		return view;
	}

	protected void show(List<LookBean.ListAll> records) {
		List<LookBean.ListAll> unviewed = withFinish(records, "0");
		List<LookBean.GoodsArr> houses = new ArrayList<LookBean.GoodsArr>();
		for (LookBean.ListAll record : unviewed) {
			// Houses keep the order of their bookings. For example, bookings with 2 and 3 houses
			// give 5 rows, the first booking's two coming first.
			houses.addAll(record.getGoods_arr());
		}
		recordList.setAdapter(new WeiKanAdapter(getActivity(), unviewed));
		houseList.setAdapter(new undoneAdapter(getActivity(), houses));
	}

	protected static List<LookBean.ListAll> withFinish(List<LookBean.ListAll> records, String isFinish) {
		List<LookBean.ListAll> kept = new ArrayList<LookBean.ListAll>();
		for (LookBean.ListAll record : records) {
			// Calling equals on the constant means a null is_finish doesn't throw; such a booking
			// appears in neither tab.
			if (isFinish.equals(record.getIs_finish())) {
				kept.add(record);
			}
		}
		return kept;
	}
}
