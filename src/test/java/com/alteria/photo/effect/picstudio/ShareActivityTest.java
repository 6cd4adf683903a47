/*
 * Checks ShareActivity end to end under Robolectric. The activity is started on a temporary
 * 300×300 JPEG whose path goes in the "mImageUri" extra, and it must show that photo decoded. Each
 * share button and the first promo tile must then start the expected intent. Started intents are
 * read back one at a time from the activity's shadow queue.
 */
package com.alteria.photo.effect.picstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@Test
	public void shareButtonsSendTheImageAndAPromoTapOpensItsStorePage() throws Exception {
		String path = TestPhotos.file(300, 300).getAbsolutePath();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("mImageUri", path);
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgShare)).getDrawable()).getBitmap());

		int[] buttons = { R.id.share_facebook, R.id.share_whatup, R.id.share_instagram, R.id.share_other };
		// A null entry means the last button's send intent names no package, so the chooser may
		// offer any app.
		String[] packages = { "com.facebook.katana", "com.whatsapp", "com.instagram.android", null };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent started by its own click.
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(path, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
			assertEquals(packages[i], send.getPackage());
		}

		GridView promo = (GridView) activity.findViewById(R.id.promoapps);
		// The item view is built from the adapter because performItemClick needs one; position 0
		// is the first promo tile.
		promo.performItemClick(promo.getAdapter().getView(0, null, promo), 0, 0);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("com.alteria.photo.effect.picstudio", store.getData().getQueryParameter("id"));
	}
}
