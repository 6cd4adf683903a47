/*
 * An Android screen that loads a photo from a file path given in the launching intent and shows it
 * in a square, screen-wide area. On top of the photo the user can add a filter, a texture, a
 * frame, stickers and draggable text. Each tool button sets a mode and fills a gallery, and
 * gallery clicks are read against that mode. Filters run in a background task that starts from the
 * shared sourceBitmap and replaces the shown image. Saving captures the composed layout into a
 * temporary JPEG and copies it to a numbered file. It then asks the media scanner to index the
 * file, opens the share screen and shows an interstitial ad.
 */
package com.alteria.photo.effect.picstudio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alteria.photo.effect.picstudio.effects.Effect;
import com.alteria.photo.effect.picstudio.effects.FilterBitmap;
import com.alteria.photo.effect.picstudio.multitouch.items.BitmapOverlayItem;
import com.alteria.photo.effect.picstudio.multitouch.items.OverlayItem;
import com.alteria.photo.effect.picstudio.multitouch.photosortr.PhotoSortrView;
import com.alteria.photo.effect.picstudio.text.TextActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class MasterActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageButton textureBtn, frameBtn, stickerBtn, effectBtn, textBtn;
	RelativeLayout centerLayout;
	private ImageView docImage, stickerImage, textureImage, frameImage;
	private TextView textImage;
	/**
	 * Holds the JPEG written by the save branch and by result code 2. The save branch then copies
	 * it to savedFile.
	 */
	public File tempFile;
	/**
	 * The numbered output file whose absolute path is handed to ShareActivity.
	 */
	public File savedFile;
	private Gallery filterGallery, commonGallery;
	private EffectListAdapter effectAdapter;
	/**
	 * Starts true on each save and is cleared if writing or copying fails. It decides whether the
	 * share screen opens.
	 */
	private boolean saved;
	/**
	 * Tells onItemClick which layer a commonGallery click fills: 0 for filter, 1 for texture, 2
	 * for frame, 3 for sticker. onClick sets it before it installs the matching adapter.
	 */
	private int mode;
	private String[] fontFamilies;
	private Intent shareIntent;
	private InterstitialAdManager adManager;

	// Double tap
	private GestureDetector gestureDetector;
	/**
	 * Holds the result of the last event fed to gestureDetector in DragListener. It is true only
	 * for the event that completes a double tap.
	 */
	private boolean doubleTapped;

	private String imageUri;
	private Typeface typeface;
	private int screenWidth, screenHeight;
	/**
	 * The downsampled decode from loadPhoto. Every filter is built from this bitmap, not from the
	 * image currently shown, so a new filter replaces the previous one instead of stacking on it.
	 */
	private Bitmap sourceBitmap = null;
	private Point screenSize;
	private Display display;
	/**
	 * Set in onCreate and returned by getInstance, so it refers to the most recently created
	 * instance.
	 */
	static MasterActivity instance;
	PhotoSortrView photoSorter;
	/**
	 * Stickers accumulate here, and the whole list is passed to photoSorter again on each
	 * addition.
	 */
	public ArrayList<OverlayItem> overlayItems = new ArrayList<OverlayItem>();
	private static String picPrefix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master);

		instance = this;
		saved = false;
		textureBtn = (ImageButton) findViewById(R.id.textureBtn);
		frameBtn = (ImageButton) findViewById(R.id.frameBtn);
		stickerBtn = (ImageButton) findViewById(R.id.stickerBtn);
		effectBtn = (ImageButton) findViewById(R.id.EffectBtn);
		textBtn = (ImageButton) findViewById(R.id.TextBtn);

		centerLayout = (RelativeLayout) findViewById(R.id.centerLayout);
		docImage = (ImageView) findViewById(R.id.docImage);
		stickerImage = (ImageView) findViewById(R.id.stickerImage);
		textureImage = (ImageView) findViewById(R.id.textureImage);
		frameImage = (ImageView) findViewById(R.id.frameImage);
		textImage = (TextView) findViewById(R.id.textImage);
		fontFamilies = getResources().getStringArray(R.array.FontFamily);

		commonGallery = (Gallery) findViewById(R.id.commonGallery);
		commonGallery.setOnItemClickListener(this);
		filterGallery = (Gallery) findViewById(R.id.filterGallery);

		findViewById(R.id.saveBtn).setOnClickListener(this);

		gestureDetector = new GestureDetector(this, new DoubleTapListener());
		textureBtn.setOnClickListener(this);
		frameBtn.setOnClickListener(this);
		stickerBtn.setOnClickListener(this);
		effectBtn.setOnClickListener(this);
		textBtn.setOnClickListener(this);

		// The DCIM folder is created before the mount check, so tempFile's parent exists when
		// external storage is chosen.
		String SDCardpath = Environment.getExternalStorageDirectory()
				.toString();
		File tmpPath = new File(SDCardpath + "/" + getString(R.string.app_name)
				+ "/DCIM");
		tmpPath.mkdirs();

		// When external storage is not mounted, the temporary file goes to the app's internal
		// files directory instead.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File path = new File(SDCardpath + "/"
					+ getString(R.string.app_name) + "/DCIM/");
			tempFile = new File(path, "temp_photo.jpg");
		} else
			tempFile = new File(getFilesDir(), "temp_photo.jpg");

		WindowManager wm = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		screenSize = new Point();

		// Display.getSize needs API 13; older devices fall back to the deprecated getWidth and
		// getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(screenSize);
			screenWidth = screenSize.x;
			screenHeight = screenSize.y;
		} else {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}

		// Using the screen width for both sides makes centerLayout a centered square; a 720x1280
		// screen gives 720x720. onResume reapplies this after a save resizes it.
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth);
		imgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		centerLayout.setLayoutParams(imgParams);

		// The launching intent must carry an "imageUri" extra holding a file path, because
		// loadPhoto passes it to BitmapFactory.decodeFile.
		Bundle b = getIntent().getExtras();
		imageUri = b.getString("imageUri");
		loadPhoto(imageUri);

		photoSorter = (PhotoSortrView) findViewById(R.id.photoSorter);
		adManager = new InterstitialAdManager(MasterActivity.this);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	public static MasterActivity getInstance() {
		return instance;
	}

	/**
	 * Copies in 1024-byte chunks until read reports end of stream, overwriting whatever destFile
	 * held.
	 */
	private static void copyFile(File sourceFile, File destFile)
			throws IOException {
		InputStream in = new FileInputStream(sourceFile);
		OutputStream out = new FileOutputStream(destFile);
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Decodes in two passes: first only the bounds, then the pixels at a power-of-two sample size,
	 * so large photos never load at full resolution.
	 */
	private void loadPhoto(String uri) {
		int inSampleSize = 1;

		BitmapFactory.Options bfo = new BitmapFactory.Options();
		// With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
		// filled. If the file can't be decoded they are -1, the loop is skipped, and the second
		// decode yields null.
		bfo.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(uri, bfo);

		int prevWidth = bfo.outWidth;
		int prevHeight = bfo.outHeight;
		int width = 700;
		int height = 700;

		// Halves the size until both sides fit within 700. For 3000x2000 the steps are 1500x1000,
		// 750x500 and 375x250, so inSampleSize ends at 8.
		while (prevWidth > width || prevHeight > height) {
			prevWidth /= 2;
			prevHeight /= 2;
			inSampleSize *= 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		sourceBitmap = BitmapFactory.decodeFile(uri, options);

		docImage.setImageBitmap(sourceBitmap);
	}

	/**
	 * Returns every tool button to its normal background and hides both galleries. Each tool
	 * branch in onClick calls this first and then highlights its own button and gallery.
	 */
	private void resetMenu() {

		effectBtn.setBackgroundResource(R.drawable.btn_filter);
		textureBtn.setBackgroundResource(R.drawable.btn_overlay);
		frameBtn.setBackgroundResource(R.drawable.btn_frame);
		stickerBtn.setBackgroundResource(R.drawable.btn_sticker);
		textBtn.setBackgroundResource(R.drawable.btn_master_text);

		commonGallery.setVisibility(View.GONE);
		filterGallery.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.EffectBtn:
			mode = 0;
			resetMenu();
			filterGallery.setVisibility(View.VISIBLE);
			effectBtn.setBackgroundResource(R.drawable.btn_filter_hover);
			// The 80x80 thumbnail of the source photo is what the adapter is given for its
			// previews.
			Bitmap icon = ThumbnailUtils.extractThumbnail(sourceBitmap, 80, 80);
			effectAdapter = new EffectListAdapter(this, icon);
			filterGallery.setAdapter(effectAdapter);
			filterGallery.setAnimationDuration(3000);
			// The listener is reinstalled on each press. A click takes the Effect at that position
			// and runs it in a new FilterTask.
			filterGallery
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public final void onItemClick(
								AdapterView<?> parent, View v,
								int position, long id) {
							Effect selectedEffect = (Effect) effectAdapter
									.getItem(position);
							new FilterTask(MasterActivity.this, selectedEffect)
									.execute();
						}
					});
			break;
		case R.id.textureBtn:
			if (filterGallery.getVisibility() == View.VISIBLE)
				filterGallery.setVisibility(View.GONE);
			mode = 1;
			resetMenu();
			commonGallery.setVisibility(View.VISIBLE);
			textureBtn.setBackgroundResource(R.drawable.btn_overlay_over);
			// The adapter gets the same number as mode, and onItemClick uses that mode to pick the
			// matching ResourceLists array, so a gallery position indexes that array.
			commonGallery.setAdapter(new GalleryAdapter(this, 1));
			break;
		case R.id.frameBtn:
			mode = 2;
			if (filterGallery.getVisibility() == View.VISIBLE)
				filterGallery.setVisibility(View.GONE);
			resetMenu();
			commonGallery.setVisibility(View.VISIBLE);
			frameBtn.setBackgroundResource(R.drawable.btn_frame_hover);
			commonGallery.setAdapter(new GalleryAdapter(this, 2));
			break;
		case R.id.stickerBtn:
			mode = 3;
			if (filterGallery.getVisibility() == View.VISIBLE)
				filterGallery.setVisibility(View.GONE);
			resetMenu();
			commonGallery.setVisibility(View.VISIBLE);
			stickerBtn.setBackgroundResource(R.drawable.btn_sticker_hover);
			commonGallery.setAdapter(new GalleryAdapter(this, 3));

			break;
		case R.id.TextBtn:
			if (filterGallery.getVisibility() == View.VISIBLE)
				filterGallery.setVisibility(View.GONE);
			resetMenu();
			commonGallery.setVisibility(View.GONE);
			textBtn.setBackgroundResource(R.drawable.btn_master_text_hover);
			Intent i = new Intent(MasterActivity.this, TextActivity.class);
			// Request code 1 matches the case in onActivityResult that styles and shows textImage.
			startActivityForResult(i, 1);
			break;
		case R.id.saveBtn:
			saved = true;
			picPrefix = "pic_";

			// The drawing cache lets the composed centerLayout (photo, layers and text) be
			// captured as a single bitmap.
			centerLayout.setDrawingCacheEnabled(true);
			int width = centerLayout.getMeasuredWidth();
			int height = centerLayout.getMeasuredHeight();
			// Lays the view out at its measured size from the origin before the cache is taken.
			centerLayout.layout(0, 0, width, height);
			Bitmap bmap = centerLayout.getDrawingCache(true);
			FileOutputStream os;
			try {

				os = new FileOutputStream(tempFile);
				bmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
				os.close();

			} catch (IOException e) {
				e.printStackTrace();
				saved = false;
			}

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this);
			// The counter is incremented and committed before the name is built, so the first save
			// produces pic_1.jpg. It advances even when the write fails.
			int picCount = sp.getInt("count", 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("count", ++picCount);
			editor.commit();

			String SDCardpath = Environment.getExternalStorageDirectory()
					.toString();

			File tmpPath = new File(SDCardpath + "/"
					+ getString(R.string.app_name) + "/DCIM");
			tmpPath.mkdirs();

			// Repeats onCreate's mount check: the numbered file goes beside tempFile on external
			// storage, otherwise into internal files.
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				File path = new File(SDCardpath + "/"
						+ getString(R.string.app_name) + "/DCIM/");
				savedFile = new File(path, picPrefix + picCount + ".jpg");

				try {
					// Opening and closing a stream creates the empty file before the copy.
					new FileOutputStream(savedFile).close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				savedFile = new File(getFilesDir(), picPrefix + picCount + ".jpg");
			}

			try {
				copyFile(tempFile, savedFile);

			} catch (IOException e1) {
				e1.printStackTrace();
				saved = false;
			}

			// Shrinks centerLayout to the captured bitmap's size. onResume restores the
			// screen-wide square.
			final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					bmap.getWidth(), bmap.getHeight());
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			centerLayout.setLayoutParams(lp);
			centerLayout.setDrawingCacheEnabled(false);

			Toast.makeText(MasterActivity.this, "Save to : " + SDCardpath,
					Toast.LENGTH_SHORT).show();

			try {
				// Scanning the new path lets gallery apps list it. Any exception from the scan or
				// the broadcast is ignored.
				MediaScannerConnection.scanFile(getApplicationContext(),
						new String[] { savedFile.getAbsolutePath() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {

							@Override
							public void onScanCompleted(String path, Uri uri) {

							}
						});
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
						.parse("file://" + Environment.getExternalStorageDirectory())));

			} catch (Exception e) {

			}

			// The share screen gets savedFile's path only when every write and copy succeeded. The
			// ad is shown in either case.
			if (saved) {
				shareIntent = new Intent(MasterActivity.this,
						ShareActivity.class);
				shareIntent.putExtra("mImageUri", savedFile.getAbsolutePath());
				startActivity(shareIntent);
			} else {
				Toast.makeText(MasterActivity.this,
						"Please Save Image First !!", Toast.LENGTH_SHORT)
						.show();
			}
			adManager.showAd();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// Mode 0 needs no case, because filter clicks go through filterGallery's own listener.
		switch (mode) {

		case 1:
			textureImage.setImageResource(ResourceLists.textures[position]);
			// The texture is drawn at 40% opacity so the photo shows through.
			textureImage.setAlpha(0.4f);
			break;

		case 2:
			frameImage.setImageResource(ResourceLists.frames[position]);
			break;

		case 3:

			// The sticker is decoded from its resource and handed to the multitouch overlay rather
			// than to a fixed ImageView.
			Bitmap sticker = BitmapFactory.decodeResource(getResources(),
					ResourceLists.stickers[position]);
			addOverlay(sticker);
			break;
		}

	}

	/**
	 * Appends the bitmap as an overlay item, gives photoSorter the full list again, and
	 * invalidates it so the new sticker is drawn.
	 */
	public final void addOverlay(Bitmap bitmap) {
		overlayItems.add(new BitmapOverlayItem(bitmap, getResources()));
		photoSorter.setOverlayItems(MasterActivity.this, overlayItems);
		photoSorter.invalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK, such as a cancel, change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {

					// "textTyface" is an index into fontFamilies, whose entries are asset paths
					// used to build the typeface. Color, size and text come from the other extras.
					int index = data.getExtras().getInt("textTyface");
					typeface = Typeface.createFromAsset(getBaseContext()
							.getAssets(), fontFamilies[index]);
					textImage.setText(data.getStringExtra("text"));
					textImage
							.setTextColor(data.getExtras().getInt("textColor"));
					textImage.setTextSize(data.getExtras().getInt("textSize"));
					textImage.setTypeface(typeface);
					textImage.setVisibility(View.VISIBLE);

					// A fresh DragListener is attached on each result, so the text can be dragged
					// and removed by double tap.
					textImage.setOnTouchListener(new DragListener());
				}
				break;
			// Reloads the photo from the returned "imageUri" and writes a snapshot of
			// centerLayout, sized to docImage's measured size, into tempFile.
			case 2:
				imageUri = data.getStringExtra("imageUri");
				loadPhoto(imageUri);

				centerLayout.setDrawingCacheEnabled(true);
				int docImageWidth = docImage.getMeasuredWidth();
				int docImageHeight = docImage.getMeasuredHeight();

				centerLayout.layout(0, 0, docImageWidth, docImageHeight);
				Bitmap tempCopy = centerLayout.getDrawingCache(true);
				FileOutputStream fos;
				try {
					fos = new FileOutputStream(tempFile);
					tempCopy.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				break;

			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the screen, clearing any highlighted tool and undoing the resize
		// done by a save.
		resetMenu();
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth);
		imgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		centerLayout.setLayoutParams(imgParams);
		if (adManager != null)
			adManager.loadAd();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Moves the touched view by rewriting its margins, and on double tap offers to hide it.
	 */
	private class DragListener implements View.OnTouchListener {

		int origLeft, origTop, origRight;
		int action, moveX, moveY, viewWidth, viewHeight, downX, downY;

		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			action = event.getAction();

			// Every event is fed to the detector. Because DoubleTapListener returns true, only the
			// event that completes a double tap sets doubleTapped and opens the dialog.
			doubleTapped = gestureDetector.onTouchEvent(event);
			if (doubleTapped) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						MasterActivity.this);
				builder.setTitle("Delete");

				// alert message
				builder.setMessage("Are you sure you want to delete")
						.setCancelable(true)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// "Yes" hides the view with GONE; it stays in the layout
										// and can be shown again by a later text result.
										v.setVisibility(View.GONE);
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										dialog.dismiss();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();

			}

			switch (action) {

			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are used so the deltas stay correct while the view itself
				// moves under the finger.
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				origLeft = v.getLeft();
				origTop = v.getTop();
				origRight = v.getRight();
				viewWidth = v.getWidth();
				viewHeight = v.getHeight();

				break;

			case MotionEvent.ACTION_MOVE:
				v.bringToFront();
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				moveX = (int) event.getRawX();
				moveY = (int) event.getRawY();
				// The new margin is the original position plus the finger's travel. A view at left
				// 100, dragged from rawX 300 to 350, gets leftMargin 150. A margin that would
				// reach the screen size keeps its default of 0.
				int dY = moveY - downY;
				int dX = moveX - downX;
				if ((origTop + dY) < screenHeight) {
					layoutParams.topMargin = (dY + origTop);
				}
				if ((origLeft + dX) < screenWidth) {

					layoutParams.leftMargin = origLeft + dX;

				}
				layoutParams.rightMargin = (screenWidth + viewWidth);
				layoutParams.bottomMargin = (screenHeight + viewHeight);
				v.setLayoutParams(layoutParams);

				break;
			}
			// Consuming every event, including ACTION_DOWN, is what keeps the following MOVE
			// events coming to this listener.
			return true;
		}
	}

	/**
	 * Shows a modal progress dialog, applies one effect off the UI thread, then puts the result in
	 * docImage and dismisses the dialog.
	 */
	private class FilterTask extends AsyncTask<Object, Object, Object> {
		private Activity activity = null;
		private Effect effect;
		private Dialog progressDialog;
		ImageView progressIcon;
		Animation progressAnim;

		@Override
		public Object doInBackground(Object... args) {
			return process();
		}

		@Override
		protected void onPostExecute(Object result) {

			Bitmap bitmap = (Bitmap) result;

			// A null result from a failed filter leaves the current image in place. The dialog is
			// dismissed either way.
			if (bitmap != null) {
				super.onPostExecute(bitmap);
				docImage.setImageBitmap(bitmap);
			}
			if (progressDialog.isShowing())
				progressDialog.dismiss();

		}

		public FilterTask(Activity activity, Effect effect) {
			this.effect = effect;
			this.activity = activity;
			progressDialog = new Dialog(MasterActivity.this,
					R.style.progressDialog);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.progress_dialog);
			// Not cancelable, so the user can't leave the dialog before onPostExecute closes it.
			progressDialog.setCancelable(false);
			progressIcon = (ImageView) progressDialog
					.findViewById(R.id.progress);
			progressAnim = AnimationUtils.loadAnimation(MasterActivity.this,
					R.anim.progress_dialog_icon_drawable_animation);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressIcon.startAnimation(progressAnim);
			progressDialog.show();
		}

		/**
		 * Wraps sourceBitmap and applies and renders the effect when one is given. With a null
		 * effect it returns the unfiltered wrapper result.
		 */
		private Bitmap process() {

			FilterBitmap filterBitmap = null;
			try {
				filterBitmap = new FilterBitmap(sourceBitmap);
				if (effect != null) {
					filterBitmap = effect.apply(filterBitmap);
					filterBitmap.render();
				}

				return filterBitmap.result;

			} catch (Exception exception) {
				if (filterBitmap != null && filterBitmap.result.isRecycled()) {
					filterBitmap.result.recycle();
					filterBitmap.result = null;
					System.gc();
				}
				return null;
			} finally {
				if (filterBitmap != null && filterBitmap.original.isRecycled()) {
					filterBitmap.original.recycle();
					filterBitmap.original = null;
					System.gc();
				}
			}
		}
	}

	/**
	 * Only onDoubleTap returns true, so gestureDetector.onTouchEvent reports true just for a
	 * completed double tap, which DragListener relies on.
	 */
	private final class DoubleTapListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public final boolean onDoubleTap(MotionEvent event) {
			return true;
		}
	}
}
