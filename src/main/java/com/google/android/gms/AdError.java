/*
 * Exposes the SDK error's code and message and formats both in toString, which is what
 * AdmobProvider's error log prints.
 */
package com.google.android.gms;

/**
 * Wraps an error the SDK reports.
 */
public class AdError {
    private final com.google.android.gms.ads.AdError adError;

    public AdError(com.google.android.gms.ads.AdError adError) {
        this.adError = adError;
    }

    public int getCode() {
        return adError.getCode();
    }

    public String getMessage() {
        return adError.getMessage();
    }

    @Override
    public String toString() {
        return "AdError(code=" + getCode() + ", message=" + getMessage() + ")";
    }
}
