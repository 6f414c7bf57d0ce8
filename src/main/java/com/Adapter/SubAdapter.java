/*
 * Behaves exactly as MyAdapter, with the same text rows and the same marked position; it adds only
 * its own type.
 */
package com.Adapter;

import android.content.Context;

import java.util.List;

/**
 * The second list of the filter popup: the streets of a region or the stations of a line.
 */
public class SubAdapter<T> extends MyAdapter<T> {

	public SubAdapter(Context context, List<T> list) {
		super(context, list);
	}
}
