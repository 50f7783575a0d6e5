/*
 * Sets up process-wide services once at startup, in order: AppMetrica analytics with activity
 * auto-tracking, OneSignal push, Firebase messaging, an ad error logger and a Mobile Ads test
 * device list. It then forwards every activity's resume and pause to one pair of callbacks held in
 * the companion, which screens register through setPauseResumedListener. Until a pair is
 * registered, the forwards do nothing.
 */
package com.fast.cleaner.boost.android.optimization.cache

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.ads.library.AdsManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class AppClass : Application() {
    override fun onCreate() {
        super.onCreate()
        // Assigned before any SDK setup, so code reached from here can already read
        // AppClass.instance. The lateinit property throws if it is read before onCreate runs.
        instance = this

        val config = YandexMetricaConfig
            .newConfigBuilder("YOUR_APPMETRICA_API_KEY")
            .build()
        // Initializing the AppMetrica SDK.
        // Инициализация AppMetrica SDK.
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        // OneSignal logs verbosely to logcat and shows no on-screen log alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")

        try {
            FirebaseApp.initializeApp(this)
            FirebaseMessaging.getInstance().isAutoInitEnabled = true
        } catch (e: Exception){}


        AdsManager.setOnAdsError { type, key, error ->
            Log.e("!!!", "Type = $type. Key = $key. Error = $error")
        }

        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(listOf("YOUR_TEST_DEVICE_ID"))
            .build()
        MobileAds.setRequestConfiguration(configuration)

        // Fires for every activity, so moving between two screens calls onPause for the one
        // leaving and onResume for the one arriving.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                onResume?.invoke()
            }

            override fun onActivityPaused(activity: Activity) {
                onPause?.invoke()
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}

        })

    }

    companion object {

        lateinit var instance: AppClass

        private var onPause: (() -> Unit)? = null
        private var onResume: (() -> Unit)? = null

        /**
         * Only one pair is held: each call replaces the previous listeners, and they stay
         * referenced until replaced.
         */
        fun setPauseResumedListener(onPause: () -> Unit, onResume: () -> Unit){
            this.onPause = onPause
            this.onResume = onResume
        }
    }

}
