/*
 * A runner rather than a check. start boots the app through startApp and waits until the list
 * holds more than its header and footer and the first house row has its picture. It then renders
 * the whole window into a bitmap and writes it as a PNG under target/, together with every visible
 * text of the window, one per line.
 */
package com.example.xungewo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.activity.MainActivity;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README, not a test: launches the launcher activity against the server
 * stand-in and writes what the first screen shows to target/first-screen.txt and .png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		MainActivity app = startApp().get();
		ListView list = app.findViewById(R.id.list);
		// Child 0 is the header, so child 1 is the first house row. Waiting for its drawable keeps
		// the snapshot from catching an empty picture.
		waitFor(() -> list.getChildCount() > 2
				&& ((ImageView) list.getChildAt(1).findViewById(R.id.list_image)).getDrawable() != null);
		View screen = app.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Files.write(Paths.get("target/first-screen.txt"), String.join("\n", texts(screen)).getBytes(StandardCharsets.UTF_8));
	}
}
