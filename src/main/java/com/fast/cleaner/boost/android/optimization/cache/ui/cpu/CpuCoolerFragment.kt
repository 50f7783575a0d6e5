/*
 * Shows the device temperature and an app count on the CPU screen, and starts the CPU
 * optimization. A battery-change receiver is registered when the view is created and unregistered
 * when it is destroyed, and its LiveData pushes each temperature into the view. The app count is
 * re-read on every resume, and the button preloads an ad before opening the optimization.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.cpu

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ads.library.AdsManager
import com.fast.cleaner.boost.android.optimization.cache.NavigationFragment
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentCpuBinding
import com.fast.cleaner.boost.android.optimization.cache.utils.BatInfoReceiver
import com.fast.cleaner.boost.android.optimization.cache.utils.NativeProvider
import com.fast.cleaner.boost.android.optimization.cache.utils.OptimizationTypes

class CpuCoolerFragment : NavigationFragment(R.layout.fragment_cpu) {

    override val icon = R.drawable.menu_cpu

    override val title = R.string.menu_cpu

    /**
     * Referenced rather than constructed, so the receiver passed to unregisterReceiver is the same
     * object that was registered.
     */
    private val batteryReceiver = BatInfoReceiver
    private lateinit var binding: FragmentCpuBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCpuBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // Observed with the view lifecycle, so the observer goes with the view it writes to.
        batteryReceiver.batteryInfo.observe(viewLifecycleOwner){
            binding.tvTemperature.text = getString(R.string._c, it)
        }
        binding.btnOptimize2.setOnClickListener {
            AdsManager.preloadAd(requireActivity(), "ca-app-pub-0000000000000000/0000000000")
            openOptimization(OptimizationTypes.cpu)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so the count is fresh when the user returns to this screen. A
        // count of 0 marks the state as done; any other value, such as 3, shows "3" and flags
        // attention.
        val overheatedApps = NativeProvider.getOverheatedApps(requireContext())
        binding.tvApps.text = "${overheatedApps}"
        if (overheatedApps == 0) {
            binding.stateTextView2.isDone()
        }else{
            binding.stateTextView2.hasAttention()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Any exception here is swallowed, including the one thrown when the receiver is not
            // registered.
            requireActivity().unregisterReceiver(batteryReceiver)
        }catch (ignore: Exception){}
    }
}
