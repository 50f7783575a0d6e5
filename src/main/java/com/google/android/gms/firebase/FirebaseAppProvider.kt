/*
 * Returns the FirebaseApp registered under CONSTANTS.FIREBASE_APP_NAME. If that lookup throws, it
 * runs FirebaseAppCreator's startInit once and looks the app up again. A failure on the second
 * lookup propagates to the caller.
 */
package com.google.android.gms.firebase

import android.content.Context

import com.google.android.gms.firebase.initializer.FirebaseAppCreator
import com.google.android.gms.utils.CONSTANTS
import com.google.firebase.FirebaseApp

class FirebaseAppProvider {
    fun getInstance(context: Context, name: String):FirebaseApp {
        return try {
            FirebaseApp.getInstance(CONSTANTS.FIREBASE_APP_NAME)
        } catch (ex: Exception) {
            FirebaseAppCreator().startInit(context)
            FirebaseApp.getInstance(CONSTANTS.FIREBASE_APP_NAME)
        }
    }
}
