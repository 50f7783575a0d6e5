/*
 * Frame that inflates a one-image layout and shows the drawable passed to its constructor. It has
 * no AttributeSet constructor, so it can only be created from code.
 */
package com.fast.cleaner.boost.android.optimization.cache.custom_view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.fast.cleaner.boost.android.optimization.cache.databinding.ViewIconBinding

class TabIconView(
    context: Context,
    @DrawableRes icon: Int
) : FrameLayout(context) {

    private val binding = ViewIconBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.ivIcon.setImageResource(icon)
    }

}
