/*
 * Robolectric tests of the crop screen: each opens it on a 200x100 test photo given by path in
 * "imageUri", taps a button and checks what starts next and whether the screen finishes.
 */
package com.alteria.photo.effect.picstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {

	/**
	 * Builds the screen through its full lifecycle with the photo path the launcher would send.
	 */
	private ImageCropActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class)
				.putExtra("imageUri", TestPhotos.file(200, 100).getAbsolutePath());
		return Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
	}

	@Test
	public void rotateThenCropSavesTheJpegAndOpensTheEditor() throws Exception {
		ImageCropActivity activity = open();
		activity.findViewById(R.id.rotaterightbtn).performClick();
		// Runs the work the rotate tap queued on the main looper before Crop is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.cropbtn).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MasterActivity.class.getName(), next.getComponent().getClassName());
		// The crop screen hands MasterActivity the path of the JPEG it wrote.
		Bitmap cropped = BitmapFactory.decodeFile(next.getStringExtra("imageUri"));
		// turned right: portrait, the red left half now on top
		assertTrue(cropped.getHeight() > cropped.getWidth());
		// The colour checks use near rather than equal, since JPEG compression shifts colours.
		assertTrue(TestPhotos.near(cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 5), Color.RED));
		assertTrue(TestPhotos.near(cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() * 4 / 5), Color.BLUE));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cropStaysWhenTheJpegCannotBeWritten() throws Exception {
		// Mounted external storage lets the folder under the app name be found and removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImageCropActivity activity = open();
		File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/DCIM");
		// Delete succeeding shows the folder existed and was empty; with it gone, writing the JPEG
		// fails.
		assertTrue(folder.delete()); // the folder is gone before Crop is tapped
		activity.findViewById(R.id.cropbtn).performClick();
		// A failed write starts no editor and leaves the screen open.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void cancelFinishes() throws Exception {
		ImageCropActivity activity = open();
		activity.findViewById(R.id.cancelbtn).performClick();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
