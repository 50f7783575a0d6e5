package com.google.android.gms.firebase.initializer

import android.content.Context

import com.google.android.gms.utils.CONSTANTS
import com.google.firebase.FirebaseApp

class FirebaseAppCreator {
    /**
     * Builds the named app through the options chain, only when it is not registered yet.
     */
    fun startInit(context: Context) {
        try {
            // Throws IllegalStateException when no app has that name, which is the signal to build
            // one.
            FirebaseApp.getInstance(CONSTANTS.FIREBASE_APP_NAME)
        } catch (ex: IllegalStateException) {
            FirebaseAppOptionsBuilder().createBuilder(context)
        }
    }
}
