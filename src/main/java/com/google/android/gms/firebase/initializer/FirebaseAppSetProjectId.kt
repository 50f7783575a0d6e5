/*
 * Last step of the options chain: sets the project ID, then hands the filled builder and the
 * context to FirebaseAppBuild.init.
 */
package com.google.android.gms.firebase.initializer

import android.content.Context

import com.google.firebase.FirebaseOptions

class FirebaseAppSetProjectId(private val builder:FirebaseOptions.Builder) {

    fun set(context:Context) {
        builder.setProjectId("YOUR_PROJECT_ID")
        FirebaseAppBuild.init(context, builder)
    }
}
