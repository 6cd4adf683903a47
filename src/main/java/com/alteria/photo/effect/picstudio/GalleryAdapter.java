/*
 * Feeds a gallery with 70×70 thumbnails drawn from one of three resource-id arrays chosen at
 * construction, and reuses recycled ImageViews.
 */
package com.alteria.photo.effect.picstudio;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class GalleryAdapter extends BaseAdapter {

	private Context context;
	private Integer[] imageIds;

	public GalleryAdapter(Context mContext, int mode) {
		context = mContext;
		// Mode 1 picks textures, 2 picks frames and 3 picks stickers. No other value assigns
		// imageIds, and both getCount and getView need it to be set.
		if (mode == 1) {
			imageIds = ResourceLists.textures;
		}  else if (mode == 2) {
			imageIds = ResourceLists.frames;
		}  else if (mode == 3) {
			imageIds = ResourceLists.stickers;
		}
	}

	@Override
	public final int getCount() {
		return imageIds.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, boxed, rather than the resource id.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(imageIds[position]);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setLayoutParams(new Gallery.LayoutParams(70, 70));
		// One pixel of padding over the white background leaves a white border. FIT_XY stretches
		// the image to fill the cell without keeping its aspect ratio.
		imageView.setPadding(1, 1, 1, 1);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
