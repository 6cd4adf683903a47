/*
 * Wraps one interstitial ad. The constructor sets the unit id from string resources and starts
 * loading. showAd displays the ad, then at once requests the next one with the same reused
 * request.
 */
package com.alteria.photo.effect.picstudio;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdManager {
	private InterstitialAd interstitialAd;
	AdRequest adRequest = new AdRequest.Builder().build();
	
	public InterstitialAdManager(Context context){
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(context.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
	    interstitialAd.loadAd(adRequest);
	}
	
	public final void loadAd(){
		interstitialAd.loadAd(adRequest);
	}
	
	public final void showAd(){
		interstitialAd.show();
		loadAd();
	}

}
