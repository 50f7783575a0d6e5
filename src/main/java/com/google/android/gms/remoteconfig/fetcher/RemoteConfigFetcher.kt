package com.google.android.gms.remoteconfig.fetcher

import android.content.Context

import com.ads.library.message
import com.google.android.gms.firebase.FirebaseAppProvider
import com.google.android.gms.utils.CONSTANTS
import com.google.android.gms.utils.StateProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigFetcher {
    /**
     * Fetches and activates the named app's remote config, then runs StateProvider's listeners
     * once, whether the fetch succeeded or failed.
     */
    fun fetch(context: Context) {
        FirebaseRemoteConfig
            .getInstance(FirebaseAppProvider().getInstance(context, CONSTANTS.FIREBASE_APP_NAME))
            .fetchAndActivate()
            .addOnCompleteListener { task ->
                message("Remote config fetched = ${task.isSuccessful}")
                // Copied and cleared before the calls, so none runs twice and a listener added
                // during them waits for the next fetch.
                val listeners = ArrayList(StateProvider.onHasDataListener)
                StateProvider.onHasDataListener.clear()
                listeners.forEach { it.invoke() }
            }
    }
}
