// Stand-in helper for the Google Mobile Ads SDK stand-ins: reports later on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class Later {
    private Later() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Later: loaded for a non-empty unit id, else failed. */
    public static void load(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(new LoadAdError(1, "Missing ad unit id.", "com.google.android.gms.ads"));
            } else {
                loaded.run();
            }
        });
    }

    static void paid(OnPaidEventListener listener) {
        // Every paid event is worth zero micros in USD, whatever the ad.
        if (listener != null) listener.onPaidEvent(new AdValue(0, 0, "USD"));
    }

    /** Later: shown, impression, paid value, reward; then, in a later message, dismissed. */
    public static void show(FullScreenContentCallback callback, OnPaidEventListener paid, Runnable reward) {
        FullScreenContentCallback c = callback != null ? callback : new FullScreenContentCallback() { };
        post(() -> {
            c.onAdShowedFullScreenContent();
            c.onAdImpression();
            paid(paid);
            if (reward != null) reward.run();
            post(c::onAdDismissedFullScreenContent);
        });
    }
}
