/*
 * Starts the app as the launcher would. It resolves the package's launch intent, starts that
 * activity under Robolectric with native graphics, and waits for the grid thumbnails to get their
 * images. It then prints the screen name, title and counts, and draws the decor view into a PNG
 * file.
 */
package com.mivorio.dev811354.app926222;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: `mvn test -Dtest=StartApp` launches the manifest's launcher activity under
 * Robolectric, prints what its screen shows and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class comes from the manifest, so the test follows whichever activity is the
		// launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// visible() attaches the window, so the decor view is laid out with a size it can draw.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		int shown = 0;
		// Waits at most 100 × 20 ms = 2 s. The shown count is rebuilt each round, and the loop
		// stops early once every displayed thumbnail has a drawable.
		for (int tries = 0; tries < 100 && shown < grid.getChildCount(); tries++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			shown = 0;
			for (int i = 0; i < grid.getChildCount(); i++) {
				ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
				shown += thumbnail.getDrawable() != null ? 1 : 0;
			}
		}
		System.out.println("Screen: " + launcher.getSimpleName());
		System.out.println("Title: " + activity.getTitle());
		System.out.println("Thumbnails: " + grid.getChildCount() + " shown, " + shown + " with their photo");
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and draw renders the whole window into
		// it.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
