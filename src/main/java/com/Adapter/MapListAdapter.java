/*
 * Turns a list of MapBen.House entries into rows of map_list_item for a list view. Each new row
 * gets a ViewHolder saved as the view's tag, so a recycled row skips the findViewById lookups and
 * only has its text and picture rebound. getCount and getItem treat a null list as empty.
 * setListBen swaps the list reference without redrawing anything itself. The picture URL is
 * ipUtils.IpListImage followed by the item's houseimg, and a new XutilsBitMap loads it on every
 * bind.
 */
package com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ben.MapBen;
import com.example.xungewo.R;
import com.utils.XutilsBitMap;
import com.utils.ipUtils;

import java.util.List;

public class MapListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context =null;
	private List<MapBen.House> listBen;
	


	public MapListAdapter(Context context, List<MapBen.House> listBen) {
		super();
		this.context = context;
		this.listBen = listBen;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Only the reference is replaced and nothing here notifies the list, so rows refresh only
	 * after notifyDataSetChanged or another redraw.
	 */
	public void setListBen(List<MapBen.House> listBen) {
		this.listBen = listBen;
	}

	@Override
	public int getCount() {
		// A null list yields 0, so the list draws no rows.
		int count=0;
		if(listBen!=null)
		{
			count=listBen.size();
		}
		return count;
	}

	@Override
	public MapBen.House getItem(int position) {
		MapBen.House ben = null;
		if(listBen!=null)
		{
			ben = listBen.get(position);
		}
		return ben;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView==null) {
            convertView = layoutInflater.inflate(R.layout.map_list_item, null);
            //视图的复用：构建一个ViewHolder，保存当前的View对象
            viewHolder = new ViewHolder();
            //findViewById方法找到converView（布局）中的各个控件对象
            viewHolder.Map_titel = (TextView) convertView.findViewById(R.id.MaplisttitleTv);
            viewHolder.Map_house = (TextView)convertView.findViewById(R.id.Maplisthouse_type);
            viewHolder.Map_Money = (TextView)convertView.findViewById(R.id.MaplistMney);
            viewHolder.Map_image = (ImageView)convertView.findViewById(R.id.Maplist_image);
            viewHolder.Map_tier = (TextView)convertView.findViewById(R.id.Maplisthouse_size);
            
            convertView.setTag(viewHolder);//为convertView设置一个viewHolder对象
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();//如果缓存对象中有该convertView的类型，便直接取出来去用
        }
		
		MapBen.House listBens = getItem(position);
		// A null entry skips the whole bind, so a recycled row keeps the text and picture of the
		// item it showed before.
		if (listBen.get(position) != null) {
			// Plain concatenation with no separator added, e.g. a houseimg of "a.jpg" gives
			// IpListImage + "a.jpg".
			String ser = ipUtils.IpListImage + listBen.get(position).getHouseimg();
			viewHolder.map_listimage = ser;
			viewHolder.Map_titel.setText(listBens.getTitle());
			viewHolder.Map_house.setText(listBens.getHouse_type());
			viewHolder.Map_Money.setText(listBens.getPrice());
			viewHolder.Map_tier.setText(listBens.getBuildarea());
			XutilsBitMap bitMap = new XutilsBitMap(context);
			bitMap.display(viewHolder.Map_image,ser);
			
		}
		return convertView;
	}



	/** * 封装数据集 */
    public static class ViewHolder {
        public TextView Map_titel;//标题
        public TextView Map_house;//户型
        public TextView Map_Money;//钱
        public ImageView Map_image;//配图
        public TextView Map_tier;//大小
        public TextView Map_time;//时间
        public String map_listimage;//图片地址
        
    }
}
