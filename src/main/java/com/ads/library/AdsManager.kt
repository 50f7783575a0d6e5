/*
 * Routes ad calls to one shared BaseAdsProvider once it has been chosen and initialized. Any call
 * made before a provider exists goes through doOrSave into the waiting list. The list is replayed
 * in insertion order and then emptied when the provider's init callback fires. One of the init
 * overloads must run for queued calls ever to execute. Both overloads end up with AdmobProvider.
 */
package com.ads.library

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

import com.ads.library.mediation.AdsTypeProvider
import com.ads.library.types.AdmobProvider
import com.ads.library.types.BaseAdsProvider
import com.google.android.gms.AdView
import com.google.android.gms.AdsProvider
import com.google.android.gms.MobileAds

import java.util.ArrayList

object AdsManager {
    internal var adsProvider: BaseAdsProvider? = null
    /**
     * Actions queued by doOrSave before a provider exists; each receives the provider once and the
     * list is then cleared.
     */
    internal var waiting = ArrayList<(BaseAdsProvider) -> Unit>()
    /**
     * Set before any asynchronous work starts, so a second init call only updates the debug flag
     * and logs, even while the first is still in progress.
     */
    private var initialized: Boolean = false

    fun isOrganic(is_organic: Boolean) {
        // Writes a static flag on AdsProvider directly, so it takes effect at once and is not
        // queued like the other calls.
        AdsProvider.is_organic = is_organic
    }

    fun init(activity: Activity, isDebug: Boolean) {
        setDEBUG(isDebug)
        message("Start adslib initialize...")
        if (!initialized) {
            initialized = true
            // The provider type is resolved asynchronously, and the callback receives it as it.
            AdsTypeProvider.initialize(activity) {
                message("Adslib initialized. Type = $it")
                // Every type currently maps to AdmobProvider, including unknown ones through the
                // else branch.
                adsProvider =
                    when (it) {
                        AdsTypeProvider.ADS_TYPE_ADMOB -> {
                            AdmobProvider
                        }
                        else -> AdmobProvider
                    }
                adsProvider?.init(activity, isDebug) {
                    // The callback replays the queued actions in the order they were added, then
                    // clears the list so none runs twice.
                    waiting.forEach { it.invoke(adsProvider!!) }
                    waiting.clear()
                }
            }
            // Runs right after the type lookup starts, without waiting for its callback.
            MobileAds.initialize(activity)
        }
    }

    /**
     * Skips the type lookup, uses AdmobProvider directly and always passes true for debug.
     */
    fun init(activity: Activity) {
        setDEBUG(true)
        message("Start adslib initialize...")
        if (!initialized) {
            initialized = true
            adsProvider = AdmobProvider
            adsProvider?.init(activity, true) {
                waiting.forEach { it.invoke(adsProvider!!) }
                waiting.clear()
            }
            MobileAds.initialize(activity)
        }
    }

    fun addAdsLoadedListener(onLoadedListener: (() -> Unit)) {
        doOrSave { it.addAdsLoadedListener(onLoadedListener) }
    }

    fun removeAdsLoadedListener(onLoadedListener: (() -> Unit)) {
        doOrSave { it.removeAdsLoadedListener(onLoadedListener) }
    }

    fun autoDeleteAds(autoDelete: Boolean) {
        doOrSave { it.autoDeleteAds(autoDelete) }
    }

    fun autoReloadInterstitial(activity: Activity, admobKey: String) {
        doOrSave { it.autoReloadInterstitial(activity, admobKey) }
    }

    fun deleteAds() {
        doOrSave { it.deleteAds() }
    }

    fun preloadAd(activity: Activity, key: String) {
        doOrSave { it.preloadAd(activity, key) }
    }

    fun showInterstitial(
        activity: Activity,
        adsDelegate: AdsDelegate?,
        need: Boolean = false
    ) {
        doOrSave { it.showInterstitial(activity, adsDelegate, need) }
    }

    fun initBanner(adView: AdView) {
        doOrSave { it.initBanner(adView) }
    }

    fun initBanner(frameLayout: FrameLayout, key: String) {
        doOrSave { it.initBanner(frameLayout, key) }
    }

    fun fetchAppOpenManager(
        activity: Activity,
        key: String,
        showImmediately: Boolean
    ) {
        doOrSave { it.fetchAppOpenManager(activity, key, showImmediately) }
    }

    fun setOnAdsError(onAdsError: ((String, String, Any?) -> Unit)) {
        doOrSave { it.setOnAdsError(onAdsError) }
    }

    fun setAdsDelegate(adsDelegate: AdsDelegate?) {
        doOrSave { it.setAdsDelegate(adsDelegate) }
    }

    fun notShowWhenLoaded() {
        doOrSave { it.notShowWhenLoaded() }
    }

    fun setRewardAdsDelegate(rewardDelegate: AdsRewardDelegate) {
        doOrSave { it.setRewardAdsDelegate(rewardDelegate) }
    }

    fun preloadRewardAd(context: Context, key: String) {
        doOrSave { it.preloadRewardAd(context, key) }
    }

    fun showRewardedAd(
        activity: Activity,
        adsRewardDelegate: AdsRewardDelegate?
    ) {
        doOrSave { it.showRewardedAd(activity, adsRewardDelegate) }
    }

    fun reuseInterstitialBlocks() {
        doOrSave { it.reuseInterstitialBlocks() }
    }

    fun skipNextAppOpen() {
        doOrSave { it.skipNextAppOpen() }
    }

    fun checkAdsLoaded(): Boolean {
        // Queries the provider directly instead of queuing, so it returns false whenever no
        // provider has been set yet.
        return adsProvider?.checkAdsLoaded() ?: false
    }

    fun getNativeAds(context: Context, nativeKey: String, onAdResult: (Any?) -> Unit) {
        doOrSave { it.getNativeAd(context, nativeKey, onAdResult) }
    }

    // Runs the action now, or queues it until the provider has been initialized
    private fun doOrSave(action: (BaseAdsProvider) -> Unit) {
        // Once adsProvider has been assigned, actions run immediately and are never added to the
        // queue.
        if (adsProvider != null) {
            action.invoke(adsProvider!!)
        } else {
            waiting.add(action)
        }
    }
}
