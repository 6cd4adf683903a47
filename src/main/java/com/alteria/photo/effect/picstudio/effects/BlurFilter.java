package com.alteria.photo.effect.picstudio.effects;

/** A box blur: the plain average of the 5x5 pixels around each pixel. */
public class BlurFilter extends KernelEffect {

	public BlurFilter() {
		super(2);
	}

	@Override
	int weight(int dx, int dy) {
		return 1;
	}
}
