package com.alteria.photo.effect.picstudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Starts the program under Robolectric, its host here, on the photo named by -Dphoto (see the
 * README): the launcher's pick is answered with that photo, the screen that it asks for is
 * started and written to target/start-screen.png. Not run by a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent pick = shadowOf(launcher).getNextStartedActivity();
		Uri photo = Uri.parse("content://host/photo");
		shadowOf(launcher.getContentResolver()).registerInputStream(photo,
				new FileInputStream(System.getProperty("photo")));
		shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

		Intent next = shadowOf(launcher).getNextStartedActivity();
		Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View window = screen.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File png = new File("target/start-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Start screen: " + png);
	}
}
