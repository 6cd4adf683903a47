/*
 * Shows a preview of the image whose URI arrives in the mImageUri extra and sends that URI to
 * other apps. onCreate reads the screen size, decodes the file at a power-of-two sample size, then
 * scales it to leave room for the rest of the layout. The share buttons build ACTION_SEND intents
 * and open them through a chooser. Taps on the promotion grid open a store page for the app at
 * that position.
 */
package com.alteria.photo.effect.picstudio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Activity to share photo on different social networks and display promotion applications on grid.
 *
 */

@SuppressLint("NewApi")
public class ShareActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	ImageView imageView;
	GridView promoGrid;
	private Uri imageUri;
	Intent shareIntent, viewIntent;

	private Display display;
	private Point screenSize;
	private int screenWidth, screenHeight;
	Bitmap scaledBitmap = null;
	RelativeLayout imageLayout;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_activity);
		// The extra is parsed as a URI, and the path part is decoded below as a local file.
		imageUri = Uri.parse(getIntent().getStringExtra("mImageUri"));

		//image view
		imageLayout = (RelativeLayout) findViewById(R.id.imgShareLyt);
		imageView = (ImageView) findViewById(R.id.imgShare);

		//promotion grid
		promoGrid = (GridView) findViewById(R.id.promoapps);
		promoGrid.setOnItemClickListener(this);
		promoGrid.setAdapter(new PromoAppAdapter(this));

		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		// getSize exists from API 13 onward; older devices fall back to the deprecated getWidth
		// and getHeight.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			screenSize = new Point();
			display.getSize(screenSize);
			screenWidth = screenSize.x;
			screenHeight = screenSize.y ;
		}else{
			screenWidth = display.getWidth();  
			screenHeight = display.getHeight();
		}

		findViewById(R.id.share_facebook).setOnClickListener(this);
		findViewById(R.id.share_whatup).setOnClickListener(this);
		findViewById(R.id.share_instagram).setOnClickListener(this);
		findViewById(R.id.share_other).setOnClickListener(this);
		// Halves the decode while a side would still be at least the screen's, so a large photo is
		// never decoded whole and the preview below keeps its size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageUri.getPath(), options);
		int sample = 1;
		// Example: for a 4000×3000 photo on a 1080×1920 screen, 2000 ≥ 1080 doubles sample to 2.
		// Next, 1000 and 750 are both under the screen sides, so the loop stops at 2 and decodes
		// 2000×1500.
		while (options.outWidth / (sample * 2) >= screenWidth || options.outHeight / (sample * 2) >= screenHeight)
			sample *= 2;
		// Fresh options clear inJustDecodeBounds, so the second call returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap actualBitmap = BitmapFactory.decodeFile(imageUri.getPath(), options);
		// If decoding fails, scaledBitmap stays null and the ImageView is given null.
		if(null != actualBitmap){

			int finalHeight = actualBitmap.getHeight();
			// Height is capped at screen height minus 350 and width at screen width minus 175,
			// keeping the aspect ratio. With the 2000×1500 example, height stays 1500. Width 2000
			// exceeds 905, so width becomes 905 and height becomes 905*1500/2000 = 678 after
			// integer division.
			if(finalHeight > (screenHeight-350)){
				finalHeight = screenHeight-350;
			}
			// Multiplying before dividing keeps integer precision.
			int finalWidth = finalHeight * actualBitmap.getWidth() / actualBitmap.getHeight();
			if(finalWidth > (screenWidth-175)){
				finalWidth = screenWidth-175;
				finalHeight = finalWidth * actualBitmap.getHeight() / actualBitmap.getWidth();
			}
			scaledBitmap = Bitmap.createScaledBitmap(actualBitmap, finalWidth, finalHeight, true);
		}
		imageView.setImageBitmap(scaledBitmap);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_facebook:
			try{
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
				// Setting a package limits the intent to one app. If starting it throws, a toast
				// says that app is not installed.
				shareIntent.setPackage("com.facebook.katana");
				startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
			}catch(Exception e){
				Toast.makeText(this, "facebook is not installed in your device !", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share_whatup:
			try{
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// This case also adds EXTRA_TEXT alongside the image.
				shareIntent.putExtra(Intent.EXTRA_TEXT,"Your text here");
				shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
				shareIntent.setPackage("com.whatsapp");
				startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
			}catch(Exception e){
				Toast.makeText(this, "whatsapp is not installed in your device !", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share_instagram:
			try{
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
				shareIntent.setPackage("com.instagram.android");
				startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
			}catch(Exception e){
				Toast.makeText(this, "instagram is not installed in your device !", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share_other:
			// No package is set here, so any app that accepts an image can handle it, and no
			// exception is caught.
			shareIntent = new Intent(Intent.ACTION_SEND);			
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
			startActivity(Intent.createChooser(shareIntent, "Share image using"));
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The grid position indexes promoAppPackages, matching the icon order in PromoAppAdapter.
		viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ResourceLists.promoAppPackages[position]));
		startActivity(viewIntent);
	}

}
