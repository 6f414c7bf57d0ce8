/*
 * Lists the other houses of a plot, read from the DetailsBean in the "list" extra, using the
 * house-list adapter. A tap opens DetailsActivity with that house's id.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.Adapter.MyListViewAdapter;
import com.Ben.DetailsBean;
import com.Ben.MyListBen;
import com.example.xungewo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 同小区房源: the other houses of a house's plot; a tap opens one's details.
 */
public class SameHouseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_same_house);
		// The extra is required: without it, getExtras or the bean is null and onCreate throws.
		DetailsBean bean = (DetailsBean) getIntent().getExtras().getSerializable("list");
		// Copying is needed because Java generics are invariant, so a List<Same_area_list> is not
		// a List<MyListBen.Goods>. A null same_area_list throws here.
		final List<MyListBen.Goods> houses = new ArrayList<MyListBen.Goods>(bean.getSame_area_list());
		ListView listView = (ListView) findViewById(R.id.same_house_list);
		listView.setAdapter(new MyListViewAdapter(this, houses));
		listView.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent(SameHouseActivity.this, DetailsActivity.class);
			// houses is the same list the adapter was given, so position is used as its index.
			intent.putExtra("id", houses.get(position).getId());
			startActivity(intent);
		});
		findViewById(R.id.same_house_fanhuiBtn).setOnClickListener(v -> finish());
	}
}
