/*
 * Loads and shows AdMob banners, native ads, interstitials, rewarded ads and app open ads through
 * the com.google.android.gms wrappers. Every load except the banner's is skipped while
 * SubscriptionProvider reports a subscription. Interstitial, rewarded and app open ads are each
 * held one at a time and cleared when shown. For interstitials, preloadAd fills the slot and
 * showInterstitial empties it, and flags set by the configuration methods decide four things:
 * whether a load replaces a held ad, which unit the next load uses, whether a show asked during a
 * load waits for it, and whether a dismissal starts a new load. App open ads that wait for the app
 * to come back rely on lifecycle callbacks registered once and a count of started activities.
 */
package com.ads.library.types

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ads.library.AdsDelegate
import com.ads.library.AdsRewardDelegate
import com.ads.library.SubscriptionProvider
import com.ads.library.mediation.AdsTypeProvider
import com.ads.library.message
import com.ads.library.setDEBUG
import com.google.android.gms.AdError
import com.google.android.gms.AdRequest
import com.google.android.gms.AdView
import com.google.android.gms.AdsProvider
import com.google.android.gms.AppOpenAd
import com.google.android.gms.FullScreenContentCallback
import com.google.android.gms.InterstitialAd
import com.google.android.gms.LoadAdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.interstitial.InterstitialAdLoadCallback

/**
 * AdMob through the library's own wrappers. Subscribers get no ads.
 */
object AdmobProvider : BaseAdsProvider {
    private var interstitial: InterstitialAd? = null
    /**
     * True from the start of an interstitial load until its callback arrives; preloadAd starts no
     * second load meanwhile.
     */
    private var interstitialLoading = false
    /**
     * Unit of the last loaded interstitial, used in show-failure reports and copied to reusedKey.
     */
    private var interstitialKey = ""
    /**
     * Replaces the key of the next preloadAd once; showInterstitial sets it when
     * reuseInterstitialBlocks is on.
     */
    private var reusedKey: String? = null
    private var reuseBlocks = false
    /**
     * Unit loaded again after each dismissed interstitial; null means no reload.
     */
    private var autoReloadKey: String? = null
    private var autoDelete = false
    private var showWhenLoaded = true
    /**
     * Activity a show was asked for while a load ran; a successful load shows there, a failed one
     * drops it.
     */
    private var pendingShow: Activity? = null
    private var adsDelegate: AdsDelegate? = null
    /**
     * Each listener runs on every successful interstitial load.
     */
    private val loadedListeners = ArrayList<() -> Unit>()
    private var onAdsError: ((String, String, Any?) -> Unit)? = null

    private var rewardedAd: RewardedAd? = null
    private var rewardDelegate: AdsRewardDelegate? = null

    private var appOpenAd: AppOpenAd? = null
    /**
     * Set by skipNextAppOpen and cleared by the next showAppOpen that has an ad.
     */
    private var skipAppOpen = false
    // Started activities, counted once the foreground callbacks are registered; -1 before that.
    private var startedActivities = -1

    private fun noAds(context: Context) = SubscriptionProvider.getInstance(context).checkHasSubscription()

    private fun adsError(type: String, key: String, error: Any?) {
        message("Ads error. Type = $type. Key = $key. Error = $error")
        onAdsError?.invoke(type, key, error)
    }

    /**
     * Only switches logging; onLoaded is called before this returns.
     */
    override fun init(activity: Activity, isDebug: Boolean, onLoaded: (() -> Unit)?) {
        setDEBUG(isDebug)
        onLoaded?.invoke()
    }

    override fun initBanner(frameLayout: FrameLayout, key: String) {
        // The AdView hides itself for subscribers and blocked installs.
        val adView = AdView(frameLayout.context)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(key)
        // Earlier children are removed, so repeated calls leave a single banner.
        frameLayout.removeAllViews()
        frameLayout.addView(adView)
        initBanner(adView)
    }

    override fun initBanner(adView: AdView) {
        adView.loadAd(AdRequest.Builder().build())
    }

