package com.google.android.gms.remoteconfig.initializer

import android.content.Context

import com.google.android.gms.firebase.FirebaseAppProvider
import com.google.android.gms.utils.CONSTANTS
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigInitializer {
    /**
     * Sets up the named app's remote config, with defaults when given (AdsProvider gives none).
     */
    fun startInit(context: Context, defaults: Map<String, Any>?) {
        val remoteConfig = FirebaseRemoteConfig
            .getInstance(FirebaseAppProvider().getInstance(context, CONSTANTS.FIREBASE_APP_NAME))
        // The defaults are stored asynchronously; a read before that finishes may still find no
        // value.
        defaults?.let { remoteConfig.setDefaultsAsync(it) }
    }
}
