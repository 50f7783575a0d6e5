package com.ads.library.mediation

import android.app.Activity

import com.google.android.gms.AdsProvider

object AdsTypeProvider {
    /**
     * Also the fallback when the remote config gives no ads type.
     */
    const val ADS_TYPE_ADMOB = 0

    /**
     * Answers once AdsProvider is ready, with the remote "adsType" or ADS_TYPE_ADMOB.
     */
    fun initialize(activity: Activity, onType: (Int) -> Unit) {
        AdsProvider.saveToWaiting {
            onType(AdsProvider.getAdsType(activity, ADS_TYPE_ADMOB))
        }
    }
}
