/*
 * Picks a photo on first start, copies the chosen content byte for byte into the private file
 * picked_photo, and opens ImageCropActivity with that file's absolute path in "imageUri". onCreate
 * sends the pick request and onActivityResult handles its answer. The activity finishes after any
 * answer.
 */
package com.alteria.photo.effect.picstudio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Launcher: asks the system for a photo, copies it to a file of the app's own and opens the crop
 * screen on that file.
 */
public class MainActivity extends Activity {

	private static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity skips this, so a restart does not open a second picker.
		if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
			// Every pick overwrites this same file.
			File photo = new File(getFilesDir(), "picked_photo");
			try (InputStream in = getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(photo)) {
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) > 0)
					out.write(buf, 0, len);
				Intent crop = new Intent(this, ImageCropActivity.class);
				crop.putExtra("imageUri", photo.getAbsolutePath());
				startActivity(crop);
			} catch (IOException e) {
				Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
			}
		}
		// Runs on success, on cancel and on copy failure alike.
		finish();
	}
}
