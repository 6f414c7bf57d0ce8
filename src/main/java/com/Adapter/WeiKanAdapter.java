/*
 * Lists LookBean.ListAll viewings in weikan_item rows and fills a row only when the entry's
 * is_finish is "0". The count text is the size of the whole list, not the number of unfinished
 * entries. For example, 3 entries with one finished still show "3套" on each filled row. Views are
 * reused through a ViewHolder in the tag.
 */
package com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ben.LookBean;
import com.example.xungewo.R;

import java.util.List;

public class WeiKanAdapter extends BaseAdapter {
	private LayoutInflater mLi;
	private Context mContext;
	private List<LookBean.ListAll> listAll;

	
	public WeiKanAdapter(Context context, List<LookBean.ListAll> listAll2) {
		this.mContext = context;
		this.listAll = listAll2;
		mLi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listAll.size();
	}

	@Override
	public Object getItem(int position) {
		return listAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh ;
		if(null == convertView){
			convertView = mLi.inflate(R.layout.weikan_item, null);
			vh = new ViewHolder();
			vh.UnfinishedNumber = (TextView) convertView.findViewById(R.id.UnfinishedNumber);
			vh.jDateTv = (TextView) convertView.findViewById(R.id.jDateTv);
			vh.Contact = (TextView) convertView.findViewById(R.id.telTv);
			convertView.setTag(vh);
		}else
			vh = (ViewHolder)convertView.getTag();
		
		// The null check runs first, so getIs_finish is never called on a null entry. Rows that
		// fail either test keep whatever a reused view showed.
		if(listAll.get(position) != null && listAll.get(position).getIs_finish().equals("0")){
		vh.UnfinishedNumber.setText(listAll.size() + "套");
		vh.Contact.setText(listAll.get(position).getHow_oos());
		vh.jDateTv.setText(listAll.get(position).getOrder_time());
		}
		return convertView;
	}
	class ViewHolder{
		TextView UnfinishedNumber ;
		TextView jDateTv;
		TextView Contact;//联系方式
		
	}

}
