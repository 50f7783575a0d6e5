/*
 * Binds one optimization row: icon, title, description and a button whose text color follows
 * whether the row is clickable. Taps on the row reach the listener only when it is clickable.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.check_list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.data.models.OptimizerModel
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentItemCheckListBinding
import com.fast.cleaner.boost.android.optimization.cache.ui.adapter.OnItemClickListener

class CheckListViewHolder(
    view: View,
    private val listener: OnItemClickListener
) : RecyclerView.ViewHolder(view) {

    private val binding = FragmentItemCheckListBinding.bind(view)

    fun bind(model: OptimizerModel.HintModel) {
        binding.ivIcon.setImageResource(model.icon)
        binding.tvTitle.setText(model.title)
        binding.tvDescription.text = model.description
        binding.tvButton.text = model.buttonText
        binding.tvButton.setBackgroundResource(model.buttonBackgroundResource)
        // White text for attention rows, on the button background CheckListFragment picks for
        // them; black text on the card otherwise.
        binding.tvButton.setTextColor(itemView.resources.getColor(if (model.isClickable) R.color.text_color_white else R.color.text_color_black))
        // A row that needs no attention ignores taps.
        binding.root.setOnClickListener {
            if (model.isClickable) listener.onClick(model)
        }
    }
}
