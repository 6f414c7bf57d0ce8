/*
 * Shows a list of items as one-line text rows and marks one chosen position with a grey
 * background. setSelectItem only stores the position, so the marks change only when the rows are
 * drawn again.
 */
package com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xungewo.R;

import java.util.List;

/**
 * The first list of the filter popup: one name a row (a region or a subway line), the chosen row
 * marked.
 */
public class MyAdapter<T> extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<T> list;
	/**
	 * -1 matches no position, so no row is marked until setSelectItem is called.
	 */
	private int selectItem = -1;

	public MyAdapter(Context context, List<T> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.simple_spinner_item, parent, false));
		// String.valueOf gives each item's toString, so Region, Subway, Street and Station rows
		// show their names.
		text.setText(String.valueOf(list.get(position)));
		// Both branches set a background, because a reused row would otherwise keep the grey of
		// the row it last showed.
		text.setBackgroundResource(position == selectItem ? R.color.Button_gray : android.R.color.transparent);
		return text;
	}
}
