/*
 * Shows a list of group titles, each opening into its own rows of text. child holds each group's
 * rows at that group's index, so it needs an entry for every group. Group rows and child rows
 * share one plain text layout through text(), and no child can be selected.
 */
package com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Groups with their rows of text, such as the community panel of the details page.
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	private final List<String> group;
	private final List<List<String>> child;

	public MyExpandableListViewAdapter(Context context, List<String> group, List<List<String>> child) {
		this.inflater = LayoutInflater.from(context);
		this.group = group;
		this.child = child;
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if child has no entry at groupPosition.
		return child.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids come from positions: a child's id is only its index within its group, so children of
		// different groups share ids.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return text(getGroup(groupPosition), convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return text(getChild(groupPosition, childPosition), convertView, parent);
	}

	private View text(String text, View convertView, ViewGroup parent) {
		// A reused view only gets new text, since every row is the same single TextView from
		// simple_list_item_1.
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(text);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Taps on child rows are not reported as selections.
		return false;
	}
}
