/*
 * Binds MeetListBen.GoodsMeet items to meet_list_item rows that carry a checkbox, and sends the
 * selected ids to the server. The adapter's str is the same ArrayList object as the fragment's, so
 * ids the checkbox listener adds or removes are seen by the fragment without copying. httpdel
 * sends one GET per id. Each successful reply goes through a Handler, which keeps it in
 * responseInfo and prints it. In getView the checkbox tag is set to the row position before
 * setChecked, because setChecked can fire the listener, and the listener reads that tag to find
 * its item.
 */
package com.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ben.MeetListBen;
import com.example.xungewo.R;
import com.quarevex.MeetFragment;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.XutilsBitMap;
import com.utils.ipUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows carry a checkbox; the checked flag lives on each GoodsMeet item, and the selected rec_ids
 * are gathered in MeetFragment's str, which its delete dialog sends.
 */
public class MeetListAdapter extends BaseAdapter {

	private LayoutInflater mLi;
	private Context mContext;
	private List<MeetListBen.GoodsMeet> meetListBens;
	private LayoutInflater layoutInflater;
	private String responseInfo;
	private HttpUtils httpUtils = new HttpUtils();
	private String Del_id;
	private String Del_id_all;
	private ArrayList <String> str;
	private Handler handler;
	public MeetFragment mfragment;
	private RequestParams params;

