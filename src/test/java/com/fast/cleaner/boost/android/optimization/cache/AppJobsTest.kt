/*
 * Drives each of the cleaner app's jobs through MainActivity under Robolectric, reading the
 * current screen from the navigation destination's resource name and reading views by id. Device
 * state goes in through Robolectric before the activity starts: memory on the ActivityManager
 * shadow, battery as a sticky ACTION_BATTERY_CHANGED broadcast, files in the cache directory,
 * installed packages and running processes. Timed screens are waited out by advancing the paused
 * main-looper clock in waitFor, and optimize() walks a tab through progress, done and menu
 * screens, then taps back to return to the pager.
 */
package com.fast.cleaner.boost.android.optimization.cache

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Paint
import android.os.BatteryManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fast.cleaner.boost.android.optimization.cache.custom_view.StateTextView
import com.fast.cleaner.boost.android.optimization.cache.ui.navigation.MenuFragment
import com.fast.cleaner.boost.android.optimization.cache.ui.navigation.MenuState
import com.fast.cleaner.boost.android.optimization.cache.utils.PreferencesProvider
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The app's jobs as a user runs them, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    private val app = AppClass.instance
    private val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * Moves the paused main-looper clock forward by that many seconds, running every task that
     * falls due in the span.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Starts the app and waits out the loading screen; a later launch opens the menu. */
    private fun start(later: Boolean = true): MainActivity {
        // Puts the saved tab back to the first, so a tab chosen in an earlier test doesn't decide
        // which page opens.
        MenuState.saveSelectedMenuItem(0)
        // Without this flag the app takes its first-launch route, which ends on the first
        // optimization screen instead of the menu.
        if (later) PreferencesProvider.saveNotFirstLaunch()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .also { it.waitFor(if (later) "menuFragment" else "firstOptimizationFragment") }
    }

    /** Advances the clock until that screen shows (timed screens). */
    private fun MainActivity.waitFor(name: String) {
        // At most 40 steps of 500 ms, so up to 20 s of fake time; steps after the match do
        // nothing, and if the screen never shows, the assert reports the one reached.
        repeat(40) { if (screen != name) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        assertEquals(name, screen)
    }

    private val MainActivity.nav get() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
    /**
     * The destination id's resource entry name, e.g. R.id.menuFragment gives "menuFragment"; the
     * !! fails before the graph has a destination.
     */
    private val MainActivity.screen get() = resources.getResourceEntryName(nav.currentDestination!!.id)
    /**
     * The nav host's primary navigation fragment is the current destination, so this cast holds
     * only while the menu shows.
     */
    private val MainActivity.menu get() = supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment as MenuFragment

    /** Opens a menu tab and returns its view. */
    private fun MainActivity.tab(i: Int): View {
        // false switches pages without animation; idle(1) lets the page build its view before
        // requireView, which throws on a page with no view.
        findViewById<ViewPager>(R.id.vp_pager).setCurrentItem(i, false)
        idle(1)
        return menu.viewPagerAdapter.getItem(i).requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()

    /** Runs a tab's optimization through the progress and done screens back to the menu's pager. */
    private fun MainActivity.optimize(tab: View, button: Int) {
        tab.tap(button)
        waitFor("progressFragment")
        waitFor("doneFragment")
        waitFor("menuFragment")
        findViewById<View>(R.id.img_button_back).performClick()
        idle(1)
    }

    /**
     * Robolectric returns this from getMemoryInfo; e.g. 4L shl 30 is 4 GiB total and 1L shl 30 is
     * 1 GiB free.
     */
    private fun memory(total: Long, avail: Long) = shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().also {
        it.totalMem = total
        it.availMem = avail
    })

    /**
     * A sticky broadcast stays available after it is sent, so the app reads it whenever it looks;
     * the level is out of a scale of 100, so it reads as percent, and the temperature is in tenths
     * of a degree.
     */
    private fun battery(level: Int, temperature: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature))

    @Test
    fun loadingCountsThenFirstLaunchOpensFirstOptimization() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = a.window.decorView
        // Five seconds in, the loading screen is still up with a count strictly between 0% and
        // 100%.
        idle(5)
        assertEquals("loadingFragment", a.screen)
        assertTrue(root.text(R.id.tv_percents) in (1..99).map { "$it%" })
        a.waitFor("firstOptimizationFragment")
    }

    @Test
    fun laterLaunchOpensMenuWithTabsAndTitle() {
        val a = start()
        assertEquals(5, a.findViewById<TabLayout>(R.id.tl_tabs).tabCount)
        a.tab(2)
        assertEquals("CPU cooler", a.window.decorView.text(R.id.tv_title))
        assertEquals(2, MenuState.selectedMenuItem)
    }

    @Test
    fun firstOptimizationShowsRamAndEndsOnFirstResultThenMenu() {
        memory(4L shl 30, 1L shl 30)
        val a = start(later = false)
        val root = a.window.decorView
        // With 3 GiB of 4 in use, the screen shows 75% and one-decimal GB figures for used, free
        // and total.
        assertEquals("75%", root.text(R.id.tv_garbage))
        assertEquals("3.0 GB", root.text(R.id.tv_used_gb))
        assertEquals("1.0 GB", root.text(R.id.tv_free_ram))
        assertEquals("4.0 GB", root.text(R.id.tv_total_ram))
        root.tap(R.id.btn_optimize)
        a.waitFor("firstResultFragment")
        root.tap(R.id.btn_continue)
        a.waitFor("menuFragment")
    }

    @Test
    fun boostKillsOtherAppsAndClearsOverload() {
        memory(4L shl 30, 1L shl 30)
        shadowOf(app.packageManager).installPackage(PackageInfo().also { it.packageName = "com.other" })
        val a = start()
        var tab = a.tab(0)
        assertEquals("Memory is overloaded", tab.text(R.id.stv_state))
        a.optimize(tab, R.id.btn_optimize)
        // Robolectric records the last package passed to killBackgroundProcesses; here it is the
        // one extra installed package.
        assertEquals("com.other", shadowOf(am).backgroundPackage)
        tab = a.tab(0)
        assertEquals("Memory is optimized", tab.text(R.id.stv_state))
    }

    @Test
    fun batterySaverAppliesAndKeepsTheChosenMode() {
        battery(50, 300)
        val a = start()
        var tab = a.tab(1)
        assertEquals("50%", tab.text(R.id.tv_percent))
        assertEquals("5 h 0 min", tab.text(R.id.tv_left_time))
        assertEquals("Battery drains fast", tab.text(R.id.stv_state2))
        a.optimize(tab, R.id.bbv_high)
        assertEquals(20, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        tab = a.tab(1)
        assertEquals("Battery saving is on", tab.text(R.id.stv_state2))
        // At 50% the estimate was 5 h 0 min; with the high mode on it reads 7 h 30 min, 1.5 times
        // as long.
        assertEquals("7 h 30 min", tab.text(R.id.tv_left_time))
        val high = tab.findViewById<View>(R.id.bbv_high).findViewById<TextView>(R.id.tv_title)
        // The chosen mode is marked by its title turning white once the tab is shown again.
        assertEquals(app.getColor(R.color.text_color_white), high.currentTextColor)
    }

    @Test
    fun cpuCoolerShowsTemperatureAndCoolsOtherApps() {
        battery(50, 415)
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo("com.other", 2, arrayOf("com.other")).also { it.uid = 12345 }))
        val a = start()
        var tab = a.tab(2)
        // 415 tenths of a degree is 41.5, shown as a whole 41 °C; the one running process of
        // another app gives the count of 1.
        assertEquals("41 °C", tab.text(R.id.tv_temperature))
        assertEquals("1", tab.text(R.id.tv_apps))
        assertEquals("CPU is overheated", tab.text(R.id.state_text_view2))
        a.optimize(tab, R.id.btn_optimize2)
        tab = a.tab(2)
        assertEquals("0", tab.text(R.id.tv_apps))
        assertEquals("CPU is cooled", tab.text(R.id.state_text_view2))
    }

    @Test
    fun stateTextStartsInTheStateItsAttributeNames() {
        // Builds the view straight from attributes: isAttention "true" picks the attention text,
        // and with it absent the view starts on the done text.
        fun state(attention: String?) = StateTextView(app, Robolectric.buildAttributeSet().apply {
            if (attention != null) addAttribute(R.attr.isAttention, attention)
            addAttribute(R.attr.attentionText, "@string/cpu_attention")
            addAttribute(R.attr.doneText, "@string/cpu_done")
        }.build()).text.toString()
        assertEquals("CPU is overheated", state("true"))
        assertEquals("CPU is cooled", state(null))
    }

    @Test
    fun junkCleanerDeletesJunkAndShowsClean() {
        // 2 shl 20 bytes is 2 MiB, shown as "2 MB" of junk.
        val junk = File(app.cacheDir, "junk").apply { writeBytes(ByteArray(2 shl 20)) }
        val a = start()
        var tab = a.tab(3)
        assertEquals("2 MB", tab.text(R.id.tv_garbage))
        assertEquals("Junk", tab.text(R.id.tv_cache))
        assertEquals("Phone is junked", tab.text(R.id.state_text_view))
        a.optimize(tab, R.id.btn_optimize3)
        assertFalse(junk.exists())
        tab = a.tab(3)
        assertEquals("0 MB", tab.text(R.id.tv_garbage))
        assertEquals("Clean", tab.text(R.id.tv_residual))
        assertEquals("Phone is clean", tab.text(R.id.state_text_view))
    }

    @Test
    fun doneIgnoresBackThenMenuShowsCheckListWithoutBanner() {
        val a = start()
        a.tab(2).tap(R.id.btn_optimize2)
        a.waitFor("doneFragment")
        // The done screen swallows back, so a second later it is still current; it moves on to the
        // menu only on its own timer.
        a.onBackPressedDispatcher.onBackPressed()
        idle(1)
        assertEquals("doneFragment", a.screen)
        a.waitFor("menuFragment")
        val ad = a.findViewById<View>(R.id.ad_view)
        // Arriving from done, the menu shows its result list and hides the pager and the banner
        // until back is tapped.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.fl_result).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.vp_pager).visibility)
        assertEquals(View.GONE, ad.visibility)
        a.findViewById<View>(R.id.img_button_back).performClick()
        idle(1)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.vp_pager).visibility)
        assertEquals(View.VISIBLE, ad.visibility)
    }

    @Test
    fun checkListTapOpensItsOptimization() {
        val a = start()
        // done_key true opens the menu straight in its result list, without an optimization run.
        a.nav.navigate(R.id.menuFragment, bundleOf("done_key" to true))
        idle(1)
        val list = a.findViewById<ViewGroup>(R.id.fl_result).getChildAt(0) as RecyclerView
        assertEquals(5, list.adapter!!.itemCount)
        list.scrollToPosition(4)
        idle(1)
        // The last row carries a native ad template, filled once the row is bound and the ad load
        // has run.
        val ad = list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<TemplateView>(R.id.my_template)
        assertTrue(ad.nativeAd != null)
        list.scrollToPosition(0)
        idle(1)
        // CPU: no other app runs, so the row is done and ignores a tap.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle(1)
        assertEquals("menuFragment", a.screen)
        // Battery: no mode is saved yet, so it needs attention.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        a.waitFor("progressFragment")
        // The battery row starts the medium mode, passed to the progress screen as its
        // optimization_type argument.
        assertEquals("battery_medium", a.nav.currentBackStackEntry!!.arguments!!.getString("optimization_type"))
    }

    @Test
    fun paywallLinksOpenTermsAndRestoreAnswers() {
        val a = start()
        val tab = a.tab(4)
        assertTrue(tab.findViewById<TextView>(R.id.tv_restore).paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        tab.tap(R.id.tv_policy)
        // Robolectric records the started intent instead of opening it; its data is the terms link
        // from resources.
        assertEquals(app.getString(R.string.terms_url), shadowOf(app).nextStartedActivity.dataString)
        tab.tap(R.id.tv_restore)
        assertEquals("Already restored", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun appStartConfiguresAdsAndRelaysResumePause() {
        var resumed = 0
        var paused = 0
        AppClass.setPauseResumedListener({ paused++ }, { resumed++ })
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        // setup() resumes the activity once, which the resume listener counts; pause() then fires
        // the pause listener once.
        assertEquals(1, resumed)
        c.pause()
        assertEquals(1, paused)
        assertEquals(listOf("YOUR_TEST_DEVICE_ID"), MobileAds.getRequestConfiguration().testDeviceIds)
    }
}
