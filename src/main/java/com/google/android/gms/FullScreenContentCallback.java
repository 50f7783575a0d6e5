package com.google.android.gms;

import androidx.annotation.NonNull;

/**
 * Overridable callback set. The SDK wrappers in AppOpenAd and InterstitialAd call these methods
 * directly.
 */
public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {

    }

    public void onAdFailedToShowFullScreenContent(AdError error) {

    }

    public void onAdShowedFullScreenContent() {

    }

    /**
     * Called only by InterstitialAd, and only when paid events are enabled.
     */
    public void onAdShowed() {

    }

    public void onImpression() {

    }

    {
        // This adapter is created and then discarded, so its forwarding is never attached to any
        // ad. The wrappers build their own adapters instead.
        new com.google.android.gms.ads.FullScreenContentCallback() {
            /** Called when ad is dismissed from full screen content. */
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                FullScreenContentCallback.this.onAdDismissedFullScreenContent();
            }

            /** Called when the ad failed to show full screen content. */
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                FullScreenContentCallback.this.onAdFailedToShowFullScreenContent(new AdError(adError));
            }

            /** Called when ad showed the full screen content. */
            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                FullScreenContentCallback.this.onAdShowedFullScreenContent();
            }

            /** Called when an impression is recorded for an ad. */
            @Override
            public void onAdImpression() {
                super.onAdImpression();
                FullScreenContentCallback.this.onImpression();
            }

            /** Called when the ad is clicked. */
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                FullScreenContentCallback.this.onAdClicked();
            }
        };
    }

    public void onAdClicked() {
    }
}
