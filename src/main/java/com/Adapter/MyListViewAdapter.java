/*
 * Fills listview_item rows from a list of MyListBen.Goods, reusing inflated rows through a
 * ViewHolder kept in the view tag. Each bind copies name, add time, price, house type and size
 * into the row. It then loads the thumbnail from ipUtils.IpListImage plus goods_thumb through a
 * new XutilsBitMap. The list must be non-null, since getCount and getItem call it without a check.
 * A null entry shows a long Toast instead of being bound.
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

import com.Ben.MyListBen;
import com.example.xungewo.R;
import com.quarevex.AutoListView;
import com.utils.XutilsBitMap;
import com.utils.ipUtils;

import java.util.List;

public class MyListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<MyListBen.Goods> list;

	private AutoListView listView;

	public MyListViewAdapter(Context context, List<MyListBen.Goods> list) {
		super();
		this.list = list;
		this.context = context;

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if the adapter was built with a null list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView==null) {
            convertView = inflater.inflate(R.layout.listview_item, null);
            //视图的复用：构建一个ViewHolder，保存当前的View对象
            viewHolder = new ViewHolder();
            //findViewById方法找到converView（布局）中的各个控件对象
            viewHolder.name = (TextView) convertView.findViewById(R.id.titleTv);
            viewHolder.shop_price = (TextView)convertView.findViewById(R.id.Mney);
            viewHolder.house_type = (TextView)convertView.findViewById(R.id.house_type);
            viewHolder.add_time = (TextView) convertView.findViewById(R.id.contentTvtime);
            viewHolder.goods_thumb = (ImageView)convertView.findViewById(R.id.list_image);
            viewHolder.house_size = (TextView)convertView.findViewById(R.id.house_size);
            
            convertView.setTag(viewHolder);//为convertView设置一个viewHolder对象
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();//如果缓存对象中有该convertView的类型，便直接取出来去用
        }
		
		// On a null entry the row is returned unbound, so a reused row still shows its previous
		// item. The Toast appears on every such bind, including when the user scrolls back to that
		// position.
		if (list.get(position) != null) {
			viewHolder.id = list.get(position).getId();
			String ser = ipUtils.IpListImage + list.get(position).getGoods_thumb();
			viewHolder.ImageUrl = ser;
			viewHolder.name.setText(list.get(position).getName());
			viewHolder.add_time.setText(list.get(position).getAdd_time());
			viewHolder.shop_price.setText(list.get(position).getShop_price());
			viewHolder.house_type.setText(list.get(position).getHouse_type());
			// Size gets the square-metre sign, e.g. "75" becomes "75㎡".
			viewHolder.house_size.setText(list.get(position).getHouse_size()+"㎡");
			
			System.out.println("地址是什么------------"+ser);
			// A new XutilsBitMap is built on every bind, including when a recycled row is rebound.
			XutilsBitMap bitMap = new XutilsBitMap(context);
			bitMap.display(viewHolder.goods_thumb, ser);
			
		} else {
			Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
		}
		return convertView;
	}
	
    /**
     * 封装数据集
     */
    public static class ViewHolder {
    	private String id;//id
        private TextView name;//名称
        private TextView shop_price;//营口价格
        private TextView house_type ;//类型
        private TextView add_time;
        private ImageView goods_thumb;
        private TextView house_size;
        private String ImageUrl;
        
    }
}
