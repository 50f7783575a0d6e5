/*
 * Supplies the menu's five tab screens to a ViewPager, along with each tab's icon and title for
 * MenuFragment. The screens come from one fixed list of NavigationFragment instances created with
 * the adapter. The order of that list sets the tab order and the page indices that MenuState
 * saves.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fast.cleaner.boost.android.optimization.cache.NavigationFragment
import com.fast.cleaner.boost.android.optimization.cache.ui.battery.BatteryFragment
import com.fast.cleaner.boost.android.optimization.cache.ui.cpu.CpuCoolerFragment
import com.fast.cleaner.boost.android.optimization.cache.ui.garbage.GarbageFragment
import com.fast.cleaner.boost.android.optimization.cache.ui.optimizer.OptimizerFragment
import com.fast.cleaner.boost.android.optimization.cache.ui.paywall.PaywallFragment

class ViewPagerAdapter(
    fragment: Fragment,
    val fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {

    /**
     * getItem hands back these same instances rather than new ones, so each position always maps
     * to one fragment object for the adapter's life.
     */
    var tabs = arrayListOf<NavigationFragment>(
        OptimizerFragment(),
        BatteryFragment(),
        CpuCoolerFragment(),
        GarbageFragment(),
        PaywallFragment()
    )

    override fun getCount() = tabs.size

    override fun getItem(position: Int): Fragment {
        return tabs[position]
    }

    /**
     * Used as the icon argument of each tab's TabIconView.
     */
    fun getItemIcon(pos: Int) = tabs[pos].icon

    /**
     * Returns a string resource id that MenuFragment resolves with getString for the title bar.
     */
    fun getItemTitle(pos: Int) = tabs[pos].title
}
