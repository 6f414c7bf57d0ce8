/*
 * Reuses ScheduleFragmentTwo's loading and layout but shows only bookings whose is_finish is "1",
 * through YiKanAdapter, and leaves houseList without an adapter.
 */
package com.quarevex;

import com.Adapter.YiKanAdapter;
import com.Ben.LookBean;

import java.util.List;

/**
 * The schedule tab of viewings already made, each with its button to grade it.
 */
public class ScheduleFragmentOne extends ScheduleFragmentTwo {

	public static ScheduleFragmentOne newInstance() {
		return new ScheduleFragmentOne();
	}

	@Override
	protected void show(List<LookBean.ListAll> records) {
		recordList.setAdapter(new YiKanAdapter(getActivity(), withFinish(records, "1")));
	}
}
