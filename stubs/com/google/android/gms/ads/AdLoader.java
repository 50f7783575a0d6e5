// Stand-in for the Google Mobile Ads SDK: plain fake native ad loader.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder b) { builder = b; }

    /** Later: a NativeAd to the native listener, or the failure to the AdListener. */
    public void loadAd(AdRequest request) {
        // Any non-empty unit id loads; the request is ignored, nothing is fetched.
        Later.load(builder.adUnitId, () -> {
            builder.nativeListener.onNativeAdLoaded(new NativeAd());
        }, builder.adListener::onAdFailedToLoad);
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String id) { adUnitId = id; }
        public AdLoader build() { return new AdLoader(this); }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }
    }
}
