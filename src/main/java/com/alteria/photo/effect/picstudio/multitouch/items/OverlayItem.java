package com.alteria.photo.effect.picstudio.multitouch.items;

import android.graphics.Canvas;

/**
 * An item laid over the photo: its centre, scale and angle (degrees) place it on the view.
 */
public abstract class OverlayItem {

	public float centerX, centerY, scale = 1, angle;
	/** Whether the item has a place on the view yet. */
	public boolean placed;

	public abstract int getWidth();

	public abstract int getHeight();

	/** Draws the item at its own size, centred on the origin. */
	protected abstract void drawItem(Canvas canvas);

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.rotate(angle);
		canvas.scale(scale, scale);
		drawItem(canvas);
		canvas.restore();
	}

	/** Whether (x, y) on the view lies on the item, as it is scaled and turned. */
	public boolean contains(float x, float y) {
		double a = Math.toRadians(-angle), dx = x - centerX, dy = y - centerY;
		double itemX = dx * Math.cos(a) - dy * Math.sin(a), itemY = dx * Math.sin(a) + dy * Math.cos(a);
		return Math.abs(itemX) <= getWidth() * scale / 2 && Math.abs(itemY) <= getHeight() * scale / 2;
	}
}
