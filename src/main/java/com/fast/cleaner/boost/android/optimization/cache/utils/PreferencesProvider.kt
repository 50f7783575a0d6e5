package com.fast.cleaner.boost.android.optimization.cache.utils

import android.content.Context
import com.fast.cleaner.boost.android.optimization.cache.AppClass

/**
 * What the app remembers between launches.
 */
object PreferencesProvider {
    private const val FIRST_LAUNCH = "first_launch"
    private const val BATTERY_TYPE = "battery_type"
    /**
     * Ten minutes in milliseconds.
     */
    private const val LATELY = 10 * 60 * 1000L

    // Read on each call, so a new AppClass instance gets its own preferences.
    private val prefs get() = AppClass.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    fun checkFirstLaunch() = prefs.getBoolean(FIRST_LAUNCH, true)

    fun saveNotFirstLaunch() = prefs.edit().putBoolean(FIRST_LAUNCH, false).apply()

    /**
     * -1 while no battery mode is saved.
     */
    fun getBatteryType() = prefs.getInt(BATTERY_TYPE, -1)

    fun saveBatteryType(type: Int) = prefs.edit().putInt(BATTERY_TYPE, type).apply()

    /**
     * Remembers that the action ran now; it counts as recent for ten minutes.
     */
    fun saveAction(key: String) = prefs.edit().putLong(key, System.currentTimeMillis() + LATELY).apply()

    /**
     * The stored value is the expiry time, not the run time; an action never saved reads 0 and is
     * not recent.
     */
    fun isRecent(key: String) = System.currentTimeMillis() < prefs.getLong(key, 0)
}
