package com.alteria.photo.effect.picstudio.effects;

/** Pixelated tiles with a dark line between them. */
public class MosaicFilter extends PixelateFilter {

	@Override
	int tile(int average, boolean edge) {
		return edge ? PixelEffect.scale(average, 0.3) : average;
	}
}
