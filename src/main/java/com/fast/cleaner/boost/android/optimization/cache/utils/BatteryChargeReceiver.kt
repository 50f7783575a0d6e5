/*
 * Publishes the battery charge as a whole percent from each battery broadcast.
 */
package com.fast.cleaner.boost.android.optimization.cache.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import androidx.lifecycle.MutableLiveData

/**
 * Battery percent from ACTION_BATTERY_CHANGED.
 */
object BatteryChargeReceiver : BroadcastReceiver() {
    val info = MutableLiveData<Int>()

    override fun onReceive(context: Context, intent: Intent) {
        // Integer math: level 45 of scale 50 gives 4500 / 50 = 90; a missing level gives 0.
        info.value = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
                intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
    }
}
