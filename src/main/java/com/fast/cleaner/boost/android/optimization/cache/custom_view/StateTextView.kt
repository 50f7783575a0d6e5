/*
 * Text view that shows one of two states, attention or done, each with its own leading icon, text
 * color and text taken from XML attributes. The isAttention attribute picks the starting state,
 * and hasAttention or isDone can switch it later.
 */
package com.fast.cleaner.boost.android.optimization.cache.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.utils.toPx

class StateTextView(
    context: Context,
    attrs: AttributeSet
) : AppCompatTextView(context, attrs) {

    /**
     * Kept for the whole life of the view because both state methods read their text from it on
     * every call.
     */
    private val params = context.obtainStyledAttributes(attrs, R.styleable.StateTextView)

    init {
        compoundDrawablePadding = 8.toPx
        gravity = Gravity.CENTER_VERTICAL

        if (params.getBoolean(R.styleable.StateTextView_isAttention, false)) hasAttention()
        else isDone()
    }

    fun hasAttention() {

        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_attention, 0, 0, 0)
        setTextColor(resources.getColor(R.color.attention_color))
        text = params.getString(R.styleable.StateTextView_attentionText)

    }

    fun isDone() {

        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_done, 0, 0, 0)
        setTextColor(resources.getColor(R.color.text_color_white))
        text = params.getString(R.styleable.StateTextView_doneText)
    }


}
