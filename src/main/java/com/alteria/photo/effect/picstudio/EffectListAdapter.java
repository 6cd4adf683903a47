/*
 * Supplies a gallery strip of effect previews. The constructor pairs one source bitmap with a
 * fixed, ordered list of filters. Each getView call runs the filter at that position on a fresh
 * FilterBitmap, renders it and shows the result in a 70×70 ImageView. getItem returns the filter
 * itself, so a click listener can tell the chosen effect from its position. The adapter keeps no
 * cache of rendered results, so a preview is recomputed each time the gallery asks for its view.
 */
package com.alteria.photo.effect.picstudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.alteria.photo.effect.picstudio.effects.BlurFilter;
import com.alteria.photo.effect.picstudio.effects.BrightnessFilter;
import com.alteria.photo.effect.picstudio.effects.ColorOverlayFilter;
import com.alteria.photo.effect.picstudio.effects.EmbossFilter;
import com.alteria.photo.effect.picstudio.effects.Effect;
import com.alteria.photo.effect.picstudio.effects.FilterBitmap;
import com.alteria.photo.effect.picstudio.effects.FlipFilter;
import com.alteria.photo.effect.picstudio.effects.GradientColors;
import com.alteria.photo.effect.picstudio.effects.GradientFilter;
import com.alteria.photo.effect.picstudio.effects.GrayscaleFilter;
import com.alteria.photo.effect.picstudio.effects.InvertFilter;
import com.alteria.photo.effect.picstudio.effects.MosaicFilter;
import com.alteria.photo.effect.picstudio.effects.NegativeFilter;
import com.alteria.photo.effect.picstudio.effects.PixelateFilter;
import com.alteria.photo.effect.picstudio.effects.SepiaFilter;
import com.alteria.photo.effect.picstudio.effects.SketchFilter;
import com.alteria.photo.effect.picstudio.effects.SmoothFilter;
import com.alteria.photo.effect.picstudio.effects.SolarizeFilter;
import com.alteria.photo.effect.picstudio.effects.TintFilter;
import com.alteria.photo.effect.picstudio.effects.VignetteFilter;

import java.util.ArrayList;
import java.util.List;

public final class EffectListAdapter extends BaseAdapter {

	private Context context;
	Bitmap sourceBitmap;
	/**
	 * Overwritten by every getView call, so it holds only the most recently rendered preview.
	 */
	FilterBitmap filterResult = null;

	/**
	 * Position in this list is the gallery position. It is filled only in the constructor, giving
	 * 34 entries, and getCount reports that size.
	 */
	private List<EffectItem> items = new ArrayList<EffectItem>();

