/*
 * Wraps a Mobile Ads app open ad so callers use this package's request, error and callback types.
 * The static load waits on AdsProvider the first time, saves the block flag and marks the class
 * initialized, so later loads go straight to the SDK. A blocked install gets neither a load nor
 * any callback. A loaded SDK ad comes back wrapped in an instance, whose callback setter
 * translates SDK events and whose show does nothing when blocked.
 */
package com.google.android.gms;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppOpenAd {
    private final com.google.android.gms.ads.appopen.AppOpenAd appOpenAd;

    /**
     * Callback invoked when an app open ad has loaded or failed to load.
     */
    public static class AppOpenAdLoadCallback {
        /**
         * Called when an app open ad has successfully loaded.
         *
         * @param appOpenAd the loaded {@link AppOpenAd}.
         */
        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        }

        /**
         * Called when an app open ad has failed to load.
         *
         * @param loadAdError the error that occurred during loading.
         */
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        }
    }

    public AppOpenAd(com.google.android.gms.ads.appopen.AppOpenAd appOpenAd) {
        this.appOpenAd = appOpenAd;
    }

    /**
     * Orientation value for callers to pass to load.
     */
    public static int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    /**
     * Class-wide, set by the first initialization callback and read by both load and every
     * instance's show.
     */
    private static boolean blockAds = false;


    public static void load(
            @NonNull Context context,
            @NonNull String adUnit,
            @NonNull AdRequest request,
            int orientation,
            @NonNull AppOpenAdLoadCallback callback
    ) {
        // isInitialized is set only inside the listener, so two loads made before readiness each
        // queue their own listener, and both start a load once ready.
        if (isInitialized) {
            initialized(context, adUnit, request, orientation, callback);
        } else {
            AdsProvider.saveToWaiting(new AdsProvider.OnInitializedListener() {
                @Override
                public void onInitialized(Boolean blockAds) {
                    AppOpenAd.blockAds = blockAds;
                    isInitialized = true;
                    initialized(context, adUnit, request, orientation, callback);
                }
            });
        }
    }

    private static void initialized(Context context,
                                    String adUnit,
                                    AdRequest request,
                                    int orientation,
                                    AppOpenAdLoadCallback callback) {
        // A blocked install returns without calling the callback, so a caller waiting for
        // onAdLoaded or onAdFailedToLoad hears nothing.
        if (blockAds) {
            return;
        }
        // The caller's unit id is swapped for the result of AdsProvider.getAppOpenKey before the
        // SDK load.
        com.google.android.gms.ads.appopen.AppOpenAd.load(context,
                AdsProvider.getAppOpenKey(context, adUnit),
                request.getAdRequest(),
                orientation,
                new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.appopen.AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        callback.onAdLoaded(new AppOpenAd(ad));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        callback.onAdFailedToLoad(new LoadAdError(loadAdError));
                    }
                });

    }

    private static boolean isInitialized = false;


    /**
     * Sets the FullScreenContentCallback for AppOpenAd.
     *
     * @param fullScreenContentCallback the FullScreenContentCallback for the app open ad.
     */
    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback) {
        // A null callback clears the ad's callback, so the ad's events go nowhere.
        if (fullScreenContentCallback == null) {
            appOpenAd.setFullScreenContentCallback(null);
            return;
        }
        // SDK impressions map to onImpression; onAdShowed is never called from this wrapper.
        appOpenAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(adError));
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                fullScreenContentCallback.onAdShowedFullScreenContent();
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
                fullScreenContentCallback.onAdClicked();
            }
        });
    }

    public void show(Activity activity) {
        // When blocked, show returns silently and no dismiss event is sent.
        if (blockAds) {
            return;
        }
        appOpenAd.show(activity);
    }
}
