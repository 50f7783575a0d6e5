package com.google.android.gms;

import android.content.Context;

public class MobileAds {
    /**
     * Starts AdsProvider: Firebase, remote config, blocking, then the Mobile Ads SDK.
     */
    public static void initialize(Context context) {
        // Only forwards; every step happens in AdsProvider.initialize.
        AdsProvider.initialize(context);
    }
}
