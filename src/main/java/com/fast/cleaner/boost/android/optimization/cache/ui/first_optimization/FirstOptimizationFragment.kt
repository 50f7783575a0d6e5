/*
 * Shows a RAM usage summary and lets the user start the first optimization. The usage figures are
 * read once, when the view is created. They are written as a percentage, a progress value, and
 * used, free and total gigabytes. An ad is preloaded at the same time, and the button navigates to
 * the progress screen with the first optimization type.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.first_optimization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ads.library.AdsManager
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentFirstOptimizationBinding
import com.fast.cleaner.boost.android.optimization.cache.ui.progress.ProgressFragment
import com.fast.cleaner.boost.android.optimization.cache.utils.OptimizationTypes
import com.fast.cleaner.boost.android.optimization.cache.utils.Utils
import com.fast.cleaner.boost.android.optimization.cache.utils.navigateTo

class FirstOptimizationFragment : Fragment(R.layout.fragment_first_optimization) {
    private lateinit var binding: FragmentFirstOptimizationBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Assigned here before onViewCreated runs, which reads the binding straight away.
        binding = FragmentFirstOptimizationBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val usageInfo = Utils.getUsageInfo()
        binding.tvGarbage.text = getString(R.string._percent, usageInfo.percent)
        binding.progressBar2.progress = usageInfo.percent
        binding.tvUsedGb.text = getString(R.string._gb, usageInfo.usageGb)
        binding.tvFreeRam.text = getString(R.string._gb, usageInfo.availableGb)
        binding.tvTotalRam.text = getString(R.string._gb, usageInfo.totalGb)

        binding.btnOptimize.setOnClickListener {
            startOptimization()
        }
        AdsManager.preloadAd(requireActivity(), "ca-app-pub-0000000000000000/0000000000")
    }

    private fun startOptimization() {
        // Uses the fragment's lifecycle, not the view's. Navigation waits until the fragment is
        // resumed, so a tap handled while it is paused takes effect once it resumes.
        lifecycleScope.launchWhenResumed {
            val bundle = ProgressFragment.getBundle(OptimizationTypes.first)
            findNavController().navigateTo(R.id.action_firstOptimizationFragment_to_progressFragment, bundle)
        }
    }
}
