/*
 * Lets the user crop and rotate a photo and then hands the result to the editor. onCreate reads
 * the screen size before loadBitmap, because loadBitmap sizes the picture to that screen. It then
 * downsamples the image file named by the "imageUri" extra and shows it in the crop view. The crop
 * button writes the crop to one reused JPEG file and starts MasterActivity with that file's path.
 * The ad manager is created in onCreate, loaded again in each onResume, and shown after a
 * successful crop.
 */
package com.alteria.photo.effect.picstudio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class ImageCropActivity extends Activity implements View.OnClickListener{
	private CropImageView cropImageView;
	/**
	 * Screen size in pixels, set in onCreate before loadBitmap reads it to build its target box.
	 */
	private int screenWidth, screenHeight;

	private Display display;
	private Point screenSize;
	/**
	 * Fixed file name, so each crop overwrites the previous one. It sits under the app-named DCIM
	 * folder on external storage when that storage is mounted, and in the app's private files
	 * directory otherwise.
	 */
	private File outputFile;
	Bitmap croppedBitmap;
	/**
	 * Stays null until onCreate runs, which is why onResume checks it before loading.
	 */
	InterstitialAdManager adManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crop_image_activity);

		display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	        screenSize = new Point();
	        display.getSize(screenSize);
	        screenWidth = screenSize.x;
	        screenHeight = screenSize.y;
	    } else {
	        screenWidth = display.getWidth();
	        screenHeight = display.getHeight();
	    } 
		
		adManager = new InterstitialAdManager(this);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build()); // Google ad Banner
		
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		
		String root = Environment.getExternalStorageDirectory().toString();
		File DCIM = new File(root + "/" + getString(R.string.app_name) + "/DCIM");
		DCIM.mkdirs();			
		// The DCIM folder is created before this check, so it is made even when the internal
		// fallback path is used.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			outputFile = new File(root + "/" + getString(R.string.app_name) + "/DCIM/", "photo_effects_temp_photo.jpg");
		else
			outputFile = new File(getFilesDir(), "photo_effects_temp_photo.jpg");
		
				
		Bundle extras = getIntent().getExtras();
		String selectedImagePath = extras.getString("imageUri");
		Bitmap mBitmap = loadBitmap(selectedImagePath);
		cropImageView.setImageBitmap(mBitmap);
		
		findViewById(R.id.cropbtn).setOnClickListener(this);
		findViewById(R.id.rotateleftbtn).setOnClickListener(this);
		findViewById(R.id.rotaterightbtn).setOnClickListener(this);
		findViewById(R.id.cancelbtn).setOnClickListener(this);
	}
	
	/**
	 * Decodes the file at a power-of-two sample size, then redraws it into a new ARGB_8888 bitmap
	 * that fits inside the screen less 80 pixels on each axis, keeping its aspect ratio.
	 */
	private Bitmap loadBitmap(String url) {
		int sample = 1;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the width and height, without decoding any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options);

		int w = options.outWidth;
		int h = options.outHeight;

		// Halves both sides until neither is above 1000. For example, 4000x3000 becomes 2000x1500
		// and then 1000x750, so the sample size is 4.
		while (w > 1000 || h > 1000) {
			w /= 2;
			h /= 2;
			sample *= 2;
		}

		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = sample;

		final Bitmap bitmap = BitmapFactory.decodeFile(url, option);
		int reqWidth = screenWidth-80, reqHeight = screenHeight-80;// required width and height 

		ScaleModes.ScaleMode scaleMode = ScaleModes.ScaleMode.FIT;
		
		Rect srcRect;

		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();

        if (scaleMode == ScaleModes.ScaleMode.CROP) {

            final float boxRatio = (float)reqWidth / reqHeight;
            final float imageRatio = (float)bmpWidth / bmpHeight;
            int startPos;

            if (imageRatio > boxRatio) {
                final int partialImageWidth = (int)(bmpHeight * boxRatio);
                startPos = (bmpWidth - partialImageWidth) / 2;
                srcRect = new Rect(startPos, 0, (startPos + partialImageWidth), bmpHeight);
            } else {
                final int partialImageHeight = (int)(bmpWidth / boxRatio);
                startPos = (bmpHeight - partialImageHeight) / 2;
                srcRect = new Rect(0, startPos, bmpWidth, (startPos + partialImageHeight));
            }

        } else {
            srcRect = new Rect(0, 0, bmpWidth, bmpHeight);
        }

        bmpWidth = bitmap.getWidth();
        bmpHeight = bitmap.getHeight();

        Rect dstRect;
        // Fits the whole bitmap inside the box. For a 1080x1920 screen the box is 1000x1840 with a
        // ratio of about 0.54. A 1000x750 image has a ratio of about 1.33, which is wider than the
        // box, so it becomes 1000 by 1000/1.33, giving 1000x750.
        if (scaleMode == ScaleModes.ScaleMode.FIT) {

            final float imageRatio = (float)bmpWidth / bmpHeight;
            final float boxRatio = (float)reqWidth / reqHeight;

            if (imageRatio > boxRatio) {
                final int newImageHeight = (int)(reqWidth / imageRatio);
                dstRect = new Rect(0, 0, reqWidth, newImageHeight);
            } else {
                final int newImageWidth = (int)(reqHeight * imageRatio);
                dstRect = new Rect(0, 0, newImageWidth, reqHeight);
            }

        } else {
            dstRect = new Rect(0, 0, reqWidth, reqHeight);
        }

        final Bitmap output = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        // FILTER_BITMAP_FLAG smooths the image when it is scaled up or down.
        Paint canvasPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, srcRect, dstRect, canvasPaint);

        return output;
	}	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cropbtn:
			// Returns only the region chosen in the crop overlay, including any rotation the user
			// applied.
			croppedBitmap = cropImageView.getCroppedImage();
			try {
				FileOutputStream out = new FileOutputStream(outputFile);
				croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Without the saved file the editor has nothing to open, so this screen stays.
				Toast.makeText(this, "The cropped photo could not be saved", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(ImageCropActivity.this, MasterActivity.class);
			// Uses the same "imageUri" key that onCreate reads, and passes a file path rather than
			// a content URI.
			intent.putExtra("imageUri", outputFile.getAbsolutePath());
			startActivity(intent);
			finish();
			// Called after finish, so the interstitial appears while this screen is going away.
			adManager.showAd();
			break;
		case R.id.rotateleftbtn:
			// Rotates by 270 degrees, the opposite of the 90 used for rotating right.
			cropImageView.rotateImage(270);
			break;
		case R.id.rotaterightbtn:
			cropImageView.rotateImage(90);
			break;
		case R.id.cancelbtn:
			finish();
			break;
		}
	}

    @Override
    protected void onResume() {
   	      super.onResume();
    		if(adManager != null)
    		adManager.loadAd();    		
    }
	
    @Override
    protected void onPause() {
          super.onPause();
    }
    
    @Override
    protected void onDestroy() {
   	      super.onDestroy();    	  
    }
}
