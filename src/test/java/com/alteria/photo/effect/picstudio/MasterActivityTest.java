/*
 * Robolectric tests of the editor opened on a 200x100 test photo, red on its left half and blue on
 * its right. Each test taps a toolbar button, picks from the gallery it shows, and checks the
 * photo, the layers laid over it, the text overlay or the saved files.
 */
package com.alteria.photo.effect.picstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.alteria.photo.effect.picstudio.text.TextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

	private MasterActivity activity;

	@Before
	public void open() throws Exception {
		// External storage must be mounted for the save test to write its JPEGs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class)
				.putExtra("imageUri", TestPhotos.file(200, 100).getAbsolutePath());
		activity = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
		// Finishes work the editor posted while starting, so each test begins from a settled
		// screen.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps a toolbar button, then checks that it revealed the given gallery and returns that
	 * gallery.
	 */
	private Gallery click(int buttonId, int galleryId) {
		activity.findViewById(buttonId).performClick();
		idle();
		Gallery gallery = (Gallery) activity.findViewById(galleryId);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		return gallery;
	}

	private static void pick(Gallery gallery, int position) {
		// Gets a real item view from the adapter so the gallery's item-click listener runs as it
		// would on a tap, with position as id.
		gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position, position);
		idle();
	}

	private static Bitmap bitmapOf(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void effectTapShowsTheFilteredPhotoAndASecondReplacesIt() {
		// AsyncTasks then run on the calling thread, so a filter is done when the pick returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Gallery gallery = click(R.id.EffectBtn, R.id.filterGallery);
		assertEquals(34, gallery.getCount());
		Bitmap thumbnail = bitmapOf((ImageView) gallery.getAdapter().getView(0, null, gallery));
		// Thumbnails are scaled to 80 pixels wide.
		assertEquals(80, thumbnail.getWidth());
		ImageView photo = (ImageView) activity.findViewById(R.id.docImage);

		pick(gallery, 0); // grayscale
		// (30, 50) lies in the red half, and red's luminance is 299 × 255 / 1000 = 76.
		assertTrue(TestPhotos.near(bitmapOf(photo).getPixel(30, 50), Color.rgb(76, 76, 76)));

		pick(gallery, 1); // invert: red turns cyan, not the grey of the last effect inverted
		// Red (255, 0, 0) inverted is (0, 255, 255).
		assertTrue(TestPhotos.near(bitmapOf(photo).getPixel(30, 50), Color.CYAN));
	}

	@Test
	public void textureTapLaysItOverThePhotoAtFortyPercent() {
		pick(click(R.id.textureBtn, R.id.commonGallery), 1);
		ImageView texture = (ImageView) activity.findViewById(R.id.textureImage);
		assertEquals(0.4f, texture.getAlpha(), 0);
		assertEquals(0xFF26A69A, bitmapOf(texture).getPixel(10, 10));
	}

	@Test
	public void frameTapLaysItOverThePhoto() {
		pick(click(R.id.frameBtn, R.id.commonGallery), 1);
		Bitmap frame = bitmapOf((ImageView) activity.findViewById(R.id.frameImage));
		// The frame at position 1 must be opaque near its left edge and clear in its middle.
		assertEquals(0xFF1565C0, frame.getPixel(3, frame.getHeight() / 2));
		assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
	}

	@Test
	public void eachStickerTapAddsAnOverlayInTheMiddle() {
		Gallery gallery = click(R.id.stickerBtn, R.id.commonGallery);
		View sorter = activity.findViewById(R.id.photoSorter);
		// An offscreen canvas of the sorter's size captures what it draws.
		Bitmap shown = Bitmap.createBitmap(sorter.getWidth(), sorter.getHeight(), Bitmap.Config.ARGB_8888);
		int middleX = sorter.getWidth() / 2, middleY = sorter.getHeight() / 2;

		pick(gallery, 0); // pink circle, radius 28
		sorter.draw(new Canvas(shown));
		// A new sticker sits at the view's centre.
		assertEquals(0xFFE91E63, shown.getPixel(middleX, middleY));

		pick(gallery, 2); // cyan square, 48 wide, over it
		// Clears the previous drawing so only the new one is checked.
		shown.eraseColor(0);
		sorter.draw(new Canvas(shown));
		assertEquals(0xFF00BCD4, shown.getPixel(middleX, middleY));
		// 26 px right of centre is past the square's half width of 24 but inside the circle's
		// radius of 28, so the circle still shows there beneath the square.
		assertEquals(0xFFE91E63, shown.getPixel(middleX + 26, middleY));
	}

	@Test
	public void textFromTheTextScreenShowsStyledAndADoubleTapDeletesIt() {
		activity.findViewById(R.id.TextBtn).performClick();
		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(TextActivity.class.getName(), asked.getComponent().getClassName());
		// Sends the editor the same extras TextActivity returns on Done.
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("text", "Hello")
				.putExtra("textTyface", 1).putExtra("textColor", Color.RED).putExtra("textSize", 32));

		TextView text = (TextView) activity.findViewById(R.id.textImage);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals("Hello", text.getText().toString());
		assertEquals(Color.RED, text.getCurrentTextColor());
		assertEquals(32f, text.getTextSize(), 0.01);
		// Font index 1 must pick a typeface other than the default.
		assertNotSame(Typeface.DEFAULT, text.getTypeface());

		long t = SystemClock.uptimeMillis();
		// Down, up, down, up at (5, 5), 60 ms apart: a double tap on the text.
		for (int i = 0; i < 4; i++) {
			int action = i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
			text.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, action, 5, 5, 0));
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirms the delete in the dialog that the double tap opened.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(View.GONE, text.getVisibility());
	}

	@Test
	public void saveWritesNumberedJpegsOfTheSquareAndOpensTheShareScreen() {
		File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/DCIM");
		activity.findViewById(R.id.saveBtn).performClick();
		File first = new File(folder, "pic_1.jpg");
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(first.getAbsolutePath(), share.getStringExtra("mImageUri"));

		Bitmap saved = BitmapFactory.decodeFile(first.getPath());
		// The saved picture is a 320-pixel square whatever the photo's shape.
		assertEquals(320, saved.getWidth());
		assertEquals(320, saved.getHeight());
		// the 2:1 photo fitted into the square: red on the left, blue on the right
		assertTrue(TestPhotos.near(saved.getPixel(80, 160), Color.RED));
		assertTrue(TestPhotos.near(saved.getPixel(240, 160), Color.BLUE));

		activity.findViewById(R.id.saveBtn).performClick();
		// A second save writes pic_2 instead of overwriting pic_1.
		assertTrue(new File(folder, "pic_2.jpg").length() > 0);
	}
}
