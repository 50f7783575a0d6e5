/*
 * Reports whether paid events are wanted: true whenever DEBUG is set, otherwise the remote
 * "paidEvent" boolean with true as the default.
 */
package com.google.android.gms.dataprovider

import android.content.Context

import com.ads.library.DEBUG
import com.google.android.gms.remoteconfig.RemoteDataProvider

class GetNeedPaidEvent {
    fun getNeedPaidEvent(context: Context): Boolean {
        return if(DEBUG) true else RemoteDataProvider(context, "paidEvent")
            .getBoolean(true)
    }
}
