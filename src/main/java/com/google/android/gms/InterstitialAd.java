/*
 * Wraps a Mobile Ads interstitial. The static load defers to AdsProvider until the first
 * initialization, then lets only one SDK load run at a time through adsLoading, and wraps the
 * loaded ad in an instance. adsLoaded is class-wide: any successful load sets it, any show clears
 * it, and checkAdsLoaded reports it. Whether paid events, onAdShowed and click events reach the
 * caller depends on AdsProvider.getNeedPaidEvent.
 */
package com.google.android.gms;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.library.LoggerKt;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.interstitial.InterstitialAdLoadCallback;

public class InterstitialAd {
    private final com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Protected, so instances normally come from the load callback.
     */
    protected InterstitialAd(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setOnPaidEventListener(Context context, com.google.android.gms.ads.OnPaidEventListener onPaidEventListener) {
        // The listener is attached only when getNeedPaidEvent returns true; otherwise it is
        // dropped.
        if (AdsProvider.getNeedPaidEvent(context)) {
            interstitialAd.setOnPaidEventListener(onPaidEventListener);
        }
    }

    private static boolean blockAds = false;

    private static boolean adsLoaded = false;
    private static boolean adsLoading = false;

    public static void load(@NonNull Context context,
                            @NonNull String adUnitId,
                            @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback interstitialAdLoadCallback) {
        if (isInitialized) {
            initialized(context, adUnitId, adRequest, interstitialAdLoadCallback);
        } else {
            AdsProvider.saveToWaiting(new AdsProvider.OnInitializedListener() {
                @Override
                public void onInitialized(Boolean blockAds) {
                    InterstitialAd.blockAds = blockAds;
                    isInitialized = true;
                    initialized(context, adUnitId, adRequest, interstitialAdLoadCallback);
                }
            });
        }
    }

    private static void initialized(Context context,
                                    String adUnitId,
                                    AdRequest adRequest,
                                    InterstitialAdLoadCallback interstitialAdLoadCallback) {
        // A blocked install returns without calling the callback.
        if (blockAds) {
            return;
        }
        // A load started while another is running returns with no callback. Example: two quick
        // loads both reach here, but only the first reaches the SDK and only its callback fires.
        if (adsLoading) {
            return;
        }
        adsLoading = true;
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                context,
                AdsProvider.getInterstitialKey(context, adUnitId),
                adRequest.getAdRequest(),
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        LoggerKt.message(ad.getResponseInfo());
                        // The flags are set before the callback, so a load started from inside
                        // onAdLoaded proceeds and a throwing callback leaves no load in progress.
                        adsLoaded = true;
                        adsLoading = false;
                        interstitialAdLoadCallback.onAdLoaded(new InterstitialAd(ad));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failure clears only the in-progress flag; adsLoaded keeps the value
                        // from any earlier success.
                        adsLoading = false;
                        interstitialAdLoadCallback.onAdFailedToLoad(new LoadAdError(loadAdError));

                    }
                }
        );

    }

    public ResponseInfo getResponseInfo() {
        return interstitialAd.getResponseInfo();
    }

    private static boolean isInitialized = false;


    public void show(Activity activity) {
        // Cleared before the block check, so checkAdsLoaded returns false after any show, blocked
        // or not.
        adsLoaded = false;
        if (blockAds) {
            // When blocked, the dismiss event of the currently set SDK callback is fired directly
            // so the caller can move on. This relies on setFullScreenContentCallback having been
            // called earlier with a non-null argument.
            interstitialAd.getFullScreenContentCallback().onAdDismissedFullScreenContent();
            return;
        }

        interstitialAd.show(activity);
    }

    public void setFullScreenContentCallback(Context context, @Nullable FullScreenContentCallback fullScreenContentCallback) {
        if (fullScreenContentCallback == null) {
            interstitialAd.setFullScreenContentCallback(null);
            return;
        }
        interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(adError));
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                fullScreenContentCallback.onAdShowedFullScreenContent();
                // onAdShowed, and the click forwarding further down, reach the caller only when
                // getNeedPaidEvent returns true; the other events always pass through.
                if (AdsProvider.getNeedPaidEvent(context)) {
                    fullScreenContentCallback.onAdShowed();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                fullScreenContentCallback.onImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (AdsProvider.getNeedPaidEvent(context)) {
                    fullScreenContentCallback.onAdClicked();
                }
            }
        });
    }

    /**
     * Reflects the class-wide flag, so it reports a load by any instance rather than by this one.
     */
    public boolean checkAdsLoaded() {
        return adsLoaded;
    }
}
