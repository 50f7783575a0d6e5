/*
 * Exercises the ads library through AdsManager, AdsProvider, the event listeners and
 * SubscriptionProvider under Robolectric, where loading and showing run as main-looper tasks, so
 * each step that queues work is followed by idle() before its checks. Remote settings reach the
 * library as Remote Config defaults through remote(). AdsLibraryTest's tests share static state
 * and build on each other in name order. AdsLibraryBlockedTest calls the block-rule providers
 * directly and checks an organic install caught by a per-version JSON rule.
 */
package com.ads.library

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.AdInfo
import com.google.android.gms.AdRequest
import com.google.android.gms.AdView
import com.google.android.gms.FullScreenContentCallback
import com.google.android.gms.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.dataprovider.GetBlockAdsByLocaleProvider
import com.google.android.gms.dataprovider.GetBlockAdsByV2Provider
import com.google.android.gms.dataprovider.GetBlockAdsByVersionProvider
import com.google.android.gms.events.InterstitialEventListener
import com.google.android.gms.AdsProvider
import com.google.android.gms.firebase.FirebaseAppProvider
import com.google.android.gms.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.utils.CONSTANTS
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * setup() takes the activity through create, start, resume and first layout, so it can host views
 * at once.
 */
private fun newActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/**
 * Runs only the main-looper tasks due now, without moving the clock; delayed posts stay queued.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idle()

private fun remote(activity: Activity, vararg values: Pair<String, Any>) {
    // Sets defaults, not fetched values, on the Remote Config of the app named in CONSTANTS;
    // setDefaultsAsync replaces the whole defaults map, so keys from an earlier call are gone.
    FirebaseRemoteConfig.getInstance(FirebaseAppProvider().getInstance(activity, CONSTANTS.FIREBASE_APP_NAME))
        .setDefaultsAsync(mapOf(*values))
}

/** Static state (AdsManager, AdsProvider, the subscription) lives across these tests: they run by name. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AdsLibraryTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity while the library's
     * static state carries over.
     */
    private val activity = newActivity()

    private fun start() {
        AdsManager.init(activity, true)
        idle()
    }

    @Test
    fun a_initQueuesCallsAndReplaysThem() {
        var loaded = false
        // The listener and the preload come before any init; the asserts prove both were held and
        // replayed once init and idle() ran.
        AdsManager.addAdsLoadedListener { loaded = true }
        AdsManager.preloadAd(activity, "inter")
        start()
        assertTrue(loaded)
        assertTrue(AdsManager.checkAdsLoaded())
    }

    @Test
    fun b_interstitialShowTellsDelegateOpenedThenClosed() {
        start()
        AdsManager.preloadAd(activity, "inter")
        idle()
        assertTrue(AdsManager.checkAdsLoaded())
        val events = mutableListOf<String>()
        AdsManager.showInterstitial(activity, object : AdsDelegate {
            override fun adsOpened() { events += "opened" }
            override fun adsClosed() { events += "closed" }
        })
        idle()
        assertEquals(listOf("opened", "closed"), events)
        // A shown interstitial is used up: nothing counts as loaded until the next preload.
        assertFalse(AdsManager.checkAdsLoaded())
    }

    @Test
    fun c_remoteKeysUsedOnlyWhenNotDebug() {
        start()
        remote(activity, "interstitial" to "remote-inter")
        // With debug on, the key passed in comes back unchanged although a remote value is set.
        assertEquals("inter", AdsProvider.getInterstitialKey(activity, "inter"))
        setDEBUG(false)
        assertEquals("remote-inter", AdsProvider.getInterstitialKey(activity, "inter"))
    }

    @Test
    fun d_paidEventListenerFiresOnlyWhenPaidEventAllows() {
        start()
        setDEBUG(false)
        val paid = mutableListOf<Boolean>()
        for (allowed in listOf(false, true)) {
            remote(activity, "paidEvent" to allowed)
            object : InterstitialEventListener(activity) {
                override fun onClicked() {}
                override fun onShowed() { paid += allowed }
            }.showed()
            InterstitialAd.load(activity, "inter", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    interstitialAd.setOnPaidEventListener(activity) { paid += allowed }
                    interstitialAd.setFullScreenContentCallback(activity, FullScreenContentCallback())
                    interstitialAd.show(activity)
                }
            })
            idle()
        }
        // The false pass adds nothing; the true pass adds one entry from onShowed and one from the
        // paid listener, giving [true, true].
        assertEquals(listOf(true, true), paid)
    }

    @Test
    fun e_appOpenShownAtOnceAndSkippedAfterSkipNextAppOpen() {
        start()
        // ShadowLog keeps every log line of the test, so the count is cumulative and the second
        // check expects it still at 1.
        val shown = { ShadowLog.getLogsForTag("AdsLibrary").count { it.msg == "App open ad shown" } }
        AdsManager.fetchAppOpenManager(activity, "open", true)
        idle()
        assertEquals(1, shown())
        AdsManager.skipNextAppOpen()
        AdsManager.fetchAppOpenManager(activity, "open", true)
        idle()
        assertEquals(1, shown())
    }

    @Test
    fun f_rewardReachesTheDelegate() {
        start()
        var reward = 0
        var closed = false
        AdsManager.setRewardAdsDelegate(object : AdsRewardDelegate {
            override fun rewarded(amount: Int) { reward = amount }
            override fun adsClosed() { closed = true }
        })
        AdsManager.preloadRewardAd(activity, "reward")
        idle()
        AdsManager.showRewardedAd(activity, null)
        idle()
        assertEquals(1, reward)
        assertTrue(closed)
    }

    @Test
    fun g_nativeAdReachesTheListener() {
        start()
        var ad: Any? = null
        AdsManager.getNativeAds(activity, "native") { ad = it }
        idle()
        assertTrue(ad is NativeAd)
    }

    @Test
    fun h_subscriptionWithNoStoreIsUnpaidAndRunsSetUpCallbacks() {
        val subscription = SubscriptionProvider.getInstance(activity)
        subscription.init(activity, "premium")
        idle()
        var ran = false
        // Setup has already finished, so the callback runs as it is registered, with no idle()
        // before the assert.
        subscription.setOnSetupFinished { ran = true }
        assertTrue(ran)
        assertFalse(subscription.checkHasSubscription())
    }

    @Test
    fun i_bannerHiddenForSubscriber() {
        start()
        val frame = FrameLayout(activity)
        AdsManager.initBanner(frame, "banner")
        assertEquals(View.VISIBLE, frame.getChildAt(0).visibility)
        assertEquals(1, (frame.getChildAt(0) as AdView).childCount)
        // The emulated subscription stays on the shared instance; i_ runs last in name order, so
        // no other test in this class sees it.
        SubscriptionProvider.getInstance(activity).emulateSubscription()
        AdsManager.initBanner(frame, "banner")
        assertEquals(View.GONE, frame.getChildAt(0).visibility)
    }
}

