/*
 * Shows a memory usage screen and starts the boosting optimization. The binding is inflated in
 * onCreateView, and the button listener is wired in onViewCreated. onResume refreshes the usage
 * figures each time the fragment comes back to the foreground.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.optimizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ads.library.AdsManager
import com.fast.cleaner.boost.android.optimization.cache.NavigationFragment
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentOptimizerBinding
import com.fast.cleaner.boost.android.optimization.cache.utils.OptimizationTypes
import com.fast.cleaner.boost.android.optimization.cache.utils.Utils

class OptimizerFragment : NavigationFragment(R.layout.fragment_optimizer) {

    override val title = R.string.menu_optimizer
    override val icon = R.drawable.menu_optimizer

    /**
     * Assigned in onCreateView. onViewCreated and onResume read it after that, so reading it any
     * earlier throws an uninitialized-property exception.
     */
    private lateinit var binding: FragmentOptimizerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOptimizerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnOptimize.setOnClickListener {
            // The preload runs on every tap, before openOptimization is called with the boosting
            // type.
            AdsManager.preloadAd(requireActivity(), "ca-app-pub-0000000000000000/0000000000")
            openOptimization(OptimizationTypes.boosting)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reading usage here rather than once in onViewCreated keeps the figures current after the
        // user returns from another screen.
        setData()
    }

    private fun setData() {
        // One snapshot feeds every label and the progress bar, so all of them show the same
        // reading.
        val usageInfo = Utils.getUsageInfo()

        binding.tvGarbage.text = getString(R.string._percent, usageInfo.percent)
        // The same percent value drives both the garbage label and the bar.
        binding.progressBar2.progress = usageInfo.percent
        binding.tvUsedGb.text = getString(R.string._gb, usageInfo.usageGb)
        binding.tvFreeRam.text = getString(R.string._gb, usageInfo.availableGb)
        binding.tvTotalRam.text = getString(R.string._gb, usageInfo.totalGb)

        // hasOverload picks the state view's look: attention when it is set, done otherwise.
        if (usageInfo.hasOverload) {
            binding.stvState.hasAttention()
        } else {
            binding.stvState.isDone()
        }
    }
}
