/*
 * Shows a tab that, on each resume, either reveals a panel whose button opens LoginActivity (when
 * UserStatic.userStaic is "0") or reveals two header tabs that swap a schedule fragment into
 * R.id.LiScheduleone. UserStatic.LookList is shared state: the tab listeners write it and the next
 * onResume reads it to restore the same tab and highlight. onCreateView must run before onResume,
 * because onResume uses the views it stores. Analytics page tracking opens in onResume and closes
 * in onPause under the same page name.
 */
package com.quarevex;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.LoginActivity;
import com.example.xungewo.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.UserStatic;

public  class LookFragment extends BaseFragment {
	/**看房*/
	private Button agenda_button;
	private View view;
	private RelativeLayout sched_Rlone,sched_Rltwo;
	private LinearLayout  look1,look2;
	private TextView textView11,textView2,name,PhoneNumber;
	private FragmentManager fm;
	public LookFragment() {
		
	}
	/**
	 * Cached statically, so newInstance builds the fragment on its first call and returns that
	 * same object on every later call.
	 */
	private static LookFragment instance;
	private static boolean isLoaded = false;
	
	public static LookFragment newInstance() {
		if(instance == null)
		{
			instance = new LookFragment();
		}
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		view = inflater.inflate(R.layout.look_all_fragment, container, false);
		look1=(LinearLayout) view.findViewById(R.id.lookhouss_Lin_1);
		look2=(LinearLayout) view.findViewById(R.id.lookhouss_Lin_2);
		sched_Rlone = (RelativeLayout) view.findViewById(R.id.sched_Rlone);
		sched_Rltwo = (RelativeLayout) view.findViewById(R.id.sched_Rltwo);
		textView11 = (TextView) view.findViewById(R.id.yes_Look);
		textView2 = (TextView) view.findViewById(R.id.no_Look);
		// The starting highlight (textView2 white, sched_Rlone orange) matches the tab that is
		// loaded when LookList is "0". The other branch of onResume repaints all four views.
		textView2.setTextColor(Color.WHITE);
		sched_Rlone.setBackgroundResource(R.color.Button_Orange);
		name=(TextView) view.findViewById(R.id.name);
		PhoneNumber=(TextView) view.findViewById(R.id.PhoneNumber);
		return view;
	}
	
	@Override
	public void onResume() {
			MobclickAgent.onPageStart("MainScreen"); //统计页面
			// Read from UserStatic on every resume, so values changed elsewhere show when the tab
			// returns.
			name.setText(UserStatic.BrokerName);
			PhoneNumber.setText(UserStatic.BrokerPhone);
			if ("0".equals(UserStatic.userStaic)) {
			look2.setVisibility(View.GONE);
			look1.setVisibility(View.VISIBLE);
			// Looked up and given a new listener on each resume that takes this branch.
			agenda_button=(Button)view.findViewById(R.id.agenda_button);
	        agenda_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					startActivity(intent);
				}
			});
		}else {
			look2.setVisibility(View.VISIBLE);
			look1.setVisibility(View.GONE);
			// LookList picks the restored tab. "0" loads ScheduleFragmentTwo; any other value
			// loads ScheduleFragmentOne with the label colours and backgrounds swapped to match.
			if ("0".equals(UserStatic.LookList)) {
				// Kept in the fm field because both tab listeners below reuse it. They are
				// registered only after one of these two branches has assigned it.
				fm = getActivity().getFragmentManager();
				FragmentTransaction tran = fm.beginTransaction();
				tran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ScheduleFragmentTwo scheduleFragmentTwo = ScheduleFragmentTwo.newInstance();
				tran.replace(R.id.LiScheduleone,scheduleFragmentTwo);
				tran.commit();
			}else {
				textView2.setTextColor(Color.BLACK);
				textView11.setTextColor(Color.WHITE);
				sched_Rltwo.setBackgroundResource(R.color.Button_Orange);
				sched_Rlone.setBackgroundResource(R.color.Button_gray);
				fm = getActivity().getFragmentManager();
				FragmentTransaction tran = fm.beginTransaction();
				ScheduleFragmentOne scheduleFragmentOne=ScheduleFragmentOne.newInstance();
				tran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				tran.replace(R.id.LiScheduleone, scheduleFragmentOne);
				tran.commit();
			}
			sched_Rlone.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("InlinedApi")
				@Override
				public void onClick(View arg0) {
					UserStatic.LookList ="0";
					textView2.setTextColor(Color.WHITE);
					textView11.setTextColor(Color.BLACK);
					sched_Rltwo.setBackgroundResource(R.color.Button_gray);
					sched_Rlone.setBackgroundResource(R.color.Button_Orange);
					FragmentTransaction tran = fm.beginTransaction();
					tran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ScheduleFragmentTwo scheduleFragmentTwo = ScheduleFragmentTwo.newInstance();
					tran.replace(R.id.LiScheduleone,scheduleFragmentTwo);
					// Only this switch is added to the back stack, so Back pops it. The switch in
					// sched_Rltwo's listener is not added.
					tran.addToBackStack(null);
					tran.commit();
					isLoaded = true;
				}
			});
			sched_Rltwo.setOnClickListener(new View.OnClickListener() {			
				@SuppressLint("InlinedApi")
				@Override
				public void onClick(View arg0) {
				    // Any value other than "0" makes the next resume restore ScheduleFragmentOne
				    // with this tab highlighted.
				    UserStatic.LookList = "1";
					textView2.setTextColor(Color.BLACK);
					textView11.setTextColor(Color.WHITE);
					sched_Rltwo.setBackgroundResource(R.color.Button_Orange);
					sched_Rlone.setBackgroundResource(R.color.Button_gray);			
					FragmentTransaction tran = fm.beginTransaction();
					tran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ScheduleFragmentOne scheduleFragmentOne=ScheduleFragmentOne.newInstance();
					tran.replace(R.id.LiScheduleone, scheduleFragmentOne);
					tran.commit();

				}
			});
		}
	super.onResume();
	}
	@Override
	protected void lazyLoad() {
		
	}
	@Override
	public void onPause() {
		super.onPause();
		// Closes the "MainScreen" page that onResume opened.
		MobclickAgent.onPageEnd("MainScreen"); 
	}
	
}
