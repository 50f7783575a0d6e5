package com.google.android.gms.remoteconfig

import android.content.Context

import com.google.android.gms.firebase.FirebaseAppProvider
import com.google.android.gms.utils.CONSTANTS
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the entry key of the named app's remote config. A key with no value gives the default.
 */
class RemoteDataProvider(context: Context, key: String) {
    private val value = FirebaseRemoteConfig
        .getInstance(FirebaseAppProvider().getInstance(context, CONSTANTS.FIREBASE_APP_NAME))
        .getValue(key)

    /**
     * STATIC means the key has neither a fetched nor a default value.
     */
    private val hasValue = value.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC

    fun getString(defaultValue: String): String = if (hasValue) value.asString() else defaultValue

    /**
     * Read as a long and cut to Int, so a value outside Int range wraps.
     */
    fun getInt(defaultValue: Int): Int = if (hasValue) value.asLong().toInt() else defaultValue

    fun getBoolean(defaultValue: Boolean): Boolean = if (hasValue) value.asBoolean() else defaultValue

    /**
     * The value parsed as a JSON object; null when absent or not JSON.
     */
    fun getObject(): JSONObject? = try {
        JSONObject(value.asString())
    } catch (ex: JSONException) {
        null
    }
}
