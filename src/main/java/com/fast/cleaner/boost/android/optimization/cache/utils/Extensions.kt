package com.fast.cleaner.boost.android.optimization.cache.utils

import android.content.res.Resources
import android.graphics.Paint
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.navigation.NavController

/**
 * Navigates only when the current destination has that action, so a repeated call is ignored.
 */
fun NavController.navigateTo(@IdRes actionId: Int, args: Bundle? = null) {
    // A null destination, before the graph is set, also skips navigation.
    if (currentDestination?.getAction(actionId) != null) navigate(actionId, args)
}

fun TextView.setUnderline() {
    // Adds the underline bit and keeps the other flags.
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/**
 * Dp to pixels for the screen density.
 */
val Int.toPx get() = (this * Resources.getSystem().displayMetrics.density).toInt()
