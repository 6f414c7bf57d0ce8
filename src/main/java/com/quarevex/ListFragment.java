/*
 * Shows a pull-to-refresh, load-more list of goods fetched by POST, filtered by region, subway
 * line or station, and sort order. loadData sends the current page and filter fields and tags the
 * request 0 for refresh or 1 for load. The callback passes the body to the handler, which parses
 * it with Gson, replaces the region, subway and attribute lists, then replaces or appends
 * goods_list and notifies the adapter. The three header tabs open a popup: its first list shows
 * regions, lines or sort choices, and its second shows streets or stations. A pick goes through
 * setHeadText, which stores the filter and reloads; other buttons swap the container to a map,
 * open search with the attribute list, or open a goods detail page.
 */
package com.quarevex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Element;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.MyAdapter;
import com.Adapter.MyListViewAdapter;
import com.Adapter.SubAdapter;
import com.Ben.MyListBen;
import com.Ben.MyListBen.All_attr_list;
import com.Ben.MyListBen.Goods;
import com.Ben.MyListBen.Region;
import com.Ben.MyListBen.Station;
import com.Ben.MyListBen.Street;
import com.Ben.MyListBen.Subway;
import com.activity.DetailsActivity;
import com.activity.SouSuoActivity;
import com.example.xungewo.R;
import com.quarevex.AutoListView.OnLoadListener;
import com.quarevex.AutoListView.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.utils.Network;
import com.utils.ipUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own refresh, load, click and popup-dismiss listener, so one onClick serves all three
 * filter tabs and onDismiss resets their icons.
 */
