package com.alteria.photo.effect.picstudio.effects;

/**
 * A photo effect: works on the pixels of a FilterBitmap and returns it.
 */
public interface Effect {

	FilterBitmap apply(FilterBitmap bitmap);
}
