package com.alteria.photo.effect.picstudio.multitouch.photosortr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alteria.photo.effect.picstudio.multitouch.items.OverlayItem;

import java.util.ArrayList;

/**
 * Draws overlay items over the photo. One finger drags the topmost item under it; two fingers
 * scale and rotate it. A touch that hits no item is left to the views below.
 */
public class PhotoSortrView extends View {

	private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	private OverlayItem touched;
	private float lastX, lastY;
	/** At the start of a two-finger gesture: the fingers' distance and angle, the item's scale and angle. */
	private float startDistance, startFingerAngle, startScale, startAngle;

	public PhotoSortrView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows items, in order; an item not yet placed goes to the middle of the view. */
	public void setOverlayItems(Context context, ArrayList<OverlayItem> overlayItems) {
		items = overlayItems;
		for (OverlayItem item : items) {
			if (!item.placed) {
				item.centerX = getWidth() / 2f;
				item.centerY = getHeight() / 2f;
				item.placed = true;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (OverlayItem item : items)
			item.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touched = null;
			for (int i = items.size() - 1; i >= 0 && touched == null; i--) {
				if (items.get(i).contains(event.getX(), event.getY()))
					touched = items.get(i);
			}
			if (touched == null)
				return false;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (touched != null && event.getPointerCount() == 2) {
				startDistance = distance(event);
				startFingerAngle = fingerAngle(event);
				startScale = touched.scale;
				startAngle = touched.angle;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touched == null)
				return false;
			if (event.getPointerCount() >= 2) {
				if (startDistance > 0)
					touched.scale = startScale * distance(event) / startDistance;
				touched.angle = startAngle + fingerAngle(event) - startFingerAngle;
			} else {
				touched.centerX += event.getX() - lastX;
				touched.centerY += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays drags on from where it is.
			int staying = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(staying);
			lastY = event.getY(staying);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touched = null;
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	private static float fingerAngle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}
}
