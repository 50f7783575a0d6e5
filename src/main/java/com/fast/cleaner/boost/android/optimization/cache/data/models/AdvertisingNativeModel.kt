/*
 * Wraps a Mobile Ads AdLoader so it can be passed around as one value.
 */
package com.fast.cleaner.boost.android.optimization.cache.data.models

import com.google.android.gms.ads.AdLoader

data class AdvertisingNativeModel(
    val adLoader: AdLoader
)
