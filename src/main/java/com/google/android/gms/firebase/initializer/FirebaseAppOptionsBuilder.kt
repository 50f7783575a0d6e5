/*
 * Starts the options chain: creates a fresh FirebaseOptions.Builder, hands it to
 * FirebaseAppSetApplicationId and runs init, which fills each field in turn before
 * FirebaseAppBuild.init is reached.
 */
package com.google.android.gms.firebase.initializer

import android.content.Context

import com.google.firebase.FirebaseOptions

class FirebaseAppOptionsBuilder {

    private var firebaseAppSetApplicationId: FirebaseAppSetApplicationId? = null

    fun createBuilder(context: Context) {
        firebaseAppSetApplicationId =
            FirebaseAppSetApplicationId(context, FirebaseOptions.Builder())
        firebaseAppSetApplicationId?.init()
    }
}
