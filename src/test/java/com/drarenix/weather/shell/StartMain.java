package com.drarenix.weather.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drarenix.weather.home.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (mvn -B -o -q test -Dtest=StartMain): the program started as Android starts
 * it, against the servers' replacement, until the main tabs show the news tab; it prints the texts
 * on screen and writes target/start.png. The caches stay, so a later run starts as a later start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain extends ShellTestBase {

	@Test
	public void startsFromTheLauncherToTheNewsTab() throws Exception {
		SlidingMenuActivity frame = launch();
		await(() -> frame.channelAdapter != null && frame.channelAdapter.getCount() > 0);
		assertEquals("new", tabs(frame).tabHost.getCurrentTabTag());

		View screen = frame.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		System.out.println("On screen: " + texts(screen));
		assertTrue(texts(screen).contains("头条"));
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
	}
}
