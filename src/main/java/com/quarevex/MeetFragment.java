/*
 * Fetches a viewing list by POST and shows it in an AutoListView with pull-to-refresh and
 * load-more. loadData sends the request and sends the body to handler in a Message whose what
 * marks refresh (0) or load (1). The handler parses the body with Gson and refills the shared rows
 * list that the adapter displays. Rows can be checked; the id lists str and str1 decide whether
 * time_button or weixuanzhong_button is shown, and what the delete dialog sends to
 * adapter.httpdel. When UserStatic.userStaic is "0", a panel whose button opens LoginActivity is
 * shown instead.
 */
package com.quarevex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.MeetListAdapter;
import com.Ben.MeetListBen;
import com.activity.DetailsActivity;
import com.activity.InventoryThreeActivity;
import com.activity.LoginActivity;
import com.example.xungewo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.utils.MyCookieStore;
import com.utils.UserStatic;
import com.utils.ipUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MeetFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
	/**约看清单*/
	private AutoListView yuekanListView;
	private MeetListAdapter adapter;
	private View deleteView;
	/**
	 * Handed to MeetListAdapter by reference, so the handler changes it in place with clear and
	 * addAll. Assigning a new list here would leave the adapter on the old one.
	 */
	private List<MeetListBen.GoodsMeet> list = new ArrayList<MeetListBen.GoodsMeet>();
	private List<MeetListBen.GoodsMeet> goods_all_list = new ArrayList<MeetListBen.GoodsMeet>();
	
	/**请求网络*/
	private HttpUtils httpUtils = new HttpUtils();
	private RequestParams params;
	private View view1,view2;
	//返回的数据
	private String responseInfo;
	private LinearLayout LinearLayout1,LinearLayout2;
	private Button about_button;
	/**
	 * Static, so it refers to the label from the most recent onCreateView of any instance.
	 */
	private static TextView Meet_size;
	/**
	 * Counts presses of meet_check_all. An even value makes the next press check all rows, an odd
	 * one unchecks them: j=0 checks and becomes 1, the next press unchecks and makes it 2.
	 */
	private int j = 0;
	private TextView meet_check_all;
	 public Button time_button;
	 public  Button weixuanzhong_button;
	 private ArrayList<String> list_id;
	 public static MeetFragment context;
	 /**
	  * str gets rec ids from select-all; str1 is refilled from checked rows when time_button is
	  * pressed. Both empty means nothing is selected.
	  */
	 public ArrayList<String> str =new ArrayList<String>();
	 public ArrayList<String> str1 =new ArrayList<String>();
	 /**
	  * With exactly one id it hides and disables time_button and shows weixuanzhong_button; with
	  * two or more it does the reverse; null or empty changes nothing. Example: ["a"] hides
	  * time_button, ["a","b"] shows it.
	  */
	 public void ChangeButtonstate(ArrayList<String> id){/**修改底部按钮状态*/
		  if(id == null||id.size()==0){ 
		   }else if(id.size()  == 1){
		   time_button.setVisibility(View.INVISIBLE);
		   time_button.setClickable(false);
		   weixuanzhong_button.setVisibility(View.VISIBLE);
		  }else{
		   time_button.setVisibility(View.VISIBLE);
		   time_button.setClickable(true);
		   weixuanzhong_button.setVisibility(View.INVISIBLE);
		  }
		 }
	 
	 @Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		System.out.println("onCreateView");
	    view1 = inflater.inflate(R.layout.meet_all_fragment, container, false);
		meet_check_all=(TextView) view1.findViewById(R.id.meet_check_all);
		LinearLayout1=(LinearLayout) view1.findViewById(R.id.LinearLayout1);
		LinearLayout2=(LinearLayout) view1.findViewById(R.id.LinearLayout2);
		Meet_size=(TextView) view1.findViewById(R.id.Meet_size);
	    yuekanListView = (AutoListView) view1.findViewById(R.id.yuekanListView1);
	    time_button=(Button) view1.findViewById(R.id.time_button);
	    weixuanzhong_button=(Button) view1.findViewById(R.id.weixuanzhong_button);
	  
	   return view1;
	 }
	
	 
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			responseInfo = (String) msg.obj;
			System.out.println("约看清单返回数据--------------"+responseInfo);
			if(responseInfo != null){
				Type type = new TypeToken<MeetListBen>(){}.getType();
				Gson gson = new Gson();
				MeetListBen retentfromjson = gson.fromJson(responseInfo, type);
				goods_all_list = retentfromjson.getGoods_list();
				// what is 0 for a refresh (initData, onRefresh) and 1 for loading more (onLoad).
				// Both replace the rows rather than append. An empty goods list empties the rows.
				switch (msg.what) {
				case 0:
					if(goods_all_list.size() > 0){
						yuekanListView.onRefreshComplete();
						list.clear();
						list.addAll(goods_all_list);
						yuekanListView.setResultSize(list.size());
					}else{
						yuekanListView.onRefreshComplete();
						list.clear();
					}
					break;
				case 1:
					if(goods_all_list.size() > 0){
						yuekanListView.onLoadComplete();
						list.clear();
						list.addAll(goods_all_list);
						yuekanListView.setResultSize(0);
					}else{
						yuekanListView.onLoadComplete();
						list.clear();
					}
					break;
				}
				// Case 1 set the size to 0 and case 0 to the row count, but this line resets both
				// to the row count, so that is the final value.
				yuekanListView.setResultSize(list.size());
				adapter.notifyDataSetChanged();
				// The count label is rewritten to match the rows after every parsed response.
				Meet_size.setText(String.valueOf(list.size()));
			}else{
				// A failed request sends a message without a body: the refresh or load completes.
				if(msg.what == 0){
					yuekanListView.onRefreshComplete();
				}else{
					yuekanListView.onLoadComplete();
				}
				Toast.makeText(getActivity(), "列表网络错误", Toast.LENGTH_LONG).show();
			}
		};
	};
	
	@Override
	public void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd("MainScreen"); 
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {
			// With no ids selected, the bottom bar starts in its unselected state.
			if (str.size() ==0&& str1.size() ==0 ) {
				   time_button.setVisibility(View.INVISIBLE);
				   time_button.setClickable(false);
				   weixuanzhong_button.setVisibility(View.VISIBLE);
			}
    		MobclickAgent.onPageStart("MainScreen"); //统计页面
			if ("0".equals(UserStatic.userStaic)) {
			LinearLayout2.setVisibility(View.GONE);
			LinearLayout1.setVisibility(View.VISIBLE);
			about_button=(Button)view1.findViewById(R.id.about_button);
	        about_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					startActivity(intent);
				}
			});
			} else {
				LinearLayout2.setVisibility(View.VISIBLE);
				LinearLayout1.setVisibility(View.GONE);
				// The request runs asynchronously; its response is handled later through handler,
				// which uses the adapter created next.
				initData();
			// A new adapter over the same list is made and set on every resume in this branch.
			adapter = new MeetListAdapter(this.getActivity(), list,MeetFragment.this);
			// The request started by initData is asynchronous, so this count reflects the list as
			// it stood before; the handler writes the new count when the response arrives.
			if (list.size()==0) {
				Meet_size.setText("0");
			}else {
				Meet_size.setText(String.valueOf(list.size()));
			}
			yuekanListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			System.out.println("notifyDataSetChanged了");
			yuekanListView.setOnRefreshListener(this);
			yuekanListView.setOnLoadListener(this);
			yuekanListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Position 0 is the header, rows are 1..list.size(), and list.size()+1 is the
					// footer. With an empty list, position 1 is the footer and is caught first.
					// Example with 3 rows: position 2 opens list.get(1), and position 4 shows the
					// end-of-list toast.
					if(position == 1 && list.size() == 0){
						Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
					}else if(position == list.size() +1){
						Toast.makeText(getActivity(), "已加载全部", Toast.LENGTH_SHORT).show();
					}else if(position == 0){
						Toast.makeText(getActivity(), "加载中", Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(getActivity(), DetailsActivity.class);
						// The row's goods id reaches DetailsActivity as the "id" extra.
						intent.putExtra("id", list.get(position-1).getGoods_id().toString());
						startActivity(intent);
					}
				}
			});
			meet_check_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					time_button.setVisibility(View.VISIBLE);
					time_button.setClickable(true);
					weixuanzhong_button.setVisibility(View.INVISIBLE);
					if(j %2 == 0){
						// Checks every row and appends its rec id to str; str is not cleared
						// first.
						for(int i=0; i<list.size();i++){
							list.get(i).checked=true;
							str.add(list.get(i).getRec_id().toString());
							System.out.println("全选了============================="+str.get(i));
						}
						j++;
						System.out.println(j);
						adapter.notifyDataSetChanged();
					}else{
						// Unchecking clears str and str1 inside the loop. If the list is empty the
						// loop does not run, so the lists and the buttons shown just above stay as
						// they are.
						for(int i=0; i<list.size();i++){
							list.get(i).checked=false;
							System.out.println("全部取消了=========================");
							time_button.setVisibility(View.INVISIBLE);
							time_button.setClickable(false);
							weixuanzhong_button.setVisibility(View.VISIBLE);
							str1.clear();
							str.clear();
						}
						j++;
						adapter.notifyDataSetChanged();
					}
				}
			});
			
			deleteView = view1.findViewById(R.id.yuekandelete_View);
			deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DeleteDialog dialog = new DeleteDialog(getActivity());
					dialog.show();
				}
			});
			time_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					   // str1 is rebuilt from the checked rows on each press.
					   str1.clear();
					   for(int i=0; i<list.size();i++){
						   if(list.get(i).checked){
							   str1.add(list.get(i).getRec_id());
							}     
					   }
					   // The selection is checked again after str1 is rebuilt. With none, the bar
					   // reverts and a toast is shown; otherwise InventoryThreeActivity opens with
					   // no extras.
					   if ((str.size()==0)&&(str1.size()==0)) {
						time_button.setVisibility(View.INVISIBLE);
						time_button.setClickable(false);
						weixuanzhong_button.setVisibility(View.VISIBLE);
						Toast.makeText(getActivity(), "您未选中房源", Toast.LENGTH_SHORT).show();
						adapter.notifyDataSetChanged();
					} else {
						   Intent intent = new Intent(getActivity(),InventoryThreeActivity.class);
							    startActivity(intent);
						} 
				}
			});
			
	        }
		 super.onResume();
	}
	
	
	@Override
	protected void lazyLoad() {
		
	}
	
	@Override
	public void onLoad() {
		// what 1 makes the handler finish a load-more rather than a refresh.
		loadData(1);
	}
	
	/**
	 * Confirm dialog over the current selection: delete_rl1 only cancels. delete_rl2 cancels and,
	 * when str or str1 has ids, passes str and then str1 to adapter.httpdel, one call each;
	 * otherwise it shows a toast.
	 */
	private class DeleteDialog extends Dialog implements View.OnClickListener{
		private RelativeLayout quxiao, queding;
		public DeleteDialog(Context context) {
			super(context, R.style.dialogstyle);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.deletedialog);
			quxiao = (RelativeLayout) findViewById(R.id.delete_rl1);
			queding = (RelativeLayout) findViewById(R.id.delete_rl2);
			quxiao.setOnClickListener(this);
			queding.setOnClickListener(this);
		}
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.delete_rl1:
				this.cancel();
				break;
			case R.id.delete_rl2:
				this.cancel();
				if (str.size() == 0&&str1.size() == 0) {
					Toast.makeText(this.getContext(), "您未选中房源", Toast.LENGTH_SHORT).show();
				} else {
					adapter.httpdel(str);
				}
				if (!((str.size() == 0)&&(str1.size() == 0))) {
					  adapter.httpdel(str1);
				}
				break;
			}
		}
	}	
	
	private void initData() {
		loadData(0);
	}
	
	@Override
	public void onRefresh() {
		loadData(0);
	}
	
	private void loadData(final int what){
		// Sets the HTTP cache expiry to 1000 * 10 ms, which is 10 seconds.
		httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
		System.out.println("约看清单列表请求----------------------------------"+ipUtils.IpListMeet);
		//设置cookieStore
		httpUtils.configCookieStore(MyCookieStore.cookieStore);
		httpUtils.send(HttpRequest.HttpMethod.POST, ipUtils.IpListMeet, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Only while the tab is shown: the handler's toast needs the activity.
				if(getActivity() != null){
					handler.sendMessage(handler.obtainMessage(what));
				}
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The mode goes in what and the body in obj; the handler reads both to pick the
				// completion call and parse the rows.
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = arg0.result;
				handler.sendMessage(msg);
			}
		});
	}
}
