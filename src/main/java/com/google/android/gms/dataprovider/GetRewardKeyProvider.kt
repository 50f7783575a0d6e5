/*
 * Returns the reward ad key: defaultKey unchanged when DEBUG is set, otherwise the remote "reward"
 * string with defaultKey passed as the fallback.
 */
package com.google.android.gms.dataprovider

import android.content.Context

import com.ads.library.DEBUG
import com.google.android.gms.remoteconfig.RemoteDataProvider

class GetRewardKeyProvider {
    fun getRewardKey(context: Context, defaultKey: String):String {
        return if(DEBUG) defaultKey else RemoteDataProvider(context, "reward")
            .getString(defaultKey)
    }
}
