/*
 * Base for fragments that declare an icon and a title as resource IDs and hand optimization
 * requests to a parent MenuFragment.
 */
package com.fast.cleaner.boost.android.optimization.cache

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.fast.cleaner.boost.android.optimization.cache.ui.navigation.MenuFragment
import com.fast.cleaner.boost.android.optimization.cache.utils.OptimizationTypes

abstract class NavigationFragment(contentLayoutId: Int) : Fragment(contentLayoutId){

    @get:DrawableRes
    abstract val icon: Int

    @get:StringRes
    abstract val title: Int

    /**
     * Does nothing if the parent fragment is of any other type, or if there is none.
     */
    fun openOptimization(type: OptimizationTypes){
        (parentFragment as? MenuFragment)?.startOptimize(type)
    }

}
