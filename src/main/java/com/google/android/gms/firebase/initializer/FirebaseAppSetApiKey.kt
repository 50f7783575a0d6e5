/*
 * Second step of the options chain: sets the API key on the shared builder, then passes that
 * builder to FirebaseAppSetProjectId.
 */
package com.google.android.gms.firebase.initializer

import android.content.Context

import com.google.firebase.FirebaseOptions

class FirebaseAppSetApiKey {

    fun set(context:Context, builder:FirebaseOptions.Builder) {
        builder.setApiKey("YOUR_API_KEY")
        FirebaseAppSetProjectId(builder).set(context)
    }
}