	public EffectListAdapter(Context mContext, Bitmap sourceBitmap){

		this.context = mContext;
		this.sourceBitmap = sourceBitmap;

		// Every item shares the same sourceBitmap reference; only the filter differs from one item
		// to the next.
		items.add(new EffectItem(this.sourceBitmap,new GrayscaleFilter()));
		items.add(new EffectItem(this.sourceBitmap,new InvertFilter()));
		items.add(new EffectItem(this.sourceBitmap,new SmoothFilter()));
		items.add(new EffectItem(this.sourceBitmap,new FlipFilter()));
		items.add(new EffectItem(this.sourceBitmap,new NegativeFilter()));
		items.add(new EffectItem(this.sourceBitmap,new PixelateFilter()));
		items.add(new EffectItem(this.sourceBitmap,new SolarizeFilter()));

		// Nine brightness previews with ascending arguments from 20 to 300; each float literal is
		// passed straight to BrightnessFilter.
		items.add(new EffectItem(this.sourceBitmap,new BrightnessFilter(20.0f)));
		items.add(new EffectItem(this.sourceBitmap,new BrightnessFilter(40.0f)));
		items.add(new EffectItem(this.sourceBitmap,new BrightnessFilter(60.0f)));
		items.add(new EffectItem(this.sourceBitmap,new BrightnessFilter(80.0f)));
		items.add(new EffectItem(this.sourceBitmap,new BrightnessFilter(100.f)));
		items.add(new EffectItem(this.sourceBitmap,new BrightnessFilter(150.f)));
		items.add(new EffectItem(this.sourceBitmap,new BrightnessFilter(200.f)));
		items.add(new EffectItem(this.sourceBitmap,new BrightnessFilter(250.f)));
		items.add(new EffectItem(this.sourceBitmap,new BrightnessFilter(300.f)));

		// colour values without alpha channel
		items.add(new EffectItem(this.sourceBitmap,new ColorOverlayFilter(Color.rgb(33, 168, 254))));
		items.add(new EffectItem(this.sourceBitmap,new ColorOverlayFilter(0x00FF00)));
		items.add(new EffectItem(this.sourceBitmap,new ColorOverlayFilter(0xFF0000)));
		items.add(new EffectItem(this.sourceBitmap,new ColorOverlayFilter(0x00FFFF)));

		items.add(new EffectItem(this.sourceBitmap,new SepiaFilter()));

		// Each gradient list has three stops: one colour, white, then the same colour again. The
		// four gradients differ only in that colour.
		List<Integer> colors1 = new ArrayList<Integer>();
		colors1.add(Color.rgb(0, 215, 255));
		colors1.add(Color.WHITE);
		colors1.add(Color.rgb(0, 215, 255));
		GradientColors gradient1 = new GradientColors(colors1);
		items.add(new EffectItem(this.sourceBitmap,new GradientFilter(gradient1)));

		List<Integer> colors2 = new ArrayList<Integer>();
		colors2.add(Color.rgb(237, 149, 100));
		colors2.add(Color.WHITE);
		colors2.add(Color.rgb(237, 149, 100));
		GradientColors gradient2 = new GradientColors(colors2);
		items.add(new EffectItem(this.sourceBitmap,new GradientFilter(gradient2)));

		List<Integer> colors3 = new ArrayList<Integer>();
		colors3.add(Color.rgb(255, 191, 0));
		colors3.add(Color.WHITE);
		colors3.add(Color.rgb(255, 191, 0));
		GradientColors gradient3 = new GradientColors(colors3);
		items.add(new EffectItem(this.sourceBitmap,new GradientFilter(gradient3)));

		List<Integer> colors4 = new ArrayList<Integer>();
		colors4.add(Color.rgb(0, 165, 255));
		colors4.add(Color.WHITE);
		colors4.add(Color.rgb(0, 165, 255));
		GradientColors gradient4 = new GradientColors(colors4);
		items.add(new EffectItem(this.sourceBitmap,new GradientFilter(gradient4)));

		items.add(new EffectItem(this.sourceBitmap,new SketchFilter()));
		// Like the overlay colours above, these tint colours are plain RGB values whose top alpha
		// byte is zero.
		items.add(new EffectItem(this.sourceBitmap,new TintFilter(0x00FF00)));
		items.add(new EffectItem(this.sourceBitmap,new TintFilter(0x00FFFF)));
		items.add(new EffectItem(this.sourceBitmap,new TintFilter(0xFF0000)));
		items.add(new EffectItem(this.sourceBitmap,new BlurFilter()));
		items.add(new EffectItem(this.sourceBitmap,new EmbossFilter()));
		items.add(new EffectItem(this.sourceBitmap,new VignetteFilter()));
		items.add(new EffectItem(this.sourceBitmap,new MosaicFilter()));
		// Grayscale appears a second time here, so positions 0 and 33 give the same preview.
		items.add(new EffectItem(this.sourceBitmap,new GrayscaleFilter()));

	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Positions at or past the end yield null rather than throwing.
		Effect effect = null;
		if (position < items.size())
			effect = items.get(position).filter;
		return effect;
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, which stays stable because the list never changes after
		// construction.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Effect filter = (Effect) getItem(position);
		Bitmap source = this.items.get(position).bitmap;
		// A new FilterBitmap wraps the source on every call. When the item has no filter,
		// filterResult is shown without apply or render being run.
		filterResult = new FilterBitmap(source);
		if(filter != null){
			filterResult = filter.apply(filterResult);
			// render() must follow apply() before filterResult.result is shown.
			filterResult.render();
		}
		ImageView imageView;
		// Reuses the recycled view when the gallery passes one, casting it on the assumption that
		// it is an ImageView created here.
		if (convertView == null) {
			imageView = new ImageView(context);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageBitmap(filterResult.result);
		// Fixed 70×70 pixel cell; FIT_CENTER scales the preview inside it and keeps its aspect
		// ratio.
		imageView.setLayoutParams(new Gallery.LayoutParams(70, 70));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageView;
	}

	/**
	 * Pairs a bitmap with the effect to run on it; getView reads both private fields directly from
	 * the outer class.
	 */
	private final class EffectItem {
		private Bitmap bitmap;
		private Effect filter;
		
		public EffectItem(Bitmap bitmap, Effect filter){
			this.bitmap = bitmap;
			this.filter = filter;
		}
	}
}
