package com.alteria.photo.effect.picstudio;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photos that the tests make: the left half red, the right half blue. */
final class TestPhotos {

	static Bitmap bitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				bitmap.setPixel(x, y, x < width / 2 ? Color.RED : Color.BLUE);
		return bitmap;
	}

	static File file(int width, int height) throws IOException {
		File file = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap(width, height).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	/** Whether colour c is near colour, as a JPEG keeps it. */
	static boolean near(int c, int color) {
		return Math.abs(Color.red(c) - Color.red(color)) < 60 && Math.abs(Color.green(c) - Color.green(color)) < 60
				&& Math.abs(Color.blue(c) - Color.blue(color)) < 60;
	}
}
