/*
 * Answers the optimization screens' questions and runs their actions: kill requests for other
 * apps' background processes, screen brightness for a battery mode, and deletion of what cache and
 * junk folders hold. Boost and cooling each store an expiry time through PreferencesProvider, and
 * while that time lies ahead, the RAM overload check and the process count report the problem as
 * solved.
 */
package com.fast.cleaner.boost.android.optimization.cache.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.Process
import com.fast.cleaner.boost.android.optimization.cache.ui.battery.BatteryFragment
import java.io.File

/**
 * Memory, processes, battery modes and junk files, read from Android's services; what an action did
 * is remembered in PreferencesProvider.
 */
object NativeProvider {
    private const val BOOST = "boost"
    private const val CPU = "cpu"

    private fun am(context: Context) = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * Bytes in use: total minus available.
     */
    fun getRamUsage(context: Context, totalMem: Long, availMem: Long) = totalMem - availMem

    /**
     * True above 70% used, unless a boost ran lately.
     */
    fun checkRamOverload(context: Context): Boolean {
        val info = ActivityManager.MemoryInfo()
        am(context).getMemoryInfo(info)
        // Integer form of used / total > 0.7: 6 GB used of 8 gives 60 > 56, an overload.
        return getRamUsage(context, info.totalMem, info.availMem) * 10 > info.totalMem * 7 &&
                !PreferencesProvider.isRecent(BOOST)
    }

    fun boost(context: Context) {
        kill(context)
        PreferencesProvider.saveAction(BOOST)
    }

    fun cpu(context: Context) {
        kill(context)
        PreferencesProvider.saveAction(CPU)
    }

    private fun kill(context: Context) {
        val am = am(context)
        // Every installed package except this app's own gets a kill request; Android requires the
        // KILL_BACKGROUND_PROCESSES permission for it.
        context.packageManager.getInstalledApplications(0).forEach {
            if (it.packageName != context.packageName) am.killBackgroundProcesses(it.packageName)
        }
    }

    /**
     * Running processes of other apps; 0 right after a cooling.
     */
    fun getOverheatedApps(context: Context) =
        if (PreferencesProvider.isRecent(CPU)) 0
        else am(context).runningAppProcesses.orEmpty().count { it.uid != Process.myUid() }

    /**
     * 6 minutes a percent; each saved mode (LOW, MEDIUM, HIGH) adds one more.
     */
    fun calculateWorkingMinutes(context: Context, percent: Int) = percent * (7 + PreferencesProvider.getBatteryType())

    /**
     * True while no mode is saved (-1) or the saved one lies outside LOW..HIGH.
     */
    fun checkBatteryDecrease(context: Context?) = PreferencesProvider.getBatteryType() !in BatteryFragment.LOW..BatteryFragment.HIGH

    fun powerLow(context: Context) = power(BatteryFragment.LOW)

    fun powerMedium(context: Context) = power(BatteryFragment.MEDIUM)

    fun powerHigh(context: Context) = power(BatteryFragment.HIGH)

    private fun power(type: Int) {
        // The mode value indexes the array directly, so it must be 0 to 2; for example, index 1
        // gives brightness 80.
        Utils.setScreenBrightness(intArrayOf(150, 80, 20)[type])
    }

    /**
     * Junk folders under external storage.
     */
    fun getFolders() = listOf(
        ".cache", ".log", ".temp", ".thumbnails", ".tmp", ".Trash", "cache", "logs", "temp", "tmp",
        "LOST.DIR", "DCIM/.thumbnails", "Pictures/.thumbnails", "Movies/.thumbnails", "Music/.thumbnails",
        "Download/.tmp", "Download/.cache", "Android/.cache", "backups/.tmp", ".trashbin"
    )

    /**
     * The app's own cache folders come first, then the junk folders resolved under external
     * storage.
     */
    @Suppress("DEPRECATION")
    private fun junkDirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir) +
            getFolders().map { File(Environment.getExternalStorageDirectory(), it) }

    /**
     * Whole MB of files in the junk folders.
     */
    fun getGarbageSize(context: Context) =
        (junkDirs(context).sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } } shr 20).toInt()

    /**
     * Empties each folder but keeps the folder itself; listFiles gives null for a missing or
     * unreadable folder, which is then skipped.
     */
    fun junk(context: Context) = junkDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
}
