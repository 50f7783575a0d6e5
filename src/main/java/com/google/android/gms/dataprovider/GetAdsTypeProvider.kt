/*
 * Reads the integer stored under the remote key "adsType", passing defaultValue to
 * RemoteDataProvider as the fallback.
 */
package com.google.android.gms.dataprovider

import android.content.Context

import com.google.android.gms.remoteconfig.RemoteDataProvider

class GetAdsTypeProvider {
    fun getAdsType(context: Context, defaultValue: Int): Int {
        return RemoteDataProvider(context, "adsType")
            .getInt(defaultValue)
    }
}