/** Its own JVM: AdsProvider decides blocking once, when the remote data arrives. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AdsLibraryBlockedTest {
    private val activity = newActivity()

    @Test
    fun a_organicInstallBlockedByV2RuleGetsNoBannerNorInterstitial() {
        val frame = FrameLayout(activity)
        // Banner, preload and the organic flag all come before init, so they go through the calls
        // init replays.
        AdsManager.initBanner(frame, "banner")
        AdsManager.preloadAd(activity, "inter")
        AdsManager.isOrganic(true)
        AdsManager.init(activity, true)
        // The key is "v" followed by the app version, the form d_ writes as "v2.0"; it is set
        // before idle(), so it is in place when the queued work runs.
        remote(activity, "v" + AdInfo(activity).getAppVersion("1") to """{"block_ads":false,"block_organic":true}""")
        idle()
        assertEquals(View.GONE, frame.getChildAt(0).visibility)
        var closed = false
        AdsManager.showInterstitial(activity, object : AdsDelegate {
            override fun adsClosed() { closed = true }
        })
        // adsClosed arrives with no idle(), so the blocked call closes without queuing a show.
        assertTrue(closed)
        assertFalse(AdsManager.checkAdsLoaded())
    }

    @Test
    fun b_blockedByVersion() {
        remote(activity, "2.0" to true)
        assertTrue(GetBlockAdsByVersionProvider().getBlockAds(activity, false, "2.0"))
    }

    @Test
    fun c_blockedByLocale() {
        // With no blockLocales key nothing is blocked; Robolectric's default locale is English, so
        // "en" in the comma list matches once set.
        assertFalse(GetBlockAdsByLocaleProvider().getBlockAds(activity))
        remote(activity, "blockLocales" to "de, en")
        assertTrue(GetBlockAdsByLocaleProvider().getBlockAds(activity))
    }

    @Test
    fun d_v2RuleForOrganicOnlyLeavesNonOrganicAlone() {
        remote(activity, "v2.0" to """{"block_ads":false,"block_organic":true}""")
        // The rule blocks organic installs only, so a non-organic install keeps its ads.
        assertFalse(GetBlockAdsByV2Provider().getBlockAds(activity, "2.0", false))
    }
}
