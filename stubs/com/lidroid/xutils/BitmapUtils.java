// Stand-in for xUtils 2's BitmapUtils (no jar of xUtils is served): fetches a picture over HTTP
// through HttpUtils and shows it in the view on the main thread; a failed fetch leaves the view as
// it was.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import org.apache.http.client.methods.HttpGet;

public class BitmapUtils {
	/** One client for all pictures, one fetch at a time. */
	private static final HttpUtils PICTURES = new HttpUtils();

	public BitmapUtils(Context context) {
	}

	/**
	 * Every call fetches the picture again, whereas xUtils' BitmapUtils keeps pictures in memory
	 * and disk caches.
	 */
	public void display(final ImageView view, final String url) {
		HttpUtils.POOL.execute(() -> {
			try {
				byte[] data = PICTURES.execute(new HttpGet(HttpUtils.uri(url)));
				final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) {
					HttpUtils.onMain(() -> view.setImageBitmap(bitmap));
				}
			} catch (Exception e) {
				System.out.println("picture not loaded: " + url + " " + e);
			}
		});
	}
}
