/*
 * Shows the promotion app icons from ResourceLists.promoAppIcons in a grid, one ImageView per
 * icon, and reuses recycled views.
 */
package com.alteria.photo.effect.picstudio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class PromoAppAdapter extends BaseAdapter {

	private Context context;
	private int[] imageResources;

	public PromoAppAdapter(Context mContext) {
		context = mContext;
		imageResources = ResourceLists.promoAppIcons;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(imageResources[position]);
		return imageView;
	}

	@Override
	public final int getCount() {
		return imageResources.length;
	}

	@Override
	public final Object getItem(int position) {
		// No item object is provided. ShareActivity uses the click position to index
		// promoAppPackages, so that array's order must match the icon order.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
}
