package com.google.android.gms.interstitial;

import androidx.annotation.NonNull;

import com.google.android.gms.InterstitialAd;
import com.google.android.gms.LoadAdError;

/**
 * Callback invoked when an interstitial has loaded or failed to load.
 */
public class InterstitialAdLoadCallback {
    /**
     * Empty defaults, so a caller overrides only what it needs.
     */
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
