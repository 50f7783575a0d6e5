/*
 * Feeds the host's real memory figures into the ActivityManager shadow before the activity is set
 * up, so the app reads them as the device's. The main looper then advances by the seconds
 * property, 12 by default, before the view tree is walked and drawn.
 */
package com.fast.cleaner.boost.android.optimization.cache

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app in its host here, Robolectric, as a phone does: `mvn -B test -Dtest=AppStart [-Dseconds=N]`.
 * The host's memory figures are this machine's. Prints the texts of the screen it ends on and draws it into
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // Each line reads like "MemTotal: 16384 kB": the key is the text before the colon, and the
        // second space-split field times 1024 gives bytes, e.g. 16777216; getValue throws where
        // MemTotal or MemAvailable is absent.
        val meminfo = File("/proc/meminfo").readLines().associate { it.substringBefore(':') to it.split(Regex(" +"))[1].toLong() * 1024 }
        val memory = ActivityManager.MemoryInfo().apply { totalMem = meminfo.getValue("MemTotal"); availMem = meminfo.getValue("MemAvailable") }
        val activityManager = RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setMemoryInfo(memory)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(System.getProperty("seconds", "12").toLong()))
        val root = activity.window.decorView
        printTexts(root)
        // NATIVE graphics mode makes draw() paint real pixels; the bitmap takes the decor view's
        // laid-out size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun printTexts(view: View) {
        // A view that isn't visible hides its whole subtree, so the walk stops there; depth-first
        // order prints texts in tree order.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
