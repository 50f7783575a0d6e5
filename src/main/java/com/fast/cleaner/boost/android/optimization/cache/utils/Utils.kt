/*
 * Wraps a few platform calls for the app: opening a link through whatever activity handles a view
 * intent, building a RamUsageModel from ActivityManager memory figures combined with native
 * results, and writing the system screen brightness. The methods keep no state, and the last two
 * reach the system through AppClass.instance rather than through a passed context.
 */
package com.fast.cleaner.boost.android.optimization.cache.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.fast.cleaner.boost.android.optimization.cache.AppClass
import com.fast.cleaner.boost.android.optimization.cache.data.models.RamUsageModel

object Utils {

    /**
     * Any activity registered for ACTION_VIEW on the parsed URI may receive it.
     */
    fun openUrl(context: Context, url: String) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        context.startActivity(i)
    }

    fun getUsageInfo(): RamUsageModel {

        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager =
            AppClass.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        // The native result is the used part of totalMem; the rest of totalMem counts as free in the
        // figures below.
        val usedRamAmount =
            NativeProvider.getRamUsage(AppClass.instance, memoryInfo.totalMem, memoryInfo.availMem)
        val totalAmountOfRam = memoryInfo.totalMem
        val freeRamAmount = (totalAmountOfRam - usedRamAmount).toDouble()
        // With 4 GiB total and a native result of 1 GiB: freeRamAmount is 3 GiB and usedPercent is
        // 25.
        val usedPercent = 100 - 100.0 * freeRamAmount / totalAmountOfRam
        // Byte counts become GiB through three divisions by 1024, and usedGB works out to the
        // native result expressed in GiB.
        val totalGB = totalAmountOfRam.toDouble() / 1024 / 1024 / 1024
        val usedGB = (totalAmountOfRam - freeRamAmount) / 1024 / 1024 / 1024
        val availGB = freeRamAmount / 1024 / 1024 / 1024
        val ramOverload: Boolean =
            NativeProvider.checkRamOverload(AppClass.instance)

        return RamUsageModel(usedPercent.toInt(), totalGB, usedGB, availGB, ramOverload)
    }

    /**
     * Writing to Settings.System needs the write-settings permission, and any exception, including
     * a refused write, is swallowed, so the call can fail silently.
     */
    fun setScreenBrightness(value: Int) {
        try {
            Settings.System.putInt(
                AppClass.instance.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                value
            )
        } catch (e: Exception) {
        }
    }
}