    override fun getNativeAd(context: Context, nativeKey: String, adListener: (ad: Any?) -> Unit) {
        // Subscribers get null at once, the same answer as a failed load.
        if (noAds(context)) return adListener(null)
        // Loads the unit AdsProvider.getNativeKey gives for nativeKey, while errors still report
        // nativeKey itself.
        AdLoader.Builder(context, AdsProvider.getNativeKey(context, nativeKey))
            .forNativeAd { adListener(it) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: com.google.android.gms.ads.LoadAdError) {
                    adsError("native", nativeKey, LoadAdError(error))
                    adListener(null)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build().adRequest)
    }

    override fun preloadAd(activity: Activity, key: String) {
        // A loaded ad is kept, unless autoDeleteAds lets a new one replace it.
        if (noAds(activity) || interstitialLoading || (interstitial != null && !autoDelete)) return
        // A reused unit wins over key once and is then cleared, so later loads use their own key.
        val unit = reusedKey ?: key
        reusedKey = null
        interstitialLoading = true
        InterstitialAd.load(activity, unit, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                interstitialLoading = false
                interstitial = interstitialAd
                interstitialKey = unit
                // Iterates a copy, so a listener may remove itself while it is being called.
                loadedListeners.toList().forEach { it() }
                pendingShow?.let {
                    // Cleared before showing; with no delegate passed, the ad reports to the one
                    // set by setAdsDelegate.
                    pendingShow = null
                    showInterstitial(it, null)
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                interstitialLoading = false
                // The waiting activity gets no show; its delegate was already told adsClosed when
                // it asked.
                pendingShow = null
                adsError("interstitial", unit, loadAdError)
            }
        })
    }

    override fun preloadRewardAd(context: Context, key: String) {
        if (noAds(context)) return
        // Loads the unit AdsProvider.getRewardKey gives for key; each successful load replaces any
        // held rewarded ad.
        RewardedAd.load(context, AdsProvider.getRewardKey(context, key), AdRequest.Builder().build().adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                }

                override fun onAdFailedToLoad(error: com.google.android.gms.ads.LoadAdError) {
                    adsError("reward", key, LoadAdError(error))
                }
            })
    }

    override fun showInterstitial(activity: Activity, adsDelegate: AdsDelegate?, needToShow: Boolean) {
        // A delegate passed here wins over the one from setAdsDelegate.
        val delegate = adsDelegate ?: this.adsDelegate
        val ad = interstitial
        if (ad == null || noAds(activity)) {
            // A show asked for while a load runs happens when it loads, unless notShowWhenLoaded.
            if (interstitialLoading && (needToShow || showWhenLoaded)) pendingShow = activity
            // adsClosed fires now even when a pending show was queued; that later show reports to
            // the setAdsDelegate delegate instead.
            delegate?.adsClosed()
            return
        }
        // The ad is taken before showing, so a second call cannot show it again and the next
        // preloadAd is free to load.
        interstitial = null
        // With reuseInterstitialBlocks on, the next load uses this unit instead of the key it is
        // given.
        if (reuseBlocks) reusedKey = interstitialKey
        ad.setFullScreenContentCallback(activity, object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                delegate?.adsOpened()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                adsError("interstitial", interstitialKey, error)
                delegate?.adsClosed()
            }

            override fun onAdDismissedFullScreenContent() {
                delegate?.adsClosed()
                // The reload starts after the delegate is told; a reusedKey set at show time
                // overrides autoReloadKey.
                autoReloadKey?.let { preloadAd(activity, it) }
            }
        })
        ad.show(activity)
    }

    override fun showRewardedAd(activity: Activity, adsRewardDelegate: AdsRewardDelegate?) {
        val delegate = adsRewardDelegate ?: rewardDelegate
        val ad = rewardedAd
        if (ad == null || noAds(activity)) {
            delegate?.adsClosed()
            return
        }
        // Taken before showing; nothing here loads a new rewarded ad afterwards.
        rewardedAd = null
        ad.setFullScreenContentCallback(object : com.google.android.gms.ads.FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
                delegate?.adsClosed()
            }

            override fun onAdDismissedFullScreenContent() {
                delegate?.adsClosed()
            }
        })
        // The reward amount goes to rewarded during the show; adsClosed comes separately on
        // dismissal or failure.
        ad.show(activity) { delegate?.rewarded(it.amount) }
    }

    override fun autoReloadInterstitial(activity: Activity, key: String) {
        // Only stores the key; no load starts until the next interstitial is dismissed.
        autoReloadKey = key
    }

    override fun fetchAppOpenManager(activity: Activity, key: String, showImmediately: Boolean) {
        if (noAds(activity)) return
        // Runs once: afterwards startedActivities is 0 or more, so the callbacks are never
        // registered twice.
        if (!showImmediately && startedActivities < 0) {
            // Seeds the count from the calling activity: called in onCreate the state is CREATED,
            // giving 0, so that activity's own onStart counts as a return; called in onResume it
            // gives 1.
            val started = (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED)
            startedActivities = if (started == true) 1 else 0
            activity.application.registerActivityLifecycleCallbacks(foregroundCallbacks)
        }
        AppOpenAd.load(activity, key, AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    // Each load replaces any held app open ad.
                    appOpenAd = ad
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            message("App open ad shown")
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // Waiting for the app to come back goes on with the next ad.
                            if (!showImmediately) fetchAppOpenManager(activity, key, false)
                        }
                    })
                    // Only showImmediately shows now; otherwise the ad waits for the app to come
                    // back.
                    if (showImmediately) showAppOpen(activity)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    adsError("appOpen", key, loadAdError)
                }
            })
    }

    private fun showAppOpen(activity: Activity) {
        // With no ad held, the skip flag stays set for the next one.
        val ad = appOpenAd ?: return
        if (skipAppOpen) {
            // The ad is kept for the next time.
            skipAppOpen = false
            return
        }
        appOpenAd = null
        ad.show(activity)
    }

    private val foregroundCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            // The app comes back when an activity starts while none was started.
            if (startedActivities++ == 0) showAppOpen(activity)
        }

        // Switching activities starts the new one before the old one stops, so the count stays
        // above 0 and no ad shows.
        override fun onActivityStopped(activity: Activity) {
            startedActivities--
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun skipNextAppOpen() {
        skipAppOpen = true
    }

    override fun setAdsDelegate(adsDelegate: AdsDelegate?) {
        this.adsDelegate = adsDelegate
    }

    override fun setRewardAdsDelegate(rewardDelegate: AdsRewardDelegate) {
        this.rewardDelegate = rewardDelegate
    }

    override fun setOnAdsError(onAdsError: (type: String, key: String, error: Any?) -> Unit) {
        this.onAdsError = onAdsError
    }

    override fun addAdsLoadedListener(onLoadedListener: () -> Unit) {
        loadedListeners.add(onLoadedListener)
    }

    override fun removeAdsLoadedListener(onLoadedListener: () -> Unit) {
        loadedListeners.remove(onLoadedListener)
    }

    /**
     * Reports only the interstitial; rewarded and app open ads are not checked.
     */
    override fun checkAdsLoaded(): Boolean = interstitial != null

    override fun deleteAds() {
        // Loads still running go on, and their ads are stored when they arrive.
        interstitial = null
        rewardedAd = null
        appOpenAd = null
    }

    override fun autoDeleteAds(autoDelete: Boolean) {
        // With true, preloadAd loads even while an interstitial is held, and the new ad replaces
        // it.
        this.autoDelete = autoDelete
    }

    override fun notShowWhenLoaded() {
        // Only shows asked with needToShow false stop waiting for a running load; nothing here
        // sets it back to true.
        showWhenLoaded = false
    }

    override fun reuseInterstitialBlocks() {
        // From now on each shown interstitial's unit is used for the next load.
        reuseBlocks = true
    }

    override fun getAdsTypeId(): Int = AdsTypeProvider.ADS_TYPE_ADMOB
}
