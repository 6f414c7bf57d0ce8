/*
 * Hosts three tabs in two containers. The house list lives in main_list; it is added once in
 * onCreate and afterwards only hidden or shown. main_page holds the viewing list or the schedule,
 * rebuilt each time one of those tabs is tapped. Every tab tap toggles which container is visible.
 */
package com.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.example.xungewo.R;
import com.quarevex.ListFragment;
import com.quarevex.LookFragment;
import com.quarevex.MeetFragment;

/**
 * The start: tabs for the house list, the viewing list and the viewing schedule.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private View listTab;
	private View pageTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		listTab = findViewById(R.id.main_list);
		pageTab = findViewById(R.id.main_page);
		// Added only once, and tab switches just hide it, so its loaded pages stay in place.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_list, ListFragment.newInstance()).commit();
		findViewById(R.id.tab_list).setOnClickListener(this);
		findViewById(R.id.tab_meet).setOnClickListener(this);
		findViewById(R.id.tab_look).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		boolean list = v.getId() == R.id.tab_list;
		listTab.setVisibility(list ? View.VISIBLE : View.GONE);
		pageTab.setVisibility(list ? View.GONE : View.VISIBLE);
		if (!list) {
			// A new fragment replaces the page on every tap, so these tabs reload each time they
			// are chosen.
			getFragmentManager().beginTransaction().replace(R.id.main_page,
					v.getId() == R.id.tab_meet ? new MeetFragment() : LookFragment.newInstance()).commit();
		}
	}
}
