/*
 * Robolectric tests of the launcher: one feeds a picked photo through the content resolver and
 * checks that the copy reaches the crop screen, the other cancels the pick.
 */
package com.alteria.photo.effect.picstudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pickedPhotoIsCopiedAndOpenedInTheCropScreen() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This is the request sent in onCreate, read from the shadow's queue of for-result starts.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("image/*", pick.getType());

		byte[] photo = Files.readAllBytes(TestPhotos.file(40, 20).toPath());
		Uri picked = Uri.parse("content://photos/1");
		// openInputStream on this uri now returns the photo's bytes.
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
		// Delivers the answer as the system picker would.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
		// The private copy must match the picked bytes exactly.
		assertArrayEquals(photo, Files.readAllBytes(new File(crop.getStringExtra("imageUri")).toPath()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelledPickFinishes() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		// A cancelled pick has no data; the launcher must still finish and start nothing.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
