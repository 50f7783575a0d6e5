package com.google.android.gms.utils

/**
 * Tests read remote config through this named app, not the default one.
 */
object CONSTANTS {
    /**
     * Name of the library's own Firebase app, apart from the app's "[DEFAULT]" one.
     */
    const val FIREBASE_APP_NAME = "ads_library"
}
