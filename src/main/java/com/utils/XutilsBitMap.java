/*
 * Wraps one BitmapUtils, created per instance from the context. display hands the view and the
 * address to it, and it fills that view with the picture.
 */
package com.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * Loads a picture from its address into an ImageView.
 */
public class XutilsBitMap {
	private final BitmapUtils bitmapUtils;

	public XutilsBitMap(Context context) {
		bitmapUtils = new BitmapUtils(context);
	}

	public void display(ImageView view, String url) {
		bitmapUtils.display(view, url);
	}
}