	public MeetListAdapter(Context context, List<MeetListBen.GoodsMeet> meetListBens, MeetFragment meetFragment) {
		super();
		this.mfragment = meetFragment;
		// This is an alias, not a copy: clearing or editing str here changes meetFragment.str too.
		this.str = meetFragment.str;
		this.mContext = context;
		this.meetListBens = meetListBens;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built with no Looper argument, so handleMessage runs on the thread that constructs the
		// adapter. The request callbacks pass their results to it as messages.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Each reply overwrites the previous one, so only the last delete reply is kept.
				responseInfo = (String) msg.obj;
				System.out.println("删除清单返回数据-----------"+responseInfo);
				
			}
			
		};
	}
	
	/**
	 * The parameter hides the str field, so the list passed in is the one sent. For example,
	 * ["5","7"] sends two requests, IpDelyuekan + "5&android=1" and IpDelyuekan + "7&android=1". A
	 * null list sends nothing.
	 */
	public void httpdel(ArrayList<String> str){

		if(str != null){
			for(int i = 0;i < str.size();i++){
				Del_id_all = str.get(i).toString();
				System.out.println("发送的ID"+Del_id_all);
				// Sets a 10 000 ms cache expiry on the shared HttpUtils before each send.
				httpUtils.configCurrentHttpCacheExpiry(10*1000);
				// The xUtils send is asynchronous, so the loop moves on without waiting and
				// replies may arrive in any order.
				httpUtils.send(HttpRequest.HttpMethod.GET,ipUtils.IpDelyuekan+Del_id_all+"&android=1", new RequestCallBack<String>() {


					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("发送请求失败"+arg1);
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Message.obtain takes a pooled message, and its obj carries the raw reply
						// string to the handler.
						Message msg = Message.obtain();
						msg.obj = arg0.result;
						handler.sendMessage(msg);
						
					}
					
				});
				
				// Rebuilt only for logging; it matches the URL sent above.
				String surl=ipUtils.IpDelyuekan+Del_id_all+"&android=1";
		    	System.out.println("===================发送的URL================"+surl);
			}			
		}
	}

	/**
	 * Only the reference is replaced. Checked flags live on the items, so ids already gathered in
	 * str are not cleared here.
	 */
	public void setListBen(List<MeetListBen.GoodsMeet> meetListBens) {
		this.meetListBens = meetListBens;
	}
	
	@Override
	public int getCount() {
		int count=0;
		// A null list counts as 0 rows.
		if(meetListBens!=null)
		{
			count=meetListBens.size();
		}
		return count;
	}

	@Override
	public MeetListBen.GoodsMeet getItem(int position) {
		MeetListBen.GoodsMeet goods = null;
		if (meetListBens != null) {
			goods = meetListBens.get(position);
		}
		return goods;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView==null) {
            convertView = layoutInflater.inflate(R.layout.meet_list_item, null);
            //视图的复用：构建一个ViewHolder，保存当前的View对象
            viewHolder = new ViewHolder();
            //findViewById方法找到converView（布局）中的各个控件对象
            viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            viewHolder.goods_price = (TextView)convertView.findViewById(R.id.shop_price);
            viewHolder.house_type = (TextView)convertView.findViewById(R.id.house_type1);
            viewHolder.goods_thumb = (ImageView)convertView.findViewById(R.id.goods_img);
            viewHolder.house_size = (TextView)convertView.findViewById(R.id.house_size1);
            viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			
			// Attached once per inflated row and kept across reuse. It finds its item through the
			// checkbox tag rather than a captured position, so it follows whatever position the
			// row is bound to now.
			viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// 复用的视图以复选框标签中保存的当前位置为准
					int itemPosition = (Integer) buttonView.getTag();
					if(!isChecked){
						// On uncheck, str is rebuilt from scratch from every item whose flag is
						// set. MeetFragment is told once per match and not at all when none is
						// set. This item's own flag is cleared only after the loop, and its id is
						// then dropped from str.
						str.clear();
						for(int j = 0;j<meetListBens.size();j++){
							if(meetListBens.get(j).checked){
								Del_id =  meetListBens.get(j).getRec_id().toString();
								str.add(Del_id);
								System.out.println("========="+str.size());
								mfragment.ChangeButtonstate(str);
							}
						}
						meetListBens.get(itemPosition).checked=false;
						str.remove(meetListBens.get(itemPosition).getRec_id());
					}else if(!meetListBens.get(itemPosition).checked){
						// On check, the flag is set and the rec_id is appended to str. The
						// fragment's time button becomes visible and clickable, and
						// weixuanzhong_button is hidden. A row whose flag is already set (a box
						// bound again to it) adds nothing.
						meetListBens.get(itemPosition).checked=true;
                        mfragment.time_button.setVisibility(View.VISIBLE);
                        mfragment.time_button.setClickable(true);
                        mfragment.weixuanzhong_button.setVisibility(View.INVISIBLE);

						Del_id =  meetListBens.get(itemPosition).getRec_id().toString();
						str.add(Del_id);
				    	System.out.println(str.size() + "++++++++++++++++");
				    	String surl=ipUtils.IpDelyuekan+Del_id+"&android=1";
				    	System.out.println(surl);
				    	System.out.println("选中=============="+Del_id);
					}
					
				}
			});
            
            convertView.setTag(viewHolder);//为convertView设置一个viewHolder对象
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();//如果缓存对象中有该convertView的类型，便直接取出来去用
        }
		
		// A null entry skips binding, which leaves a reused row's old text, tag and check state.
		if (meetListBens.get(position) != null) {
			viewHolder.goods_id  = meetListBens.get(position).getGoods_id();
			String ser = ipUtils.IpListImage + meetListBens.get(position).getGoods_thumb();
			viewHolder.ImageUrl = ser;
			viewHolder.goods_name.setText(meetListBens.get(position).getGoods_name());
			viewHolder.goods_price.setText(meetListBens.get(position).getGoods_price());
			viewHolder.house_type.setText(meetListBens.get(position).getHouse_type());
			// Appends the square-metre sign, e.g. a size of "90" shows "90㎡".
			viewHolder.house_size.setText(meetListBens.get(position).getHouse_size()+"㎡");
			// This must come before setChecked. If the reused box changes state, the listener
			// reads this tag and so acts on the row being bound now, not the one the view showed
			// before.
			viewHolder.mCheckBox.setTag(position);
			// CompoundButton fires the listener only when the state actually changes, so binding
			// an item whose flag matches the box's current state triggers nothing.
			viewHolder.mCheckBox.setChecked(meetListBens.get(position).checked);
			System.out.println("地址是什么------------"+ser);			
			XutilsBitMap bitMap = new XutilsBitMap(mContext);
			bitMap.display(viewHolder.goods_thumb, ser);
			
		}
		return convertView;
	}
	
	/** *	 * 封装数据集	 */     
	public static class ViewHolder 
{     
	/**
	 * goods_id and ImageUrl record the values of the item last bound to this row.
	 */
	private String goods_id;//商品
	private TextView goods_name;//名称   
	private TextView goods_price;//营口价格
    private TextView house_type ;//类型     
    private ImageView goods_thumb;
    private TextView house_size;//大小
    public CheckBox mCheckBox;
    private String ImageUrl;
    private TextView add_time;
}

}
