/*
 * Battery screen that shows the live charge level and an estimated remaining time, plus three mode
 * buttons that each open a battery optimization. onViewCreated wires the buttons and registers the
 * shared charge receiver, whose LiveData drives the percent, progress and time labels. onResume
 * refreshes the state indicator and reselects the stored mode. onDestroyView unregisters the
 * receiver.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.battery

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ads.library.AdsManager
import com.fast.cleaner.boost.android.optimization.cache.NavigationFragment
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.custom_view.BatteryButtonView
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentBatteryBinding
import com.fast.cleaner.boost.android.optimization.cache.utils.BatteryChargeReceiver
import com.fast.cleaner.boost.android.optimization.cache.utils.NativeProvider
import com.fast.cleaner.boost.android.optimization.cache.utils.OptimizationTypes
import com.fast.cleaner.boost.android.optimization.cache.utils.PreferencesProvider

class BatteryFragment : NavigationFragment(R.layout.fragment_battery) {
    private lateinit var binding: FragmentBatteryBinding
    private lateinit var buttons: List<BatteryButtonView>
    /**
     * Refers to the BatteryChargeReceiver object itself, so every instance of this fragment
     * registers and observes the same receiver.
     */
    private val receiver = BatteryChargeReceiver

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBatteryBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Holds the buttons in low, medium, high order, and selectMode walks this list so that
        // only the tapped one ends up selected.
        buttons = arrayListOf(binding.bbvLow, binding.bbvMedium, binding.bbvHigh)

        buttons.forEach { button ->
            button.setOnClickListener {
                // Preloads an ad before selectMode opens the optimization screen.
                AdsManager.preloadAd(requireActivity(), "ca-app-pub-0000000000000000/0000000000")
                selectMode(button)
            }
        }

        // Registered on the activity, not the fragment, so it must be unregistered in
        // onDestroyView or it outlives this screen's view.
        requireActivity().registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // Observes with the view lifecycle, as the view binding is replaced on each onCreateView.
        receiver.info.observe(viewLifecycleOwner) {
            binding.tvPercent.text = getString(R.string._percent, it)
            binding.progressBar2.progress = it
            val minutes = NativeProvider.calculateWorkingMinutes(requireContext(), it)
            // Splits the estimate into hours and minutes, so 135 minutes shows as 2 h 15 min.
            binding.tvLeftTime.text = getString(R.string.d_h_d_min, minutes / 60, minutes % 60)
        }
    }

    override fun onResume() {
        super.onResume()

        // Shows the done state when no battery decrease is reported, and the attention state
        // otherwise.
        if (!NativeProvider.checkBatteryDecrease(context)) {
            binding.stvState2.isDone()
        } else {
            binding.stvState2.hasAttention()
        }

        // Matches the stored type against LOW, MEDIUM and HIGH, and any other value leaves every
        // button as it is.
        when (PreferencesProvider.getBatteryType()) {
            LOW -> binding.bbvLow.select()
            MEDIUM -> binding.bbvMedium.select()
            HIGH -> binding.bbvHigh.select()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // unregisterReceiver throws if the receiver isn't registered, and that exception is caught
        // and ignored here.
        try {
            requireActivity().unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    private fun selectMode(buttonView: BatteryButtonView) {
        buttons.forEach { button ->
            if (button == buttonView) button.select() else button.unSelect()
        }

        // Each button maps to its own optimization type, and the when compares the tapped view
        // against the bound views.
        when (buttonView) {
            binding.bbvLow -> openOptimization(OptimizationTypes.battery_low)
            binding.bbvMedium -> openOptimization(OptimizationTypes.battery_medium)
            binding.bbvHigh -> openOptimization(OptimizationTypes.battery_high)
        }
    }

    /**
     * These values are compared with PreferencesProvider.getBatteryType() in onResume to pick the
     * button to select.
     */
    companion object {
        const val LOW = 0
        const val MEDIUM = 1
        const val HIGH = 2
    }

    override val icon: Int
        get() = R.drawable.menu_battery
    override val title: Int
        get() = R.string.battery_saver
}
