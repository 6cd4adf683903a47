/*
 * Checks TextActivity's done button. With text typed and a font, colour and size picked from the
 * spinners, it returns RESULT_OK with those choices as extras and finishes. With an empty field it
 * stays open and shows a toast.
 */
package com.alteria.photo.effect.picstudio.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Spinner;

import com.alteria.photo.effect.picstudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

	@Test
	public void doneReturnsTheChosenTextFontColourAndSize() {
		TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.textField)).setText("Hi there");
		((Spinner) activity.findViewById(R.id.fontSpinner)).setSelection(2);
		((Spinner) activity.findViewById(R.id.colorSpinner)).setSelection(2); // red
		((Spinner) activity.findViewById(R.id.sizeSpinner)).setSelection(3); // 48
		// performClick runs the done handler directly, so the result code and intent can be read
		// straight after.
		activity.findViewById(R.id.doneBtn).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("Hi there", result.getStringExtra("text"));
		assertEquals(2, result.getIntExtra("textTyface", -1));
		assertEquals(Color.RED, result.getIntExtra("textColor", 0));
		assertEquals(48, result.getIntExtra("textSize", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyTextIsRefused() {
		TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
		// Nothing is typed, so the text field is still empty when done is clicked.
		activity.findViewById(R.id.doneBtn).performClick();
		assertFalse(activity.isFinishing());
		assertEquals("Please type a text", ShadowToast.getTextOfLatestToast());
	}
}
