package com.alteria.photo.effect.picstudio;

/**
 * Predefined constants specifying a fit and crop ImageView.
 *
 */
public final class ScaleModes {

	/**
	 * Enumerations with possible scale mode for surface.
	 * 
	 */
	public static enum ScaleMode {
		/**
		 * Only these two modes exist, so code switching on them handles just CROP and FIT.
		 */
		CROP,
		FIT
	}
	
}
