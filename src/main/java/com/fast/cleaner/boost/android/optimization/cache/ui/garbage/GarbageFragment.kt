/*
 * Shows a junk summary screen that appears as a navigation entry with its own icon and title. Each
 * time it resumes, it asks NativeProvider for the garbage size and paints four category labels
 * plus a total, either as clean or as heavy. The optimize button preloads an ad and opens the
 * garbage optimization. junkInfo is built in onViewCreated, which runs before onResume, so
 * checkState can rely on it.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.garbage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ads.library.AdsManager
import com.fast.cleaner.boost.android.optimization.cache.NavigationFragment
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentGarbageBinding
import com.fast.cleaner.boost.android.optimization.cache.utils.NativeProvider
import com.fast.cleaner.boost.android.optimization.cache.utils.OptimizationTypes
import java.util.ArrayList

class GarbageFragment : NavigationFragment(R.layout.fragment_garbage) {
    private lateinit var binding: FragmentGarbageBinding
    private lateinit var junkInfo: ArrayList<TextView>

    override val icon = R.drawable.menu_junk

    override val title = R.string.menu_garbage

    override fun onResume() {
        // Recomputing here refreshes the summary whenever the screen returns to the foreground.
        super.onResume()
        checkState()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?
    ): View {

        binding = FragmentGarbageBinding.inflate(inflater)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These four labels always share one state, so the clear and junked paths style them
        // together.
        junkInfo = arrayListOf(
            binding.tvCache, binding.tvSystem, binding.tvTemporary, binding.tvResidual
        )
        binding.btnOptimize3.setOnClickListener {
          AdsManager.preloadAd(requireActivity(), "ca-app-pub-0000000000000000/0000000000")
          openOptimization(OptimizationTypes.garbage)
        }
    }

    private fun checkState() {
        NativeProvider.getGarbageSize(requireContext()).let {
            // Any positive size, for example 120, takes the junked path and shows "120" through
            // the _mb string; zero or less counts as clean.
            if (it > 0) phoneJunked(it) else phoneClear()
        }
    }

    private fun phoneClear() {
        binding.stateTextView.isDone()
        junkInfo.forEach {
            it.text = getString(R.string.clean)
            it.setTextColor(it.resources.getColor(R.color.green))
        }
        // The clean state formats a literal "0" rather than the measured size.
        binding.tvGarbage.text = getString(R.string._mb, "0")
    }

    private fun phoneJunked(size: Int) {
        binding.stateTextView.hasAttention()
        junkInfo.forEach {
            it.text = getString(R.string.hard)
            it.setTextColor(it.resources.getColor(R.color.junk_hard_color))
        }
        binding.tvGarbage.text = getString(R.string._mb, size.toString())
    }
}
