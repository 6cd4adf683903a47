package com.alteria.photo.effect.picstudio.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alteria.photo.effect.picstudio.R;

/**
 * Text screen: the user types a text and picks its font, colour and size. Done hands them back to
 * the editor as "text", "textTyface" (the index into FontFamily), "textColor" and "textSize".
 */
public class TextActivity extends Activity implements View.OnClickListener {

	private EditText textField;
	private Spinner fontSpinner, colorSpinner, sizeSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_activity);
		textField = (EditText) findViewById(R.id.textField);
		fontSpinner = (Spinner) findViewById(R.id.fontSpinner);
		colorSpinner = (Spinner) findViewById(R.id.colorSpinner);
		sizeSpinner = (Spinner) findViewById(R.id.sizeSpinner);
		findViewById(R.id.doneBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String text = textField.getText().toString();
		if (text.trim().isEmpty()) {
			Toast.makeText(this, "Please type a text", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("text", text);
		data.putExtra("textTyface", fontSpinner.getSelectedItemPosition());
		data.putExtra("textColor", Color.parseColor(colorSpinner.getSelectedItem().toString()));
		data.putExtra("textSize", Integer.parseInt(sizeSpinner.getSelectedItem().toString()));
		setResult(RESULT_OK, data);
		finish();
	}
}