public class ListFragment extends Fragment implements OnRefreshListener,
		OnLoadListener, OnClickListener, OnDismissListener {
	private static ListFragment instance;
	private MyListViewAdapter adapter;
	private LinkedList<MyListBen> listBens;
	/**
	 * Rows the list adapter is built on; the handler clears and refills this same list in place
	 * rather than reassigning it.
	 */
	private List<Goods> goods_list = new ArrayList<MyListBen.Goods>();
	/**
	 * Goods from the latest response only; onLoad reads its size to decide whether to advance
	 * page.
	 */
	private List<Goods> goods_all_list = new ArrayList<MyListBen.Goods>();
	/**
	 * Replaced by every response and fed to the first popup list for tab 1; each entry carries the
	 * streets shown in the second list.
	 */
	private List<Region> region_all_list = new ArrayList<MyListBen.Region>();
	private List<Subway> subway_all_list = new ArrayList<MyListBen.Subway>();
	private List<All_attr_list> all_all_attr_list = new ArrayList<MyListBen.All_attr_list>();
	private ImageView SousuoBut;
	private Button buttonList, buttonMap;
	private Context context;
	private FragmentTransaction ft;
	private AutoListView listView;
	/**
	 * Page sent with each request, starting at 1; onLoad raises it and onRefresh lowers it, but
	 * never below 1.
	 */
	private int page = 1;
	private String[][] cities;
	private View view = null;
	private HttpUtils httpUtils = new HttpUtils();
	private PopupWindow popupWindow;
	private LinearLayout ll_quyu, ll_ditie, ll_paixu;
	private Element cardElement;
	private TextView sort_quyu, sort_ditie, sort_paixu;
	private int maxId = 1;
	private int minId = 1;
	private RequestParams params;
	/**
	 * Which tab opened the popup: 1 region, 2 subway, 3 sort; read again later by the popup click
	 * listeners and setHeadText.
	 */
	private int idx;
	private int screenWidth, screenHeight;
	private TextView heard_name;

	private Network network = new Network();

	/**
	 * The first call creates the fragment and stores it in instance; every later call returns that
	 * same object.
	 */
	public static ListFragment newInstance() {
		if (instance == null) {
			instance = new ListFragment();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen size is read here, before any view exists, so showPopupWindow can give the popup
		// the full screen width.
		initScreenWidth();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The first request is sent here only if the fragment is visible to the user at this
		// point.
		if (getUserVisibleHint()) {
			initData();
		}
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Every lookup goes through view, so this must run after inflation; onCreateView calls it
	 * right after inflating.
	 */
	public void findViews() {
		SousuoBut = (ImageView) view.findViewById(R.id.SousuoButton);
		buttonList = (Button) view.findViewById(R.id.buttonlist);
		buttonMap = (Button) view.findViewById(R.id.buttonMap);
		listView = (AutoListView) view.findViewById(R.id.list);
		ll_quyu = (LinearLayout) view.findViewById(R.id.ll_quyu);
		ll_ditie = (LinearLayout) view.findViewById(R.id.ll_ditie);
		ll_paixu = (LinearLayout) view.findViewById(R.id.ll_paixu);
		sort_quyu = (TextView) view.findViewById(R.id.sort_quyu);
		sort_ditie = (TextView) view.findViewById(R.id.sort_ditie);
		sort_paixu = (TextView) view.findViewById(R.id.sort_paixu);
		heard_name = (TextView) view.findViewById(R.id.heard_name);
		icon1 = (ImageView) view.findViewById(R.id.icon1);
		icon2 = (ImageView) view.findViewById(R.id.icon2);
		icon3 = (ImageView) view.findViewById(R.id.icon3);
		
		ll_quyu.setOnClickListener(this);
		ll_ditie.setOnClickListener(this);
		ll_paixu.setOnClickListener(this);
	}
	private MyAdapter<?> poup_adapter;
	private LinearLayout lv1_layout;
	private ListView lv2;
	private SubAdapter<?> subAdapter;
	private ImageView  icon1,icon2,icon3;

	@Override
	public void onClick(View v) {
		// Each tab sets idx before showPopupWindow, which picks its adapter from it, and swaps its
		// icon until onDismiss restores it.
		switch (v.getId()) {
		case R.id.ll_quyu:
			idx = 1;
			icon1.setImageResource(R.drawable.icon_43343434);
			showPopupWindow(view.findViewById(R.id.ll_layout));

			
			break;
		case R.id.ll_ditie:
			idx = 2;
			icon2.setImageResource(R.drawable.icon_43343434);
			showPopupWindow(view.findViewById(R.id.ll_layout));

			
			break;
		case R.id.ll_paixu:
			
			idx = 3;
			icon3.setImageResource(R.drawable.icon_43343434);
			showPopupWindow(view.findViewById(R.id.ll_layout));
			break;
		default:
			break;
		}
	}

	private ListView lv1;
	private String line;
	private String stationurl;
	private String regionurl;
	private String stor;
	private String oder;
	private String quyu;
	private String ser;
	private String responseInfo;
	private ArrayAdapter<String> arr;

	public void showPopupWindow(View anchor) {

		// A new popup and content view are built on every tab click; nothing is kept from one
		// opening to the next.
		popupWindow = new PopupWindow(anchor);
		View viewpoup = LayoutInflater.from(getActivity()).inflate(
				R.layout.windows_popupwindow, null, true);
		lv1 = (ListView) viewpoup.findViewById(R.id.lv1);
		lv2 = (ListView) viewpoup.findViewById(R.id.lv2);
		lv1_layout = (LinearLayout) viewpoup.findViewById(R.id.lv_layout);

		switch (idx) {
		case 1:
			// The region and subway adapters wrap the lists from the latest response, or the
			// initial empty lists if none has arrived yet.
			poup_adapter = new MyAdapter<Region>(getActivity(), region_all_list);

			break;
		case 2:
			poup_adapter = new MyAdapter<Subway>(getActivity(), subway_all_list);
			break;
		case 3:
			// The sort tab lists R.array.sort; the click handler below maps positions 0 to 3 to
			// sort fields, so the array order must match.
			String[] array = getResources().getStringArray(R.array.sort);
			arr = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, Arrays.asList(array));

			break;

		default:
			break;
		}
		/**
		 * 在新建适配器的时候 因为我的第三个list的类型为String类型的 所以其他的不能传他的值 特此给他们穿好
		 * 在list上设置定义一下
		 */
		lv1.setAdapter(idx == 3 ? arr : poup_adapter);

		lv1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A MyAdapter means the region or subway tab; the sort tab's String adapter falls
				// to the else branch.
				if (parent.getAdapter() instanceof MyAdapter) {

					/**
					 * 判断如果第一个list为默认值,则让第二个list隐藏
					 */

					poup_adapter.setSelectItem(position);
					poup_adapter.notifyDataSetChanged();

					// Both lookups run whatever idx is; position 0 or a position past a list's end
					// gives null, e.g. position 3 with two regions gives null streets.
					List<Street> streets = (position <= (region_all_list.size() - 1 ) && position!=0) ? region_all_list
							.get(position).getStreet_array() : null;
					List<Station> stations = (position <= (subway_all_list.size() - 1) && position!=0 )? subway_all_list
							.get(position).getStation_list() : null;

					// Row 0, or a region or line with no streets or stations, closes at once with
					// the row itself as the filter.
					if (position == 0) {
						lv2.setVisibility(View.GONE);
					} else if (idx == 1 && streets == null) {
						lv2.setVisibility(View.GONE);
					} else if (idx == 2 && stations == null) {
						lv2.setVisibility(View.GONE);
					} else {
						lv2.setVisibility(View.VISIBLE);
					}

					if (lv2.getVisibility() == View.VISIBLE) {
						// The first list's layout width goes to 0 only in this branch; it is not
						// reset within this popup, and the next opening inflates a fresh one.
						lv1_layout.getLayoutParams().width = 0;
						subAdapter = new SubAdapter(view.getContext(),
								idx == 1 ? streets : stations);
						lv2.setAdapter(subAdapter);
						subAdapter.notifyDataSetChanged();
						lv2.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The street or station id becomes the filter value; for subway,
								// setHeadText also takes line from the row still selected in the
								// first list.
								String name = idx == 1 ? streets
										.get(position).getSub_name() : stations.get(
										position).getStation_name();
								String street = idx == 1 ? streets
										.get(position).getSub_id() : stations.get(
												position).getStation_id();
								setHeadText(idx, name,street,null);
								popupWindow.dismiss();
								subAdapter = null;
							}
						});
					} else {

						// No sub-list: the row's own name and id are used, e.g. row 0 on tab 1
						// passes region_all_list.get(0).
						String name = idx == 1 ? region_all_list.get(position)
								.getPar_name() : subway_all_list.get(position)
								.getLine_name();
						String streetsid = idx == 1 ? region_all_list
								.get(position).getPar_id() : subway_all_list
								.get(position).getLine_id();
						setHeadText(idx, name, streetsid,null);
						popupWindow.dismiss();
					}
				} else {

					String name = "";
					String sortid = "";
					String order = "";

					// Each row maps to a sort column and, for price only, a direction; order stays
					// an empty string for rows 0 and 1, and a row past 3 leaves the popup open.
					switch (position) {
					case 0:

						name = "智能排序";
						sortid = "goods_id";
						setHeadText(idx,name, sortid,null);
						popupWindow.dismiss();
						break;
					case 1:
						name = "时间排序";
						sortid = "last_update";
						setHeadText(idx,name, sortid,null);
						popupWindow.dismiss();
						break;
					case 2:
						name = "价格由低到高";
						sortid = "shop_price";
						order = "ASC";
						setHeadText(idx,name, sortid,order);
						popupWindow.dismiss();
						break;
					case 3:
						name = "价格由高到低";
						sortid = "shop_price";
						order = "DESC";
						setHeadText(idx,name, sortid,order);
						popupWindow.dismiss();
						break;
					default:
						break;
					}

				}

			}

		});

		popupWindow.setOnDismissListener(this);
		// Width comes from initScreenWidth; height follows the content, and the popup drops below
		// the tab row passed as anchor.
		popupWindow.setWidth(screenWidth);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(viewpoup);
		popupWindow.setFocusable(true); // 设置显示框获取焦点
		// PopupWindow needs a background drawable for outside touches and back to dismiss it;
		// a transparent one shows nothing.
		popupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true); // 设置是否点击Popupwindow区域外可取消显示（本类为true）
		popupWindow.showAsDropDown(anchor);
		
		

	}

	/**
	 * Stores the chosen id in the query field for idx (1 region, 2 station, 3 sort and order) and
	 * reloads with the current page number.
	 */
	private void setHeadText(int idx,String s1,String id,String order) {
		// Each choice sets only its own field, so an earlier region, station or sort pick is still
		// sent with the new one.
		switch (idx) {
		case 1:
			sort_quyu.setText(s1);
			regionurl = id;

			initData();
			break;
		case 2:
			sort_ditie.setText(s1);
			stationurl = id;
			// line comes from the row still selected in poup_adapter, so a line picked without a
			// station sends that line's id as both station_id and line_id.
			line = subway_all_list.get(poup_adapter.getSelectItem()).getLine_id();

			initData();
			break;
		case 3:
			sort_paixu.setText(s1);
			stor = id;
			oder = order;
			initData();
			break;
		}

	}

	private void initScreenWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		Log.v("屏幕宽高", "宽度" + screenWidth + "高度" + screenHeight);
	}

	

	/**
	 * Bound to the looper of the thread that creates the fragment; msg.what is 0 for refresh or 1
	 * for load, and msg.obj is the response body or null.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			responseInfo = (String) msg.obj;
			System.out.println("列表返回数据-----------" + responseInfo);

			if (responseInfo != null) {

				Gson gson = new Gson();
				Type type = new TypeToken<MyListBen>() {
				}.getType();
				MyListBen myListBen = gson.fromJson(responseInfo, type);

				// Every response, a load-more page included, replaces the filter lists and the
				// attribute list that search sends on.
				goods_all_list = myListBen.getGoods_list();
				region_all_list = myListBen.getRegion_list();
				subway_all_list = myListBen.getSubway_list();
				all_all_attr_list = myListBen.getAll_attr_list();

				myListBen.new Region();
				myListBen.new Subway();

				/** 判断是下拉刷新还是上拉加载 */

				switch (msg.what) {
				case 0:
					// Refresh replaces goods_list with this page; the result size is the row
					// count, but fewer than 6 rows reports 0, e.g. 4 rows gives 0 and 6 rows gives
					// 6.
					if (goods_all_list.size() > 0) {
						listView.onRefreshComplete();
						goods_list.clear();
						goods_list.addAll(goods_all_list);
						listView.setResultSize(goods_list.size());

						if (goods_all_list.size() < 6) {
							listView.setResultSize(0);
						}
					} else {
						listView.onRefreshComplete();
						goods_list.clear();
						listView.setResultSize(0);
					}
					break;
				case 1:
					if (goods_all_list.size() > 0) {
						listView.onLoadComplete();
						// Load appends, and the result size is the running total unless this page
						// had fewer than 6 rows, e.g. 6 then 3 rows gives 9, then 0.
						goods_list.addAll(goods_all_list);
						listView.setResultSize(goods_list.size());

						if (goods_all_list.size() < 6) {
							listView.setResultSize(0);
						}
					} else {
						// An empty page after a full one: the rows shown stay and no more are coming.
						listView.onLoadComplete();
						listView.setResultSize(0);
					}
					break;
				}

				// Reached for both tags after goods_list has changed in place.
				adapter.notifyDataSetChanged();
			} else {
				// A null body, as a failed request hands on, completes the refresh or load and shows
				// a toast; goods_list and the filter lists keep their previous contents.
				if (msg.what == 0) {
					listView.onRefreshComplete();
				} else {
					listView.onLoadComplete();
				}
				Toast.makeText(getActivity(), "列表网络错误", Toast.LENGTH_LONG).show();
			}

		};
	};

	@Override
	public void onDismiss() {
		// All three icons return to the closed image, whichever tab opened the popup.
		icon1.setImageResource(R.drawable.icon_435);
		icon2.setImageResource(R.drawable.icon_435);
		icon3.setImageResource(R.drawable.icon_435);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		context = getActivity();

		// An update check runs each time the view is created.
		UmengUpdateAgent.update(getActivity());

		view = inflater.inflate(R.layout.listview, container, false);
		// listView, the buttons and the icons are null until findViews runs, so listeners are
		// attached only after it.
		findViews();
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		buttonList.setBackgroundResource(R.drawable.right_1);
		// Built on goods_list, the list the handler refills, so notifyDataSetChanged picks up each
		// response.
		adapter = new MyListViewAdapter(this.getActivity(), goods_list);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// List positions are shifted by one: 0 and any position past goods_list.size()
				// show a loading toast. With 6 goods, positions 1 to 6 open details, while 0 and 7
				// toast.
				if (position - goods_list.size() > 0) {
					Toast.makeText(context, "努力加载中", Toast.LENGTH_SHORT).show();
				} else if (position == goods_list.size() + 1) {
					Toast.makeText(context, "努力加载中", Toast.LENGTH_SHORT).show();
				} else if (position == 0) {
					Toast.makeText(context, "努力加载中", Toast.LENGTH_SHORT).show();
				} else {

					Intent intent = new Intent(getActivity(),
							DetailsActivity.class);

					// The goods id is turned into a String and sent as the "id" extra.
					intent.putExtra("id", goods_list.get(position - 1).getId()
							.toString());

					startActivity(intent);

				}

			}
		});

		buttonMap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				buttonMap.setBackgroundResource(R.drawable.left_1);
				buttonList.setBackgroundResource(R.drawable.right_2);

				// The map button replaces whatever fills fra1 with a new MapFragment each time.
				MapFragment fra = new MapFragment();
				ft = getFragmentManager().beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.replace(R.id.fra1, fra);
				ft.commit();

			}

		});

		buttonList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				buttonList.setBackgroundResource(R.drawable.right_1);
				buttonMap.setBackgroundResource(R.drawable.left_2);

				// The list button replaces fra1 with a new ListFragment, not the newInstance one,
				// and detaches it in the same transaction.
				ListFragment fra = new ListFragment();
				ft = getFragmentManager().beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.replace(R.id.fra1, fra);
				ft.detach(fra);
				ft.commit();

			}
		});

		SousuoBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// all_all_attr_list starts as an empty list, so it is null only if a parsed
				// response set it so; it is wrapped in a new MyListBen and sent as "list_sou".
				if (all_all_attr_list != null) {

					MyListBen dd = new MyListBen();
					dd.setAll_attr_list(all_all_attr_list);
					Intent intent = new Intent(getActivity(),
							SouSuoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("list_sou", dd);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					System.out.println("没有返回搜索需要Json");
				}

			}
		});

		return view;
	}

	@Override
	public void onResume() {
		// Paired with onPageEnd in onPause under the same page name.
		super.onResume();
		/**
		 * 友盟的统计分析
		 */
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		/**
		 * 友盟的统计分析
		 */
		MobclickAgent.onPageEnd("MainScreen");
	}

	private void initData() {

		// Always tag 0, so a filter change or first load replaces the list instead of appending.
		loadData(0);
	}

	@Override
	public void onLoad() {
		// page advances only after a full page of 6 rows; otherwise the same page is asked for
		// again and appended, e.g. page 2 returning 4 rows leaves page at 2.
		if (goods_all_list.size() == 6) {
			page++;
		}
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Steps back one page and replaces the list with it; e.g. with page at 3, refresh fetches
		// page 2 as the whole list.
		if (page > 1) {
			page--;
		}
		loadData(0);
	}

	private void loadData(final int what) {

		// params stays empty; every query value travels in the URL.
		params = new RequestParams();
		// Sets a cache expiry of 10 * 1000 = 10000 before each send.
		httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
		// Unset filter fields are joined into the query as they stand; page and the filter
		// fields are read at send time, so a filter chosen in the popup applies to every later
		// refresh and load.
		httpUtils.send(HttpRequest.HttpMethod.POST, ipUtils.IpList + "&page="
				+ page + "&region_id=" + regionurl + "&station_id=" + stationurl
				+ "&line_id=" + line + "&order=" + oder + "&sort=" + stor,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						// A failed request hands the handler a message without a body.
						System.out.println("发送失败！！" + msg);
						handler.sendMessage(handler.obtainMessage(what));
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {

						// what is copied so the handler can tell refresh from load; obj carries
						// the body string.
						Message msg = Message.obtain();
						msg.what = what;
						msg.obj = response.result;
						handler.sendMessage(msg);

					}
				});

	}

}
