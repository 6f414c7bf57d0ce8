/*
 * Shows one listing whose id comes from the intent extra "id": onCreate sends a GET for its
 * details, and three actions (collect, add to viewing list, back) send their own requests. Every
 * response is posted to the shared handler, which picks a branch by msg.what (1 collect, 2
 * details, 3 add) and updates the UI on the main thread. Branch 2 fills the text views, the
 * expandable community list, the static map and the image carousel, and stores bean, lat, lon and
 * the same-area list that the click listeners later read. The static mImageUrl list outlives any
 * one activity, so each exit path clears it.
 */
package com.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.MeetListAdapter;
import com.Adapter.MyExpandableListViewAdapter;
import com.Ben.CartGoods;
import com.Ben.DetailsBean;
import com.Ben.Messages;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.example.xungewo.R;
import com.quarevex.AutoListView;
import com.quarevex.CustomExpandableListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.ButtonDouble;
import com.utils.ImageCycleView;
import com.utils.MyCookieStore;
import com.utils.RemoveZero;
import com.utils.XutilsBitMap;
import com.utils.ipUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页
 */
public class DetailsActivity extends FragmentActivity implements
		OnGetPoiSearchResultListener,OnGetSuggestionResultListener {
	
	/**框架**/
	private AutoListView listView;
	private TextView Details_title;
	private TextView Details_house;
	private TextView Details_money;
	private TextView Details_tier;
	private TextView Details_time;
	private TextView Details_site;
	private ImageButton Attention_btn;
	private ImageView Map_image;
	private RelativeLayout bigRel;
	private Button house_fanhuiBtn;
	private Button housexiangqingBtn;
	private TextView textView9,siteService,textView14;
	private Button yijiaruyuekan;
	private CustomExpandableListView expandableListView;
	private MyExpandableListViewAdapter adapter2;
	private CartGoods cartGoods;
	private RelativeLayout Llone6;
	
	
	/**
	 * One inner list of row strings per entry in group, at the same index; addInfo keeps the two
	 * lists in step.
	 */
	private List<List<String>> child;
	private List<String> group;
	
	/**参数**/
	private MeetListAdapter adapter;
	private RequestParams params;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Starts empty and is replaced by the details response's list; the Llone6 click passes
	 * whatever it holds at that moment.
	 */
	private List<DetailsBean.Same_area_list> same_area_list_all = new ArrayList<DetailsBean.Same_area_list>();
	private List<DetailsBean.Pictures> pictures = new ArrayList<DetailsBean.Pictures>();
	private DetailsBean bean;
	private DetailsBean.Same_area_list sal;
	private Intent intent;
	private Messages messages;

	// 承装所有轮播图片的url
	private static List<String> mImageUrl = new ArrayList<String>();
	// 图片轮播控件
	private ImageCycleView mAdView;

	/**
	 * Listing id from the intent extra "id", used in the details and collect URLs and as goods_id
	 * when adding to the list.
	 */
	private String ser;

	/**
	 * Longitude and latitude as strings, taken from the details response; image() builds the map
	 * URL from them and the map click passes them to DetailsMap.
	 */
	private String lon;
	private String lat;
	private String site;
	
	/**
	 * Created in MapPoi with this activity registered as both POI and suggestion listener.
	 */
	private PoiSearch mPoiSearch = null;
	private SuggestionSearch mSuggestionSearch = null;

	private ImageView[] mImageViews;
	/**
	 * Only read as the third argument to mAdView.setImageResources.
	 */
	public int stype = 0;
	// 接收返回码
	private String  responseInfo,houseSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_houseparticulars);
		// 通过ID拿到数据
		ser = getIntent().getStringExtra("id");
		System.out.println("详情请求ID--------------" + ser);
		// The id is appended as a query parameter, so an id of "42" gives IpListDetails followed
		// by "&id=42".
		String url1 = ipUtils.IpListDetails + "&id=" + ser;
		// 1000 * 10 = 10000 ms cache expiry for this HttpUtils instance's GET requests.
		httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
		// Shares the app-wide cookie store so the session cookies go with the request.
		httpUtils.configCookieStore(MyCookieStore.cookieStore);
		httpUtils.send(HttpRequest.HttpMethod.GET, url1, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("发送失败" + arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Message msg = Message.obtain();
				msg.obj = response.result;
				// what = 2 selects the details branch in handler.
				msg.what = 2;
				handler.sendMessage(msg);
			}

		});

		findViews();
		
		MapPoi();

		MapPoi();
	}
	
	
	/**
	 * Each call makes new search instances with this activity as listener; the three result
	 * callbacks below have empty bodies, so any results are dropped.
	 */
	private void MapPoi(){
			// 初始化搜索模块，注册事件监听
											mPoiSearch = PoiSearch.newInstance();
											mPoiSearch
													.setOnGetPoiSearchResultListener(this);
											mSuggestionSearch = SuggestionSearch
													.newInstance();
											mSuggestionSearch
													.setOnGetSuggestionResultListener(this);
	}
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult arg0) {

	}
	/**
	 * mImageUrl is static, so it is cleared before finishing to keep this listing's URLs out of
	 * the next details screen.
	 */
	@Override
	public void onBackPressed() {
		mImageUrl.clear();
		finish();
	}

	/**
	 * Binds every view and attaches the collect, same-area, back and add-to-list click listeners;
	 * must run before any handler branch touches the views.
	 */
	public void findViews() {

		siteService = (TextView) findViewById(R.id.siteService);
		Map_image = (ImageView) findViewById(R.id.Map_image);
		mAdView = (ImageCycleView) findViewById(R.id.ad_view);
		house_fanhuiBtn = (Button) findViewById(R.id.house_fanhuiBtn);
		housexiangqingBtn = (Button) findViewById(R.id.housexiangqingBtn);
		Attention_btn = (ImageButton) findViewById(R.id.Attention_btn);
		textView9 = (TextView) findViewById(R.id.textView9);
		Llone6 = (RelativeLayout) findViewById(R.id.Llone6);
		bigRel = (RelativeLayout) findViewById(R.id.bigRel);
		// 小区详情列表***************************************************
		expandableListView = (CustomExpandableListView) findViewById(R.id.textView131);
		yijiaruyuekan = (Button) findViewById(R.id.yijiaruqingdan);
		Details_title = (TextView) findViewById(R.id.Details_title);
		Details_house = (TextView) findViewById(R.id.Details_house);
		Details_money = (TextView) findViewById(R.id.Details_money);
		Details_tier = (TextView) findViewById(R.id.Details_tier);
		Details_time = (TextView) findViewById(R.id.Details_time);
		Details_site = (TextView) findViewById(R.id.Details_site);
		textView14 = (TextView) findViewById(R.id.textView14);

		// 收藏按钮
		Attention_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
		
				// The collected icon is set at tap time, before the server replies, and the error
				// branch does not reset it.
				Attention_btn.setBackgroundResource(R.drawable.shoucang_2);
				intent = getIntent();
				ser = intent.getStringExtra("id");
				// Same id as in onCreate, plus android=1, sent as a GET whose reply goes to
				// handler with what = 1.
				String url = ipUtils.Ipcollect + "&id=" + ser+"&android=1";
				System.out.println(url+"--------------------------");
				httpUtils.configCookieStore(MyCookieStore.cookieStore);
				httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
				httpUtils.send(HttpRequest.HttpMethod.GET, url,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> response) {
								Message msg = Message.obtain();
								msg.what = 1;
								msg.obj = response.result;
								handler.sendMessage(msg);
								System.out.println("发送成功"
										+ "======================================"
										+ ser);
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								System.out.println("发送失败" + arg1);
							}
						});
		
			}
		});
		Llone6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Null only if the details JSON gave no same-area list; an empty list still opens
				// SameHouseActivity.
				if (same_area_list_all != null) {

					// Wraps the list in a fresh DetailsBean so it can travel as one Serializable
					// extra under the key "list".
					DetailsBean dd = new DetailsBean();
					dd.setSame_area_list(same_area_list_all);
					Intent intent = new Intent(DetailsActivity.this,
							SameHouseActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", dd);
					intent.putExtras(bundle);
					startActivity(intent);

				} else {
					Toast.makeText(DetailsActivity.this, "暂无同小区房源", Toast.LENGTH_SHORT).show();
				}
			}
		});
		house_fanhuiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mImageUrl.clear();
				finish();

			}
		});
		housexiangqingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isFastDoubleClick filters rapid repeat taps so one tap sends one POST.
				if (!ButtonDouble.isFastDoubleClick()) {

					params = new RequestParams();
					httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
					// One unit (number "1") of goods ser with empty parent, quick and spec,
					// serialized by Gson into the "goods" body parameter of the POST to IpAddMeet.
					cartGoods = new CartGoods();
					cartGoods.setNumber("1");
					cartGoods.setParent("");
					cartGoods.setQuick("");
					cartGoods.setSpec("");
					cartGoods.setGoods_id(ser);
					Gson json = new Gson();
					params.addBodyParameter("goods",
							json.toJson(cartGoods));

					httpUtils.configCookieStore(MyCookieStore.cookieStore);
					String url = ipUtils.IpAddMeet;
					System.err.println("*---------------ID--------------"
							+ ser);
					System.out.println("URL--------------------------" + url);
					httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									System.out.println("发送失败" + arg1);
								}

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									Message msg = Message.obtain();
									msg.obj = arg0.result;
									// what = 3 selects the add-to-list branch in handler.
									msg.what = 3;
									handler.sendMessage(msg);
								}
							});
				}
			}
		});
	}

	/**
	 * Runs on the main thread and turns each response string into UI changes; the branch is chosen
	 * by msg.what as set in the three request callbacks.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 收藏
			case 1:
				responseInfo = (String) msg.obj;
				System.out.println("详情返回数据-----------" + responseInfo);
				if (responseInfo != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<Messages>() {
					}.getType();
					messages = gson.fromJson(
							responseInfo, type);
					// Error "1" shows the server's message; any other error value is reported as a
					// successful collect.
					if (messages.getError().equals("1")) {
						Toast.makeText(DetailsActivity.this, messages.getMessage().toString(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(DetailsActivity.this, "收藏成功，点击我的收藏查看",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;

			// 获取接口数据更新UI
			case 2:
				responseInfo = (String) msg.obj;
				System.out.println("详情返回数据-----------" + responseInfo);

				if (responseInfo != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<DetailsBean>() {
					}.getType();
					bean = gson.fromJson(
							responseInfo, type);
					initData();
					// have_cart "1" means the listing is already in the viewing list, so the add
					// button is hidden and disabled and the added label shown instead.
					if (bean.getHave_cart().toString().equals("1")) {
						housexiangqingBtn.setVisibility(View.INVISIBLE);
						housexiangqingBtn.setClickable(false);
						yijiaruyuekan.setVisibility(View.VISIBLE);
					}
					same_area_list_all = bean.getSame_area_list();
					pictures = bean.getPictures();
					RemoveZero removeZero = new RemoveZero();
					// houseSize and the Details_house text are set only when house_size is
					// non-null; otherwise houseSize stays null or keeps its previous value.
					if (bean.getGoods().getHouse_size() != null) {
					
						 houseSize = removeZero.RemoveZero(bean
								.getGoods().getHouse_size());
					
					Details_house.setText(bean.getGoods().getHouse_type()
							+ "  " + houseSize + "平米");
				}
					Details_title.setText(bean.getGoods().getGoods_name());
					Details_money.setText(bean.getGoods().getShop_price());
					// A house_step of "5" shows as "5层".
					Details_tier.setText(bean.getGoods().getHouse_step()
							+ "层");
					Details_time.setText(bean.getGoods().getAdd_time());
					Details_site.setText(bean.getGoods().getDistrict_name());
					textView9.setText(bean.getGoods().getDecorate());
					siteService.setText(bean.getGoods().getAddress());
					// lat and lon are assigned before image(), which reads them to build the map
					// URL and the map click extras.
					lat = bean.getGoods().getLat();
					lon = bean.getGoods().getLng();
					image();

					// Each image URL is ipUtils.IpListImage plus the relative img_url, put in the
					// static list, emptied first, before the carousel is given it.
					mImageUrl.clear();
					for (int i = 0; i < pictures.size(); i++)
						mImageUrl.add(ipUtils.IpListImage
								+ pictures.get(i).getImg_url().toString());

					// The carousel gets the refilled static list together with the no-op click
					// listener and stype.
					mAdView.setImageResources(mImageUrl,
							mAdCycleViewListener, stype);
				
					System.out.println(houseSize);
				} else {
					Toast.makeText(DetailsActivity.this, "详情网络错误",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case 3:
				responseInfo = (String) msg.obj;

				Gson gson = new Gson();
				try {
					// Parsed only to print the response; a JSONException is logged and the Gson
					// mapping below still runs.
					JSONObject object = new JSONObject(responseInfo);
					System.out.println("----------------------" + object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				try{
				Messages messages = gson.fromJson(
						responseInfo, Messages.class);

				// "0" swaps the add button for the added label and opens the success dialog; "100"
				// sends the user to LoginActivity; any other code is only logged.
				if (messages.getError().equals("0")) {
					housexiangqingBtn.setVisibility(View.INVISIBLE);
					housexiangqingBtn.setClickable(false);
					yijiaruyuekan.setVisibility(View.VISIBLE);
					Toast.makeText(DetailsActivity.this, "添加成功",
							Toast.LENGTH_SHORT).show();
					DetailsDialog detailsDialog = new DetailsDialog(
							DetailsActivity.this);
					detailsDialog.show();
				} else if (messages.getError().equals("100")) {
					Toast.makeText(DetailsActivity.this, "您还未登录", Toast.LENGTH_LONG)
							.show();
					Intent intent = new Intent();
					intent.setClass(DetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					System.out.println("错误信息--------" + messages.getMessage());
				}}
				catch(Exception e){
					// Reached when the response cannot be mapped to Messages or its error field is
					// missing, making equals throw; the user sees the already-added toast and the
					// screen closes.
					Toast.makeText(DetailsActivity.this, "您已加入约看清单",Toast.LENGTH_SHORT).show();
					finish();
					System.out.println(e.toString());
				}
				System.out.println("详情返回数据-----------" + responseInfo);
				break;
			}
		}

	};
	
	/**
	 * Rebuilds group and child from scratch on each details response, so one group of six
	 * community rows is shown, then hands both lists to a new adapter.
	 */
	private void initData() {
		group = new ArrayList<String>();
		child = new ArrayList<List<String>>();
		addInfo("小区详情  ",
				new String[] { bean.getArea_info().getArea_name().equals("")?"小区名称  :  /" :"小区名称  :  "+bean.getArea_info().getArea_name().toString(),
						bean.getArea_info().getBuild_year().equals("")?"建造年代  :  /" :"建造年代  :  "+bean.getArea_info().getBuild_year().toString(),
						bean.getArea_info().getGreen_ratio().equals("")?"绿化率      :  /" : "绿化率      :  "+bean.getArea_info().getGreen_ratio().toString()+" %",
						bean.getArea_info().getManage_fee().equals("")?"物业费      : / 元/㎡/月" :"物业费      :  "+bean.getArea_info().getManage_fee().toString()+"元/㎡/月",
						bean.getArea_info().getPlot_ratio().equals("")?"容积率      :  /" :"容积率      :  "+bean.getArea_info().getPlot_ratio().toString(),
						bean.getArea_info().getTotal_house().equals("")?"总户数      :  /":"总户数      :  "+bean.getArea_info().getTotal_house().toString(),});


		adapter2 = new MyExpandableListViewAdapter(DetailsActivity.this, group,
				child);
		expandableListView.setGroupIndicator(null);
		expandableListView.setAdapter(adapter2);
	}

	/**
	 * Appends the title to group and a copy of the array as a list to child, keeping both at the
	 * same index.
	 */
	private void addInfo(String g, String[] c) {
		group.add(g);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < c.length; i++)
			list.add(c[i]);
		child.add(list);
	}

	/**
	 * The carousel click callback has an empty body, so tapping an image does nothing.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) {
			// 轮播条点击事件，position：第几条
		}
	};

	// 规定地图的位置和标签的位置
	public void image() {
			
		// The coordinate is "lon,lat", as the static map API takes it; lon "116.40" and lat
		// "39.91" give "116.40,39.91" as both the centre and the marker of a 400 x 240 image at
		// zoom 14.
		String coord = lon + "," + lat;
		String url = "http://api.map.baidu.com/staticimage?width=400&height=240&center="
				+ coord + "&markers=" + coord + "&zoom=14&markerStyles=m";
		System.out.println("StaticMap Url打印---------------------" + url);
		XutilsBitMap bitMap = new XutilsBitMap(this);
		bitMap.display(Map_image, url);
		// Set only after the details arrive, so the map area opens DetailsMap only once lat, lon
		// and the address text are known.
		bigRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailsActivity.this,
						DetailsMap.class);
				intent.putExtra("lon", lon);
				intent.putExtra("lat", lat);
				intent.putExtra("text", siteService.getText());
				startActivity(intent);

			}
		});

	}



	/**
	 * Shown after a successful add; one button closes the details screen and the other opens the
	 * viewing list.
	 */
	private class DetailsDialog extends Dialog implements View.OnClickListener {

		private Button DetailsBtn, DetailsBtn_jixv;

		public DetailsDialog(Context context) {
			super(context, R.style.dialogstyle);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);

			setContentView(R.layout.yuyuechenggongdialog);
			DetailsBtn_jixv = (Button) findViewById(R.id.yuyueDialogBtn2);
			DetailsBtn_jixv.setOnClickListener(this);
			DetailsBtn = (Button) findViewById(R.id.yuyueDialogBtn1);
			DetailsBtn.setOnClickListener(this);

		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Dismisses the dialog, clears the static carousel URLs and finishes the activity.
			case R.id.yuyueDialogBtn2: {
				dismiss();
				mImageUrl.clear();
				finish();
				break;
			}
			// Dismisses the dialog and opens InventoryThreeActivity, leaving this activity on the
			// back stack.
			case R.id.yuyueDialogBtn1:
				dismiss();
				Intent intent = new Intent();
				intent.setClass(DetailsActivity.this, InventoryThreeActivity.class);
				startActivity(intent);
				break;
			}
		}
	}

}
