// Stand-in for the Google Mobile Ads SDK: plain fake ad service for local runs.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports completion on the next main-looper message, without any SDK start-up behind it.
        Later.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setRequestConfiguration(RequestConfiguration c) { configuration = c; }
    public static RequestConfiguration getRequestConfiguration() { return configuration; }
}
