/*
 * Closed set of item kinds: a hint card with an icon, text and button settings, or a native ad
 * slot that carries no data.
 */
package com.fast.cleaner.boost.android.optimization.cache.data.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class OptimizerModel {

    data class HintModel(
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        val description: String,
        val buttonText: String,
        @DrawableRes val buttonBackgroundResource: Int,
        val isClickable: Boolean,
    ) : OptimizerModel()

    object NativeAdModel : OptimizerModel()

}
