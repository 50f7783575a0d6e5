/*
 * Callback through which check-list rows report a tapped hint model to their host.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.adapter

import com.fast.cleaner.boost.android.optimization.cache.data.models.OptimizerModel

interface OnItemClickListener {
    fun onClick(model: OptimizerModel.HintModel)
}
