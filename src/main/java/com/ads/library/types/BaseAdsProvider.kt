package com.ads.library.types

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.ads.library.AdsDelegate
import com.ads.library.AdsRewardDelegate
import com.google.android.gms.AdView

/**
 * All providers should be inherited from base provider
 */
interface BaseAdsProvider {
    /**
     * Start initialization process
     */
    fun init(activity: Activity, isDebug: Boolean, onLoaded: (() -> Unit)? = null)

    /**
     * Init banner
     */
    fun initBanner(frameLayout: FrameLayout, key: String) {}

    /**
     * Both initBanner overloads have empty default bodies. A provider overrides only the form it
     * supports, and calls to the other form do nothing.
     */
    fun initBanner(adView: AdView) {}

    /**
     * Fetch native ad.
     */
    fun getNativeAd(context: Context, nativeKey: String, adListener: (ad: Any?) -> Unit)

    /**
     * Preload interstitial ad
     */
    fun preloadAd(activity: Activity, key: String)

    /**
     * Preload reward ad
     */
    fun preloadRewardAd(context: Context, key: String)

    /**
     * Show interstitial ad
     */
    fun showInterstitial(activity: Activity, adsDelegate: AdsDelegate?, needToShow: Boolean = false)

    /**
     * Show reward ad
     */
    fun showRewardedAd(
        activity: Activity,
        adsRewardDelegate: AdsRewardDelegate?,
    )

    /**
     * Auto reload when interstitial ads were closed
     */
    fun autoReloadInterstitial(activity: Activity, key: String)

    /**
     * Fetch AppOpenManager
     */
    fun fetchAppOpenManager(activity: Activity, key: String, showImmediately: Boolean)

    /**
     * Skip next app open ad
     */
    fun skipNextAppOpen()

    /**
     * Set ads delegate
     */
    fun setAdsDelegate(adsDelegate: AdsDelegate?)

    /**
     * Set reward ads delegate
     */
    fun setRewardAdsDelegate(rewardDelegate: AdsRewardDelegate)

    /**
     * Set method calls when ads error.
     */
    fun setOnAdsError(onAdsError: (type: String, key: String, error: Any?) -> Unit)

    /**
     * Add listener for ads loading
     */
    fun addAdsLoadedListener(onLoadedListener: () -> Unit)

    /**
     * Remove ads loading listener
     */
    fun removeAdsLoadedListener(onLoadedListener: () -> Unit)

    /**
     * Check when the ads was loaded
     */
    fun checkAdsLoaded(): Boolean

    /**
     * Delete all previous ads.
     */
    fun deleteAds()

    /**
     * Auto delete when was loaded new ads
     */
    fun autoDeleteAds(autoDelete: Boolean)

    /**
     * Do not show ads as soon as they are loaded
     */
    fun notShowWhenLoaded()

    /**
     * Like the other members without a body, this has no default and must be implemented by every
     * provider. Default argument values declared in this interface, such as onLoaded and
     * needToShow, also apply to calls through implementations.
     */
    fun reuseInterstitialBlocks()

    /**
     * Ads type number
     */
    fun getAdsTypeId(): Int
}
