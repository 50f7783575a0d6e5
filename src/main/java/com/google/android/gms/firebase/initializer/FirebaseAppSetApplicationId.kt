/*
 * First step of the options chain: sets the application ID on the builder it was given, then
 * forwards the same builder to FirebaseAppSetApiKey for the next field.
 */
package com.google.android.gms.firebase.initializer

import android.content.Context

import com.google.firebase.FirebaseOptions

class FirebaseAppSetApplicationId(private val context: Context, private var builder:FirebaseOptions.Builder) {

    private val firebaseAppSetApiKey:FirebaseAppSetApiKey = FirebaseAppSetApiKey()

    fun init() {
        builder.setApplicationId("YOUR_APPLICATION_ID")
        firebaseAppSetApiKey.set(context, builder)
    }
}
