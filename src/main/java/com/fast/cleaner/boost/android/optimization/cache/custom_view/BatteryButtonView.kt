/*
 * Selectable card-style button whose title and description come from the BatteryButtonView XML
 * attributes. Callers change its look with select and unSelect, which swap the background drawable
 * and both text colors. The view keeps no selected flag of its own, so whichever call came last
 * decides its appearance.
 */
package com.fast.cleaner.boost.android.optimization.cache.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.databinding.ViewBatteryButtonBinding

class BatteryButtonView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val binding = ViewBatteryButtonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Initialized after the binding because properties run in declaration order. It is used only
     * during construction and is recycled in init once both strings are copied.
     */
    private val typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.BatteryButtonView)

    init {
        // An attribute missing from the XML gives null, which leaves that text empty.
        binding.tvTitle.text = typedArray.getString(R.styleable.BatteryButtonView_title)
        binding.tvDescription.text = typedArray.getString(R.styleable.BatteryButtonView_description)
        typedArray.recycle()
    }

    fun select(){
        binding.root.setBackgroundResource(R.drawable.background_button)
        binding.tvDescription.setTextColor(resources.getColor(R.color.text_color_white))
        binding.tvTitle.setTextColor(resources.getColor(R.color.text_color_white))
    }

    fun unSelect(){
        binding.root.setBackgroundResource(R.drawable.background_card)
        binding.tvDescription.setTextColor(resources.getColor(R.color.text_color_black))
        binding.tvTitle.setTextColor(resources.getColor(R.color.text_color_black))
    }

}
