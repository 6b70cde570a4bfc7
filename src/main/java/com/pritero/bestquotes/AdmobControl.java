/*
 * Keeps one shared interstitial ad. loadInterstitial replaces it with a new ad and starts loading.
 * showInterstitial shows the ad only once it has loaded, so calling it before loading, or too
 * early, does nothing.
 */
package com.pritero.bestquotes;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one interstitial ad, loaded ahead and shown when it is ready.
 */
public class AdmobControl {

    private static InterstitialAd interstitialAd;

    public static void loadInterstitial(Context context)
    {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitial()
    {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
