/*
 * Names each optimization the progress screen can run, with its raw animation. All seven use the
 * same animation, so renaming a constant breaks arguments already stored under the old name.
 */
package com.fast.cleaner.boost.android.optimization.cache.utils

import androidx.annotation.RawRes
import com.fast.cleaner.boost.android.optimization.cache.R

/**
 * The names are stored in the progress screen's arguments.
 */
enum class OptimizationTypes(@RawRes val animationId: Int) {
    first(R.raw.progress),
    boosting(R.raw.progress),
    garbage(R.raw.progress),
    cpu(R.raw.progress),
    battery_low(R.raw.progress),
    battery_medium(R.raw.progress),
    battery_high(R.raw.progress)
}
