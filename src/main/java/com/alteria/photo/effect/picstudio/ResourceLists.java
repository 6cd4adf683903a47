package com.alteria.photo.effect.picstudio;

/**
 * The pictures that the editor's galleries show and lay over the photo, and the promoted apps.
 * A gallery's thumbnails are the same pictures as the list that its position picks from.
 */
public final class ResourceLists {

	public static final Integer[] textures = { R.drawable.texture1, R.drawable.texture2, R.drawable.texture3 };
	public static final Integer[] frames = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3 };
	public static final Integer[] stickers = { R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3 };

	/** Icons and store packages of the promoted apps, in the same order. */
	public static final int[] promoAppIcons = { R.drawable.promo_icon };
	public static final String[] promoAppPackages = { "com.alteria.photo.effect.picstudio" };
}
