/*
 * Drives PhotoSortrView on a 300×300 layout with synthetic MotionEvents. One finger must drag only
 * the item it hits, and two fingers must scale it. Items are 40×40 bitmaps, and each add() appends
 * to one shared list and hands the whole list to the view again.
 */
package com.alteria.photo.effect.picstudio.multitouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.alteria.photo.effect.picstudio.multitouch.items.BitmapOverlayItem;
import com.alteria.photo.effect.picstudio.multitouch.items.OverlayItem;
import com.alteria.photo.effect.picstudio.multitouch.photosortr.PhotoSortrView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoSortrViewTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private PhotoSortrView view;
	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	@Before
	public void layOut() {
		view = new PhotoSortrView(context, null);
		view.layout(0, 0, 300, 300);
	}

	private OverlayItem add() {
		OverlayItem item = new BitmapOverlayItem(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888),
				context.getResources());
		items.add(item);
		view.setOverlayItems(context, items);
		return item;
	}

	/** A touch event with a finger at each (x, y) pair. */
	private boolean touch(int action, float... xy) {
		// Coordinates come in x, y pairs, so four floats make two fingers; each pointer id equals
		// its index.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times, meta and button state, device, edge flags, source and flags are all 0, and both
		// precisions are 1.
		return view.onTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void oneFingerDragsOnlyTheItemUnderIt() {
		OverlayItem moved = add();
		moved.centerX = 50;
		moved.centerY = 50;
		OverlayItem other = add();
		assertEquals(150, other.centerX, 0);

		// (40, 45) falls inside the 40×40 item centred at (50, 50), which spans 30 to 70 on each
		// axis.
		touch(MotionEvent.ACTION_DOWN, 40, 45);
		touch(MotionEvent.ACTION_MOVE, 100, 85);
		touch(MotionEvent.ACTION_UP, 100, 85);
		// The finger moved by (60, 40), so the centre goes from (50, 50) to (110, 90).
		assertEquals(110, moved.centerX, 0.01);
		assertEquals(90, moved.centerY, 0.01);
		assertEquals(150, other.centerX, 0);
		assertFalse(touch(MotionEvent.ACTION_DOWN, 280, 280));
	}

	@Test
	public void twoFingersSpreadingScaleTheItem() {
		OverlayItem item = add();
		touch(MotionEvent.ACTION_DOWN, 140, 150);
		// Pointer index 1 is shifted into the action bits, so the event reads as the second finger
		// going down.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 150, 160, 150);
		touch(MotionEvent.ACTION_MOVE, 130, 150, 170, 150);
		// The fingers' gap grows from 20 to 40, which doubles the scale. They stay level, so there
		// is no rotation, and their midpoint stays at x 150.
		assertEquals(2, item.scale, 0.01);
		assertEquals(0, item.angle, 0.01);
		assertEquals(150, item.centerX, 0);
	}
}
