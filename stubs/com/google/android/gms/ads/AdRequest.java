// Stand-in for the ad SDK's AdRequest: the ad service is not part of this build; nothing is requested.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
