/*
 * Shows four optimization rows (RAM, battery, CPU and junk) and a native ad row, each marked as
 * needing attention or done from the device's current state. The title resource of each row maps
 * to its OptimizationTypes in types, so a tap on a row that needs attention asks the parent
 * MenuFragment to start that optimization.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.check_list

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.data.models.OptimizerModel
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentCheckListBinding
import com.fast.cleaner.boost.android.optimization.cache.ui.adapter.CheckListNativeAdvertisingAdapter
import com.fast.cleaner.boost.android.optimization.cache.ui.adapter.OnItemClickListener
import com.fast.cleaner.boost.android.optimization.cache.ui.navigation.MenuFragment
import com.fast.cleaner.boost.android.optimization.cache.utils.NativeProvider
import com.fast.cleaner.boost.android.optimization.cache.utils.OptimizationTypes
import com.fast.cleaner.boost.android.optimization.cache.utils.Utils

/**
 * The state of each optimization after the done screen, with a native ad row.
 */
class CheckListFragment : Fragment(R.layout.fragment_check_list), OnItemClickListener {

    // Optimization of each hint, by its title.
    private val types = HashMap<Int, OptimizationTypes>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val adapter = CheckListNativeAdvertisingAdapter(this)
        // The layout's root is the RecyclerView itself.
        FragmentCheckListBinding.bind(view).root.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // Attention means the RAM is overloaded per Utils.getUsageInfo, no battery mode in
        // LOW..HIGH is saved, another app's process runs with no recent cooling, or junk reaches
        // one whole MB; for example, 900 KB of junk counts as 0 MB and shows done.
        adapter.setList(listOf(
            hint(OptimizationTypes.boosting, R.drawable.menu_optimizer, R.string.menu_optimizer,
                Utils.getUsageInfo().hasOverload, R.string.ram_attention, R.string.ram_done),
            hint(OptimizationTypes.battery_medium, R.drawable.menu_battery, R.string.battery_saver,
                NativeProvider.checkBatteryDecrease(context), R.string.battery_attention, R.string.battery_done),
            hint(OptimizationTypes.cpu, R.drawable.menu_cpu, R.string.menu_cpu,
                NativeProvider.getOverheatedApps(context) > 0, R.string.cpu_attention, R.string.cpu_done),
            hint(OptimizationTypes.garbage, R.drawable.menu_junk, R.string.menu_garbage,
                NativeProvider.getGarbageSize(context) > 0, R.string.junk_attention, R.string.junk_done),
            OptimizerModel.NativeAdModel
        ))
    }

    private fun hint(
        type: OptimizationTypes, @DrawableRes icon: Int, @StringRes title: Int,
        attention: Boolean, @StringRes attentionText: Int, @StringRes doneText: Int
    ): OptimizerModel.HintModel {
        // Recorded before building so onClick can find the type; two rows with the same title
        // would overwrite each other's type.
        types[title] = type
        // Attention rows get the optimize label on the button background; done rows get the done
        // label on the card background.
        return OptimizerModel.HintModel(
            icon, title, getString(if (attention) attentionText else doneText),
            getString(if (attention) R.string.optimize else R.string.done),
            if (attention) R.drawable.background_button else R.drawable.background_card, attention
        )
    }

    /**
     * getValue throws for a title that was never recorded; outside a MenuFragment the tap does
     * nothing.
     */
    override fun onClick(model: OptimizerModel.HintModel) {
        (parentFragment as? MenuFragment)?.startOptimize(types.getValue(model.title))
    }
}
