/*
 * Shows LookBean.GoodsArr items in two row layouts chosen by each item's state: one_list for "1"
 * and two_list for "0". getViewTypeCount and getItemViewType tell the list to keep the two kinds
 * of recycled rows apart, so a reused view comes with the layout its ViewHolder was built for.
 * Binding is the same for both layouts: name, price, type and size with "㎡" appended, plus a
 * picture from ipUtils.IpListImage and house_pic loaded through a new XutilsBitMap.
 */
package com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ben.LookBean;
import com.example.xungewo.R;
import com.utils.XutilsBitMap;
import com.utils.ipUtils;

import java.util.List;

public class undoneAdapter extends BaseAdapter{
	private LayoutInflater mLi;
	private Context mContext;
	private List<LookBean.GoodsArr> goods;

	public undoneAdapter(Context context, List<LookBean.GoodsArr> goods) {
		this.mContext = context;
		this.goods = goods;
		this.mLi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two pools of recycled views, one per layout. getItemViewType must stay within 0 and 1,
		// and it returns only those.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// State "1" maps to type 1 and any other value to type 0. For example, states "0", "1",
		// "0" give types 0, 1, 0, so rows 0 and 2 may share a recycled view while row 1 never
		// takes theirs.
		return "1".equals(goods.get(position).getState()) ? 1 : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {	
		ViewHolder viewHolder;
		if (convertView==null) {
			viewHolder = new ViewHolder();
			// The layout is chosen only when a view is inflated; the list hands back only views of
			// the item's own type.
			if(goods.get(position).getState().equals("0")){
	            convertView = mLi.inflate(R.layout.two_list, null);
	            //findViewById方法找到converView（布局）中的各个控件对象
	            viewHolder.goods_name = (TextView) convertView.findViewById(R.id.TwotitleTv);
	            viewHolder.goods_price = (TextView)convertView.findViewById(R.id.TwoMney);
	            viewHolder.list_image = (ImageView)convertView.findViewById(R.id.Twolist_image);
	            viewHolder.house_size = (TextView)convertView.findViewById(R.id.Twohouse_size);
	            viewHolder.house_type = (TextView) convertView.findViewById(R.id.Twohouse_type);
			}else if(goods.get(position).getState().equals("1")){
	            convertView = mLi.inflate(R.layout.one_list, null);
	            //findViewById方法找到converView（布局）中的各个控件对象
	            viewHolder.goods_name = (TextView) convertView.findViewById(R.id.OnetitleTv);
	            viewHolder.goods_price = (TextView)convertView.findViewById(R.id.OneMney);
	            viewHolder.list_image = (ImageView)convertView.findViewById(R.id.Onelist_image);
	            viewHolder.house_size = (TextView)convertView.findViewById(R.id.Onehouse_size);
	            viewHolder.house_type = (TextView)convertView.findViewById(R.id.Onehouse_type);
			}
            convertView.setTag(viewHolder);//为convertView设置一个viewHolder对象
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();//如果缓存对象中有该convertView的类型，便直接取出来去用
        }
		
		if (goods.get(position) != null) {		
			String ser = ipUtils.IpListImage + goods.get(position).getHouse_pic();
			// Keeps on the holder the picture URL last bound to this row.
			viewHolder.house_pic = ser;
			viewHolder.goods_name.setText(goods.get(position).getGoods_name());
			viewHolder.goods_price.setText(goods.get(position).getGoods_price());
			viewHolder.house_type.setText(goods.get(position).getHouse_type());
			// e.g. a house_size of "120" shows "120㎡".
			viewHolder.house_size.setText(goods.get(position).getHouse_size()+"㎡");
			XutilsBitMap bitMap = new XutilsBitMap(mContext);
			bitMap.display(viewHolder.list_image, ser);
			
		} else {
			Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_LONG).show();
		}
		return convertView;
	}
	
	/** * 封装数据集 */
	public static class ViewHolder {
		private TextView goods_name;//名称
		private TextView goods_price ;//价格   
		private ImageView list_image;//图片     
		private TextView house_size;//大小 
		private TextView house_type;//类型
		private String house_pic;
	}
}
