/*
 * Reads a boolean stored under the bare version string, passing defaultKey as the fallback, then
 * logs the result and returns it unchanged.
 */
package com.google.android.gms.dataprovider

import android.content.Context

import com.ads.library.message
import com.google.android.gms.remoteconfig.RemoteDataProvider

class GetBlockAdsByVersionProvider {
    fun getBlockAds(context: Context, defaultKey: Boolean, appVersion:String): Boolean {
        val result = RemoteDataProvider(context, appVersion).getBoolean(defaultKey)
        message("Block ads by version $appVersion = $result")
        return result
    }
}
