/*
 * Decides whether ads are blocked for an app version, using a remote object stored under "v"
 * followed by the version string.
 */
package com.google.android.gms.dataprovider

import android.content.Context

import com.ads.library.message
import com.google.android.gms.remoteconfig.RemoteDataProvider

class GetBlockAdsByV2Provider {
    fun getBlockAds(context: Context, appVersion:String, isOrganic:Boolean): Boolean {
        val data = RemoteDataProvider(context, "v" + appVersion).getObject()
        message("v2 result = $data")
        val blockAds = data?.getBoolean("block_ads") ?: false
        val blockOrganic = data?.getBoolean("block_organic") ?: false
        message("Block ads by version $appVersion. Block Ads = $blockAds. Block organic = $blockOrganic")

        // block_ads takes priority over block_organic. With only block_organic set, ads are
        // blocked for organic installs alone, and a missing object leaves both flags false.
        if(blockAds) return true
        if(blockOrganic) return isOrganic

        return false
    }
}
