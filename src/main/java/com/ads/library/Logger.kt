/*
 * Debug-only logging under one tag; setDEBUG turns message output on.
 */
package com.ads.library

import android.util.Log

private const val TAG = "AdsLibrary"

var DEBUG = false
    private set

fun setDEBUG(debug: Boolean) {
    DEBUG = debug
}

fun message(text: Any?) {
    if (DEBUG) Log.d(TAG, text.toString())
}
