/*
 * Lists action strings in a RecyclerView, fading each row by its position, and lets callers drop
 * the top row one at a time.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.progress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fast.cleaner.boost.android.optimization.cache.databinding.ItemActionBinding

class ActionsAdapter(actions: List<String>) : RecyclerView.Adapter<ActionsAdapter.ViewHolder>() {

    /**
     * A private copy of the constructor list, so removeFirst never changes the caller's list.
     */
    private val items = ArrayList<String>()

    init {
        items.addAll(actions)
    }

    class ViewHolder(private val binding: ItemActionBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Alpha falls by 0.2 per row: position 0 gives 1.0, position 2 gives 0.6, position 4 gives
         * 0.2.
         */
        fun setText(text: String, position: Int) {
            binding.tvAction.text = text
            // Items further down the list are drawn more transparent
            binding.tvAction.alpha = 1f - position * 0.2f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ItemActionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setText(items[position], position)
    }

    override fun getItemCount() = items.size

    /**
     * Throws NoSuchElementException on an empty list. After a removal every row shifts up by one,
     * so the first four positions are rebound to recompute their alpha; the old row 1 moves to 0
     * and goes from 0.8 to 1.0.
     */
    fun removeFirst() {
        items.removeFirst()
        notifyItemRemoved(0)
        notifyItemRangeChanged(0, 4)
    }
}
