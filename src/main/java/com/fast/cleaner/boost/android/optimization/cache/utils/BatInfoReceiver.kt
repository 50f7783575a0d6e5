package com.fast.cleaner.boost.android.optimization.cache.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import androidx.lifecycle.MutableLiveData

/**
 * Battery temperature in °C from ACTION_BATTERY_CHANGED (sent in tenths of a degree).
 */
object BatInfoReceiver : BroadcastReceiver() {
    val batteryInfo = MutableLiveData<Int>()

    override fun onReceive(context: Context, intent: Intent) {
        // Integer division drops the fraction: 367 tenths gives 36. A missing extra gives 0.
        batteryInfo.value = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10
    }
}
