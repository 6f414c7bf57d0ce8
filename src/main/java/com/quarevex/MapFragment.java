/*
 * Shows a map of housing listings that drills down from districts to streets to plots, and then to
 * a list of houses for a plot. Each HTTP reply is posted to the handler with msg.what naming its
 * kind. The handler parses it with Gson into maplist and houses, then redraws the markers or fills
 * the list. Each marker's title carries the ID that the next request sends. The static drillLevel
 * decides which request a marker tap starts, and the overlay methods move it forward. Zooming out
 * resets drillLevel to 0 and reloads streets or districts. The district reply is cached and
 * replayed from the cache when the request fails.
 */
package com.quarevex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.Adapter.MapListAdapter;
import com.Ben.MapBen;
import com.Ben.MapListBen;
import com.Mashup.Cluster;
import com.activity.DetailsActivity;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.example.xungewo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.utils.ipUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.afinal.simplecache.ACache;

/**
 * 首页 房源地图FRAGMENT
 */
public class MapFragment extends Fragment implements OnClickListener {

	private static final String LTAG = MapFragment.class.getSimpleName();
	
	private Context context;
	private View view;
	private ListView Map_ListView;// 房源列表
	private MapListAdapter adapter;
	private TextView Map_all;// 总房源套数
	/**
	 * Static, so one value is shared by every instance of this fragment and outlives a single
	 * view; onDestroy puts it back to 0.
	 */
	private static int drillLevel = 0;

	private String jiedao;//街道ID
	private String x;
	private String y;
	private String ser;//房源套数
	private String str;
	/**
	 * Raw JSON of the last message the handler took; a null here makes the handler skip the
	 * message.
	 */
	private String responseInfo; //返回房源信息

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	
	private LocationClient mLocationClient;
	private OverlayManager overlayManager;
	private int what;

	private View  ditieView;// 地铁信息
	private RelativeLayout id_marker_info;// 房源信息通用列表条

	private Cluster cluster;

	private String quyuip;
	private String xiaoquip;
	private LatLng ll; // 获取的经纬度
	private Button zoomInBtn, zoomOutBtn;
	/**
	 * Zoom of the last map status change; it stays 0 until the first change, and the zoom buttons
	 * and the finish listener compare against it.
	 */
	private float currentZoomLevel;
	/**
	 * ID of the district whose streets were loaded, copied from the tapped district marker's
	 * title; null means no district is chosen.
	 */
	private String districtId;
	private InfoWindow infoWindow = null;// 地图浮窗
	private HttpUtils httpUtils = new HttpUtils();// 网络请求
	private BitmapDescriptor mCurrentMarker = null;
	public LocationClient locationClient = null;

	private volatile boolean isFristLocation = true;
	private float mCurrentAccracy;
	private double mCurrentLantitude;
	private double mCurrentLongitude;

	private double mDistance = 600000;
	private Boolean isAverageCenter = false;
	private Integer mGridSize = 60;

	private ArrayList<MapListBen> list = new ArrayList<MapListBen>();
	private ArrayList<MarkerOptions> list1 = new ArrayList<MarkerOptions>();

