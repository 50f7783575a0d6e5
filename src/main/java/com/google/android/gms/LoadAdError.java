package com.google.android.gms;

/**
 * Wraps a load error the SDK reports.
 */
public class LoadAdError extends AdError {
    /**
     * Adds nothing but its type, which tells load errors from show errors.
     */
    public LoadAdError(com.google.android.gms.ads.LoadAdError loadAdError) {
        super(loadAdError);
    }
}
