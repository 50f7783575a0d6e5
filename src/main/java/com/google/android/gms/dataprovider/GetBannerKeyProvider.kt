/*
 * Returns the banner ad key: defaultKey unchanged when DEBUG is set, otherwise the remote "banner"
 * string with defaultKey passed as the fallback.
 */
package com.google.android.gms.dataprovider

import android.content.Context

import com.ads.library.DEBUG
import com.google.android.gms.remoteconfig.RemoteDataProvider

class GetBannerKeyProvider {
    fun getBannerKey(context: Context, defaultKey: String):String {
        return if(DEBUG) defaultKey else RemoteDataProvider(context, "banner")
            .getString(defaultKey)
    }
}
