package com.google.android.gms.dataprovider

import android.content.Context

import com.ads.library.message
import com.google.android.gms.remoteconfig.RemoteDataProvider

class GetBlockAdsByLocaleProvider {
    fun getBlockAds(context: Context): Boolean {
        // "blockLocales" is a comma-separated list of language codes, e.g. "ru,uk"; none listed
        // blocks nothing.
        val locales = RemoteDataProvider(context, "blockLocales").getString("").split(",").map { it.trim() }
        // Only the first locale counts, by language alone: "uk" matches every region.
        val language = context.resources.configuration.locales[0].language
        val result = language in locales
        message("Block ads by locale $language = $result")
        return result
    }
}
