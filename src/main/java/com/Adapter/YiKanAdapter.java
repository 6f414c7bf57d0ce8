/*
 * Lists LookBean.ListAll viewings in yikan_item rows. Entries whose is_finish is "1" show order
 * time, contact and the list size. Every non-null row, finished or not, gets a button listener
 * that starts GradeActivity with the entry's id. Rows are reused through a ViewHolder stored in
 * the tag.
 */
package com.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Ben.LookBean;
import com.activity.GradeActivity;
import com.example.xungewo.R;

import java.util.List;

public class YiKanAdapter extends BaseAdapter {
	private static final String TAG = "yikanLV";
	private Context mContext;
	private List<LookBean.ListAll> examine;
	
	private LayoutInflater mLi;

	public YiKanAdapter(Context context, List<LookBean.ListAll> examine) {
		mContext = context;
		this.examine = examine;
		mLi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
	}


	@Override
	public int getCount() {
		// The list must be non-null; this call has no check.
		return examine.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns the position boxed as an Integer instead of an item.
		return examine != null ? examine.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh;
		if(convertView == null){
			convertView = mLi.inflate(R.layout.yikan_item, null);
			// Padding is applied once, when the row is first inflated, and reused rows keep it: 20
			// pixels above and below.
			convertView.setPadding(0, 20, 0, 20);
			vh = new ViewHolder();
			vh.YjDateTv = (TextView)convertView.findViewById(R.id.YjDateTv);
			vh.YtelTv = (TextView)convertView.findViewById(R.id.YtelTv);
			vh.FinishNumber =  (TextView)convertView.findViewById(R.id.FinishNumber);
			
			convertView.setTag(vh);
		}else
			vh = (ViewHolder)convertView.getTag();
		if(examine.get(position) != null){
		// The constant-first equals also handles a null is_finish, which counts as not finished
		// and leaves the row's text unset.
		if("1".equals(examine.get(position).getIs_finish())){
			vh.YjDateTv.setText(examine.get(position).getOrder_time());
			vh.YtelTv.setText(examine.get(position).getHow_oos());
			// Shows the size of the whole list, e.g. 4 items give "4套".
			vh.FinishNumber.setText(examine.size() + "套");
		}	
			// Looked up and given a new listener on every bind, so a reused row replaces its old
			// listener. The button opens GradeActivity with this row's viewing as "MeetId".
			Button Btn = (Button) convertView.findViewById(R.id.YpingjiaBtn);
			Btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, GradeActivity.class);
					// position is final, so each listener looks up the item it was bound with, at
					// click time.
					intent.putExtra("MeetId", examine.get(position).getId());
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView FinishNumber ;
		TextView YjDateTv;
		TextView YtelTv;	
	}

}