	/**
	 * Holds districts, streets or plots depending on which reply was parsed last; each overlay
	 * method reads only the fields of its own level.
	 */
	private List<MapBen.Project> maplist=new ArrayList<MapBen.Project>();//获取的地址信息集合
	private List<MapBen.House> houses = new ArrayList<MapBen.House>(); //获取的房源信息集合


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		//百度地图SDK初始化
		SDKInitializer.initialize(getActivity());
		view = inflater.inflate(R.layout.activity_map, container, false);
		isFristLocation = true;
		// ------------------------地图--------------------------
		First();
		findView();
		onMapClick();//地图点击监听
		initMyLocation();
		setOnClick();//ListView item点击
		// Needs mMapView from findView and view from the inflate above, so this order must stay.
		zoominbtn();//缩放
		MarkerOnCater();
		return view;
	}

	/**
	 * Created with the fragment on the main thread, so messages run on the main looper where views
	 * and the map may be touched; what 0 to 3 picks the redraw.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		@SuppressLint("ResourceAsColor")
		public void handleMessage(Message msg) {
			responseInfo = (String) msg.obj;
			if (responseInfo != null) {
				Gson gson = new Gson();
				Type type2 = new TypeToken<MapBen>() {
				}.getType();
				MapBen mapBen = gson.fromJson(responseInfo, type2);
				// Both lists are replaced on every response; the list item click handler reads
				// the rows of the house list's adapter.
				maplist = mapBen.getProject();
				houses = mapBen.getHouse();
				switch (msg.what) {
				case 0:
					System.out.println("Map地图区域接收的返回数据----------------------"
							+ responseInfo);
					// Case 0 clears the map too, so two district replies draw the districts once.
					mBaiduMap.clear();
					addOneInfosOverlay();
					break;
				case 1:
					System.out.println("Map地图街道接收的返回数据----------------------"
							+ responseInfo);
					mBaiduMap.clear();
					addTwoInfosOverlay();
					break;
				case 2:
					System.out.println("Map地图小区房源详情接收的返回数据-------------------"
							+ responseInfo);
					// Each house-list reply gets a new adapter over the fresh houses list; five
					// houses, for example, show "共5套" in the bar that is made visible below.
					adapter = new MapListAdapter(getActivity(), houses);
					Map_ListView.setAdapter(adapter);
					id_marker_info.setVisibility(View.VISIBLE);
					Map_all.setText("共" + houses.size() + "套");
					break;
				case 3:
					System.out.println("Map地图小区接收的返回数据----------------------"
							+ responseInfo);
					mBaiduMap.clear();
					addThreeInfosOverlay();
					break;
				}
			}
		}

	};

	@Override
	public void onClick(View v) {
		// Only the subway view registers this fragment as its listener, so this switch sees only
		// that ID.
		switch (v.getId()) {
		case R.id.ditieview1:
			DitieDialog dialog1 = new DitieDialog(getActivity());
			dialog1.show();

			break;
		}
	}

	//控件初始化
	public void findView() {
		// ListView
		Map_ListView = (ListView) view.findViewById(R.id.Map_ListView);
		// 总房源套数 TextView
		Map_all = (TextView) view.findViewById(R.id.Map_all);
		// 地铁view
		ditieView = view.findViewById(R.id.ditieview1);
		// Sends subway-view taps to this fragment's onClick, which opens DitieDialog.
		ditieView.setOnClickListener(this);
		// 房源信息通用列表条
		id_marker_info = (RelativeLayout) view
				.findViewById(R.id.id_marker_info);
		
		mMapView = (MapView) view.findViewById(R.id.bmapView);// 取得MapView
		// Every later setup method registers listeners on mBaiduMap, so findView must run before
		// them.
		mBaiduMap = mMapView.getMap();
		LatLng cenpt = new LatLng( 34.276352 ,108.953277);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
	    //设置地图改变监听事件
	    mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
	}
	
	//进入第一次加载
	private void First(){
		what = 0;
		// Sets how long HttpUtils keeps cached GET replies: 10 * 1000 ms is 10 seconds, so a
		// repeat request within that time can be answered from the cache.
		httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
		httpUtils.send(HttpMethod.GET, ipUtils.IpMapArea, new RequestCallBack<String>() {
					public void onFailure(HttpException exception, String msg) {
						System.out.println("发送失败！！2" + msg);
						// On failure the last reply saved under "first" is posted as a district
						// reply; if that yields null, the handler ignores the message and the map
						// stays as it was.
						ACache mCache = ACache.get(getActivity());
						String setr = mCache.getAsString("first");
						Message msg2 = Message.obtain();
						msg2.what = 0;
						msg2.obj = setr;
						handler.sendMessage(msg2);

					}
					public void onSuccess(ResponseInfo<String> resultArg) {
						// Saved before posting, so a later failed request can redraw the districts
						// from this copy.
						ACache.get(getActivity()).put("first", resultArg.result);
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = resultArg.result;
						handler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 获取街道信息
	 */
	private void street() {
		what = 1;
		// Shown before the request and closed in both callbacks; an outside touch cannot close it,
		// so the user waits for the reply or the error toast.
		final BiangengDialog dialog = new BiangengDialog(getActivity());
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
		// districtId comes from the last district marker tap and is sent as district_id.
		String url = ipUtils.IpMapstreet + "&district_id=" + districtId;
		System.out.println("获取街道url是什么---------------" + url);
		httpUtils.send(HttpMethod.POST, url,
				new RequestCallBack<String>() {
					public void onFailure(HttpException exception, String msg) {
						System.out.println("发送失败！！" + msg);
						dialog.dismiss();
						Toast.makeText(getActivity(), "网络错误请稍后再试",
								Toast.LENGTH_LONG).show();
					}

					public void onSuccess(ResponseInfo<String> resultArg) {
						Message msg = Message.obtain();
						// msg.what names this request's reply, whatever another tap sent since.
						msg.what = 1;
						msg.obj = resultArg.result;
						handler.sendMessage(msg);
						dialog.dismiss();
					}
				});
	}
	
	/**
	 * drillLevel is the drill-down level that decides what a marker tap loads. 0 means district
	 * markers are shown and a tap loads streets. 2 means street markers are shown and a tap loads
	 * plots. 1 means plot markers are shown and a tap loads the house list.
	 */
	private void MarkerOnCater() {
		// 点击标注事件
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// ---街道
				if (drillLevel == 0) {
					// The three level checks are separate ifs, but none of them changes
					// drillLevel; only the overlay methods do, later on the handler. So one tap
					// starts at most one request.
					final BiangengDialog dialog = new BiangengDialog(
							getActivity());
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);
					what = 1;
					httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
					String url = ipUtils.IpMapstreet + "&district_id="
							+ marker.getTitle();
					// Kept so that zooming back to exactly 13 can reload this district's streets
					// through street().
					districtId = marker.getTitle();
					System.out.println("获取街道url是什么---------------" + url);
					httpUtils.send(HttpMethod.POST, url,
							new RequestCallBack<String>() {
								public void onFailure(HttpException exception, String msg) {
									System.out.println("发送失败！！" + msg);
									dialog.dismiss();
									Toast.makeText(getActivity(), "网络错误请稍后再试",
											Toast.LENGTH_LONG).show();
								}

								public void onSuccess(ResponseInfo<String> resultArg) {
									Message msg = Message.obtain();
									msg.what = 1;
									msg.obj = resultArg.result;
									handler.sendMessage(msg);
									dialog.dismiss();
								}
							});
				}
				// --小区
				if (drillLevel == 1) {
					// At the plot level the title holds the plot's projcode, sent as area. The
					// reply fills the list instead of the map, so drillLevel and the markers stay
					// as they are.
					what = 2;// 小区房源列表
					final BiangengDialog dialog = new BiangengDialog(
							getActivity());
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);
					httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
					// 小区房源列表url
					String url = ipUtils.IpMapPlotDetails + "&area="
							+ marker.getTitle();
					System.out.println("小区详情ID是什么---------------" + url);
					httpUtils.send(HttpMethod.GET, url,new RequestCallBack<String>() {
								public void onFailure( HttpException exception, String msg) {
									System.out.println("发送失败！！" + msg);
									dialog.dismiss();
									Toast.makeText( getActivity(), "网络错误请稍后再试", Toast.LENGTH_LONG)
											.show();
								}

								public void onSuccess(
										ResponseInfo<String> resultArg) {
									Message msg = Message.obtain();
									msg.what = 2;
									msg.obj = resultArg.result;
									handler.sendMessage(msg);
									dialog.dismiss();
								}
							});
				}
				// ----小区
				if (drillLevel == 2) {

					// At the street level the title holds the street ID. The what 3 reply draws
					// plot markers and moves drillLevel to 1.
					what = 3;
					final BiangengDialog dialog = new BiangengDialog(
							getActivity());
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);
					httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
					String url = ipUtils.IpMapPlot + "&street="
							+ marker.getTitle();
					System.out.println("获取小区url是什么---------------" + url);
					httpUtils.send(HttpMethod.GET, url,
							new RequestCallBack<String>() {
								public void onFailure(HttpException exception, String msg) {
									System.out.println("发送失败！！" + msg);
									dialog.dismiss();
									Toast.makeText(getActivity(), "网络错误请稍后再试",
											Toast.LENGTH_LONG).show();
								}

								public void onSuccess(ResponseInfo<String> resultArg) {
									Message msg = Message.obtain();
									msg.what = 3;
									msg.obj = resultArg.result;
									handler.sendMessage(msg);
									dialog.dismiss();
								}
							});
				}
				// Returning true marks the tap as handled by this listener.
				return true;
			}

		});
	}
	
	/**
	 * 获取区域信息
	 */
	public void addOneInfosOverlay() {
		// Draws one marker per district; it does not touch drillLevel, which the callers of First
		// already reset to 0.
		for (int i = 0; i < maplist.size(); i++) {
			double y = maplist.get(i).getPx();// 区域坐标
			double x = maplist.get(i).getPy();
			// getPy is used as latitude and getPx as longitude; a project with px 120.1 and py
			// 30.2 lands at LatLng(30.2, 120.1).
			LatLng latLng = new LatLng(x, y);
			Button button = new Button(getActivity());
			String ser = maplist.get(i).getDistrict_name();// 区域名称
			quyuip = maplist.get(i).getDistrict();// 区域ID
			String tao = maplist.get(i).getCount();// 套数
			button.setText(ser + "|" + tao + "套");
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setBackgroundResource(R.drawable.location_tips);
			// 设置地图标签的位置
			mCurrentMarker = BitmapDescriptorFactory.fromView(button);
			OverlayOptions overlayOptions = new MarkerOptions()
					.position(latLng).icon(mCurrentMarker);
			Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			// The district ID in the title is what the level 0 tap sends as district_id.
			marker.setTitle(quyuip);
		}

	}

	/**
	 * 【街道】
	 */
	public void addTwoInfosOverlay() {
		mBaiduMap.clear();
		LatLng latLng = null;
		for (int i = 0; i < maplist.size(); i++) {
			double y = maplist.get(i).getPx();// 经纬度
			double x = maplist.get(i).getPy();
			latLng = new LatLng(x, y);
			jiedao = maplist.get(i).getStreet();
			Button button = new Button(getActivity());
			String strname = maplist.get(i).getStreet_name();
			ser = maplist.get(i).getCount();
			// Label reads name, bar, count and "套"; a street named A with 12 houses shows "A|12套".
			button.setText(strname + "|" + ser + "套");
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.CENTER);
			button.setBackgroundResource(R.drawable.location_tips);
			// 设置地图标签的位置
			mCurrentMarker = BitmapDescriptorFactory.fromView(button);
			OverlayOptions overlayOptions = new MarkerOptions().position(
					latLng).icon(mCurrentMarker).zIndex(10);
			Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			// The street ID in the title is sent as street by the level 2 tap.
			marker.setTitle(jiedao);
            // drillLevel only moves to the street level when at least one street was returned.
            drillLevel = 2;

		}
		// The camera centres on the last street in the list at zoom 14, one level above the street
		// reload threshold of 13; with no street it stays where it is.
		if (latLng != null) {
			MapStatusUpdate u= MapStatusUpdateFactory.newLatLngZoom(latLng, 14);//以指定经纬度据中心放大、缩放地图到指定级别
			mBaiduMap.setMapStatus(u);
		}
    }
	
	/**
	 * 获取小区信息
	 */
	public void addThreeInfosOverlay() {
		mBaiduMap.clear();
		LatLng latLng = null;
		for (int i = 0; i < maplist.size(); i++) {
			double y = maplist.get(i).getPx();// 经纬度
			double x = maplist.get(i).getPy();
			latLng = new LatLng(x, y);
			// The projcode becomes the marker title and is sent as area when the plot is tapped.
			xiaoquip = maplist.get(i).getProjcode();
			Button button = new Button(getActivity());
			ser = maplist.get(i).getHousecount();
			// Plot markers show only the house count on a different drawable, unlike the district
			// and street labels.
			button.setText(ser);
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.CENTER);
			button.setBackgroundResource(R.drawable.tips);
			// 设置地图标签的位置
			mCurrentMarker = BitmapDescriptorFactory.fromView(button);
			OverlayOptions overlayOptions = new MarkerOptions().position(
					latLng).icon(mCurrentMarker).zIndex(10);
			Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			marker.setTitle(xiaoquip);
			System.out.println("小区数量---------------------------------" + ser);
			System.out.println("小区ID---------------------------------" + xiaoquip);
			// Set inside the loop, so an empty plot reply leaves drillLevel at its previous value.
			drillLevel = 1;
		}
		// Zoom 15 is used for the plot level, one step past the street level; with no plot the
		// camera stays where it is.
		if (latLng != null) {
			MapStatusUpdate u= MapStatusUpdateFactory.newLatLngZoom(latLng, 15);//以指定经纬度据中心放大、缩放地图到指定级别
			mBaiduMap.setMapStatus(u);
		}
	}

	/**
	 * 【小区房源】
	 * 
	 */
	public void setOnClick() {
		Map_ListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The house ID is taken from the house URL (what follows "house.php?id=", up to any
				// further parameter) before DetailsActivity is opened with it; the rows are the
				// adapter's, which a later street or plot reply does not replace.
				String old =adapter.getItem(position).getHouseurl();
				String split = "house.php?id=";  
				// For a URL ending "house.php?id=42&x=1", the text after the marker is "42&x=1"
				// and the first token is "42". If the marker is absent, indexOf gives -1 and the
				// text starts at index 12.
				StringTokenizer token = new StringTokenizer(old.substring(old.indexOf(split) + split.length()),"&");  
				// A URL ending right after "id=" leaves no token, so no details screen opens.
				if(token.hasMoreTokens()){     
					String newid =token.nextToken();
				    Intent intent = new Intent(getActivity(),DetailsActivity.class);
					   intent.putExtra("id", newid);
					   startActivity(intent);
				}

			}

		});
	}

	
	//*******************系统方法*****************************//
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the shared static so a new instance starts at the district level.
		drillLevel = 0;
		mMapView.onDestroy();
		CloudManager.getInstance().destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The MapView has to get the fragment's pause and resume calls to stop and restart its
		// rendering.
		mMapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	public void onMapClick() {
		// 点击地图事件
		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
			// 点击百度地图标注点
			public boolean onMapPoiClick(MapPoi arg0) {
				// Returning false leaves taps on the map's own POIs unhandled by this listener.
				return false;
			}
			// 点击地图空白处
			public void onMapClick(LatLng arg0) {
				// Tapping empty map hides the house-list bar and any info window, without changing
				// drillLevel or the markers.
				id_marker_info.setVisibility(View.GONE);
				mBaiduMap.hideInfoWindow();
			}

		});

	}
       //地图缩放
	  BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
	        @Override
	        public void onMapStatusChangeStart(MapStatus mapStatus) {
	        }
	        @Override
	        public void onMapStatusChange(MapStatus mapStatus) {
	        	currentZoomLevel = mapStatus.zoom;
	            // Above 18 only zoom-in is disabled and below 4 only zoom-out is; in those two
	            // cases the other button keeps its last state. For example, zoom 18.5 disables
	            // zoom-in.
	            if(currentZoomLevel > 18 ){  
			          zoomInBtn.setEnabled(false);          	   
			    }else if(currentZoomLevel < 4){ 
			          zoomOutBtn.setEnabled(false);
			    }else{
			          zoomInBtn.setEnabled(true);
			          zoomOutBtn.setEnabled(true);
			    }
	        }

	        @Override
	        public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Reloads the current district's streets only when the zoom settles exactly on 13
                // and a district was chosen. A level such as 13.5 or 12.5 triggers nothing here.
                if (currentZoomLevel < 14 &&
           		 currentZoomLevel  == 13 && districtId != null) {
           		drillLevel = 0;
           		mBaiduMap.clear();
           		street();
           	}
                // Below 12 the district level is restored. Clearing districtId stops the zoom-13
                // street reload until a district is tapped again; zoom 11.5, for example, calls
                // First.
                if (currentZoomLevel < 12 ) {
               		districtId = null;
           			mBaiduMap.clear();
           			drillLevel = 0;
           			First(); 
               	}
	        }
	};

  // 隐藏自带的缩放控件
 	@SuppressWarnings("deprecation")
	private void hideZoomView(MapView mapView) {  
		mBaiduMap = mMapView.getMap(); 
         // Looks through the MapView's direct children for the built-in ZoomControls and hides the
         // first one found, so the custom buttons take its place.
         int childCount = mMapView.getChildCount();   
         View zoom = null;  
         for (int i = 0; i < childCount; i++) {  
             View child = mMapView.getChildAt(i);  
             if (child instanceof ZoomControls) { 
                 zoom = child;  
                 break;  
             }  
         }  
         zoom.setVisibility(View.GONE);
    }

 	private void zoominbtn (){
 		              
 		  hideZoomView(mMapView); 
 		  zoomInBtn = (Button) view.findViewById(R.id.zoomin);  
 		  zoomOutBtn = (Button) view.findViewById(R.id.zoomout);  
 		  zoomInBtn.setOnClickListener(new OnClickListener() {  
               
                @Override  
                 public void onClick(View v) {
                   // Zooms in one step while the last seen zoom is at most 18; otherwise it shows
                   // a toast and disables the button.
                   if(currentZoomLevel <= 18){  
                	   mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());  
                	   zoomOutBtn.setEnabled(true);//把按钮设置为可用
                  }else{  
                	  Toast.makeText(getActivity(), "已经放至最大！",Toast.LENGTH_SHORT).show();
                      zoomInBtn.setEnabled(false);//把按钮设置为不可用
                  }  
                }  
            });  
 		  
 		  
 		  zoomOutBtn.setOnClickListener(new OnClickListener() {  
               
 			 @Override  
 			  public void onClick(View v) {
 				 // Fires only for a zoom strictly between 13 and 14, such as 13.4. Streets are
 				 // reloaded before the one-step zoom-out below, which still runs.
 				 if (currentZoomLevel < 14 &&
 				    		 currentZoomLevel  >13 && currentZoomLevel != 14) {
					drillLevel = 0;
					mBaiduMap.clear();// 清除所有标注点
					street();
				}
 				 // Uses the zoom from before this tap's zoom-out, so at 12.5 the districts reload;
 				 // at exactly 13 neither reload branch fires.
 				 if (currentZoomLevel < 13 ) {
 				    	districtId = null;
 				        mBaiduMap.clear();// 清除所有标注点
 				        drillLevel = 0;
 				        First();  
 				  }
 			   	// The step out happens only above zoom 4; at 4 or less the button is disabled
 			   	// instead.
 			   	if(currentZoomLevel > 4) {  
 				    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
 				    zoomInBtn.setEnabled(true);
 			   }else{  
 			       zoomOutBtn.setEnabled(false);  
 			       Toast.makeText(getActivity(), "已经缩至最小！",Toast.LENGTH_SHORT).show();
 			   	}
 			  }  
 		});
 	}
	
	// 定位初始化
	private void initMyLocation() {
		// Sets up GPS use, "bd09ll" coordinates for this map, and a request interval of 1000 ms
		// for when the client runs.
		mLocationClient = new LocationClient(getActivity()); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);

	}
	
	/**
	 * 小区套数加载页
	 */
	private class BiangengDialog extends Dialog {
		public BiangengDialog(Context context) {
			// Uses the dialogstyle theme; its content is set in onCreate, which runs on the first
			// show.
			super(context, R.style.dialogstyle);
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// map_load is the layout shown while a marker or street request is pending.
			setContentView(R.layout.map_load);

		}
	}

	/**
	 * Opened by tapping the subway view; each of its two rows shows its own toast.
	 */
	private class DitieDialog extends Dialog implements View.OnClickListener {

		private RelativeLayout Rl1;
		private RelativeLayout Rl2;

		public DitieDialog(Context context) {
			super(context, R.style.dialogstyle);
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.metro_dialog);
			// Looked up only after setContentView, since the rows belong to the metro_dialog
			// layout.
			Rl1 = (RelativeLayout) findViewById(R.id.diRl1);
			Rl2 = (RelativeLayout) findViewById(R.id.diRl2);
			Rl1.setOnClickListener(this);
			Rl2.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.diRl1:
				Toast.makeText(getActivity(), "一号线", Toast.LENGTH_LONG).show();
				break;
			case R.id.diRl2:
				Toast.makeText(getActivity(), "二号线", Toast.LENGTH_LONG).show();

				break;

			default:
				break;
			}

		}

	}
}
