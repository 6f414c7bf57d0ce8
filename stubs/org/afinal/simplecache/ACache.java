// Stand-in for ASimpleCache's ACache (not served): one file per key in the app's cache folder.
package org.afinal.simplecache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ACache {
	private final File folder;

	private ACache(File folder) {
		this.folder = folder;
	}

	/**
	 * Makes a new instance on every call; ASimpleCache keeps one per folder and caps the folder's
	 * total size.
	 */
	public static ACache get(Context context) {
		File folder = new File(context.getCacheDir(), "ACache");
		folder.mkdirs();
		return new ACache(folder);
	}

	public void put(String key, String value) {
		try {
			// The file is named by the key itself; ASimpleCache names it by the key's hashCode.
			Files.write(new File(folder, key).toPath(), value.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			System.out.println("ACache put failed: " + e);
		}
	}

	/** The value stored under key, or null when there is none. */
	public String getAsString(String key) {
		try {
			return new String(Files.readAllBytes(new File(folder, key).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}
}
