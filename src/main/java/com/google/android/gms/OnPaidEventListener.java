package com.google.android.gms;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Base callback with an empty onPaidEvent that subclasses override to receive paid values.
 */
public class OnPaidEventListener{
    public void onPaidEvent(AdValue adValue, String adUnitId, ResponseInfo responseInfo) {
    }
}
