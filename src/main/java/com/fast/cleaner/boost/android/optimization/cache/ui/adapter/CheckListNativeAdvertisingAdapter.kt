/*
 * Shows a mixed list of OptimizerModel items in a RecyclerView, giving native ad entries and
 * check-list hints different row layouts and holders. setList replaces the whole list and redraws
 * it. getItemViewType maps each item to a view type, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it. Only check-list holders receive the click listener.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.data.models.OptimizerModel
import com.fast.cleaner.boost.android.optimization.cache.ui.check_list.CheckListViewHolder
import com.fast.cleaner.boost.android.optimization.cache.ui.native_advertising.AdvertisingNativeViewHolder

class CheckListNativeAdvertisingAdapter(private val listener: OnItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: MutableList<OptimizerModel> = mutableListOf()

    private companion object {
        const val NATIVE_ADVERTISING = 0
        const val ITEM_CHECK_LIST = 1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<OptimizerModel>) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter
        // until setList is called again.
        items = list.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // NativeAdModel items become ad rows, and every other model is treated as a check-list
        // row.
        return when (items[position]) {
            is OptimizerModel.NativeAdModel -> NATIVE_ADVERTISING
            else -> ITEM_CHECK_LIST
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NATIVE_ADVERTISING ->
                AdvertisingNativeViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.fragment_item_native_advertising,
                        parent,
                        false
                    )
                )

            else -> CheckListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.fragment_item_check_list, parent, false
                ), listener
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            NATIVE_ADVERTISING -> (holder as AdvertisingNativeViewHolder).bind()
            else -> (holder as CheckListViewHolder).bind(items[position] as OptimizerModel.HintModel)
        }
    }

    override fun getItemCount(): Int = items.size
}
