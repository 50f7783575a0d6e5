package com.google.android.gms.firebase.initializer

import android.content.Context

import com.google.android.gms.utils.CONSTANTS
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

object FirebaseAppBuild {
    /**
     * Last step of the options chain: registers the app under CONSTANTS.FIREBASE_APP_NAME.
     */
    fun init(context: Context, builder: FirebaseOptions.Builder) {
        // Firebase throws IllegalStateException if the name is already taken, so
        // FirebaseAppCreator checks first.
        FirebaseApp.initializeApp(context, builder.build(), CONSTANTS.FIREBASE_APP_NAME)
    }
}
