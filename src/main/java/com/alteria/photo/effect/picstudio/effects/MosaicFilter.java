package com.alteria.photo.effect.picstudio.effects;

/** Pixelated tiles with a dark line between them. */
public class MosaicFilter extends PixelateFilter {

	@Override
	int tile(int average, boolean edge) {
		return edge ? PixelEffect.rgb(PixelEffect.red(average) * 0.3, PixelEffect.green(average) * 0.3,
				PixelEffect.blue(average) * 0.3) : average;
	}
}
