/*
 * Builds a default SDK request. The constructor is private, so only Builder creates instances, and
 * getAdRequest hands the wrapped object to SDK loads that need it.
 */
package com.google.android.gms;

/**
 * Wraps the SDK request handed to the SDK loads.
 */
public class AdRequest {
    private final com.google.android.gms.ads.AdRequest adRequest;

    private AdRequest(com.google.android.gms.ads.AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public com.google.android.gms.ads.AdRequest getAdRequest() {
        return adRequest;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }
}
