/*
 * Shows a bitmap at its drawable's intrinsic size, drawn centred on the origin so OverlayItem.draw
 * can move, turn and scale it.
 */
package com.alteria.photo.effect.picstudio.multitouch.items;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * An overlay item that shows a bitmap, such as a sticker.
 */
public class BitmapOverlayItem extends OverlayItem {

	private final BitmapDrawable drawable;

	public BitmapOverlayItem(Bitmap bitmap, Resources resources) {
		drawable = new BitmapDrawable(resources, bitmap);
	}

	@Override
	public int getWidth() {
		return drawable.getIntrinsicWidth();
	}

	@Override
	public int getHeight() {
		return drawable.getIntrinsicHeight();
	}

	@Override
	protected void drawItem(Canvas canvas) {
		// The far sides use size minus half, keeping the full size for odd values: width 5 spans
		// -2 to 3.
		drawable.setBounds(-getWidth() / 2, -getHeight() / 2, getWidth() - getWidth() / 2,
				getHeight() - getHeight() / 2);
		drawable.draw(canvas);
	}
}
