/*
 * A frame that stacks one full-size ImageView per address and keeps exactly one of them visible,
 * stepping to the next every SHOW_TIME milliseconds through the Runnable next, which reposts
 * itself after each step. setImageResources rebuilds the whole set and restarts the cycle from
 * image 0. onDetachedFromWindow cancels it. Both share the list images and the index current, and
 * while the cycle runs, current names the one visible image.
 */
package com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures one after another, each for a few seconds, and reports a tap on one.
 */
public class ImageCycleView extends FrameLayout {
	private static final long SHOW_TIME = 3000;
	private final List<ImageView> images = new ArrayList<ImageView>();
	private int current;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			images.get(current).setVisibility(GONE);
			// Wraps to 0 after the last image: with 3 images, index 2 becomes (2 + 1) % 3 = 0.
			current = (current + 1) % images.size();
			images.get(current).setVisibility(VISIBLE);
			postDelayed(this, SHOW_TIME);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResources(List<String> urls, final ImageCycleViewListener listener, int type) {
		// Cancels a pending step before the list is cleared, so an old cycle cannot index into the
		// list while it is being rebuilt.
		removeCallbacks(next);
		removeAllViews();
		images.clear();
		current = 0;
		XutilsBitMap bitMap = new XutilsBitMap(getContext());
		for (int i = 0; i < urls.size(); i++) {
			final int position = i;
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setVisibility(i == 0 ? VISIBLE : GONE);
			image.setOnClickListener(v -> listener.onImageClick(position, v));
			bitMap.display(image, urls.get(i));
			addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			images.add(image);
		}
		// With one image, or none, the cycle never starts, so the modulo in next never runs
		// against a size of zero.
		if (images.size() > 1) {
			postDelayed(next, SHOW_TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}
}
