/*
 * Runs a timed progress screen for one optimization type, then applies that optimization and
 * leaves the screen. The type travels as an enum name in the fragment arguments, written by
 * getBundle and parsed in onViewCreated. That type picks the animation and one of two run modes.
 * List-driven modes show strings in an adapter and remove one per step, while cooling counts to
 * 100 without a list. Both modes run in lifecycle coroutines that pause while the fragment is not
 * resumed, then call goNext. goNext runs the matching NativeProvider action, may show the
 * interstitial preloaded in onCreate, and navigates onward.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.progress

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ads.library.AdsDelegate
import com.ads.library.AdsManager
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentProgressBinding
import com.fast.cleaner.boost.android.optimization.cache.ui.battery.BatteryFragment
import com.fast.cleaner.boost.android.optimization.cache.utils.NativeProvider
import com.fast.cleaner.boost.android.optimization.cache.utils.OptimizationTypes
import com.fast.cleaner.boost.android.optimization.cache.utils.PreferencesProvider
import com.fast.cleaner.boost.android.optimization.cache.utils.Utils
import com.fast.cleaner.boost.android.optimization.cache.utils.navigateTo
import kotlinx.coroutines.delay

class ProgressFragment : Fragment(), AdsDelegate {
    private lateinit var binding: FragmentProgressBinding
    /**
     * Assigned in onViewCreated and read again by goNext, so goNext must not run before the view
     * has been created.
     */
    private lateinit var type: OptimizationTypes
    /**
     * Total run time of 10000 ms for list-driven modes, split evenly across their items.
     */
    internal val delay = 1000L * 10

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The interstitial is requested here, well before goNext, so it has the whole progress run
        // to finish loading before goNext checks it.
        AdsManager.preloadAd(requireActivity(), "ca-app-pub-0000000000000000/0000000000")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no argument the screen falls back to boosting; valueOf throws if the stored name is
        // not an OptimizationTypes constant.
        val name = arguments?.getString(OPTIMIZATION_TYPE) ?: OptimizationTypes.boosting.name
        type = OptimizationTypes.valueOf(name)

        binding.lavAnimation.setAnimation(type.animationId)

        //override on back pressed
        overrideOnBackPressed()
        //start optimization
        startOptimization(type)
    }

    private fun overrideOnBackPressed() {
        // The callback is enabled and has an empty body, so back presses are consumed and do
        // nothing while the view exists; tying it to viewLifecycleOwner removes it when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                }
            })
    }

    private fun startOptimization(type: OptimizationTypes) {
        // first and boosting share the same string list; any type not listed here, such as the
        // battery levels, goes to powering.
        when (type) {
            OptimizationTypes.first -> boosting()
            OptimizationTypes.boosting -> boosting()
            OptimizationTypes.garbage -> cleaning()
            OptimizationTypes.cpu -> cooling()
            else -> powering()
        }
    }

    private fun boosting() {
        val actions = resources.getStringArray(R.array.optimization).toList()
        stringActions(actions)
    }

    private fun cleaning() {
        // Shuffles the native folder list and keeps its first 20 entries as the rows to tick off.
        val folders = NativeProvider.getFolders().shuffled().subList(0, 20)
        stringActions(folders)
    }

    private fun cooling() {
        lifecycleScope.launchWhenResumed {
            binding.progressBar3.max = 100
            var i = 0
            // 100 steps of 100 ms give about ten seconds, matching the length of the list-driven
            // screens; progress ends at 100 of max 100.
            while (i < 100) {
                delay(100)
                smoothProgress(i + 1)
                i++

            }
            try {
                goNext()
            } catch (_: Exception) {
            }
        }
    }

    private fun powering() {
        Utils.setScreenBrightness(5)

        val powering = resources.getStringArray(R.array.battery).toList()
        stringActions(powering)
    }

    /**
     * Progress max equals the item count and each step adds one, so the bar reaches exactly max on
     * the last item.
     */
    private fun stringActions(actions: List<String>) {
        val adapter = ActionsAdapter(actions)

        binding.rvActions.layoutManager = LinearLayoutManager(requireContext())
        binding.rvActions.adapter = adapter
        binding.progressBar3.max = actions.size
        // launchWhenResumed suspends the loop while the fragment is not resumed, so time spent in
        // the background does not count toward the run.
        lifecycleScope.launchWhenResumed {
            var i = 0
            while (i < actions.size) {
                // Called once per item, so after actions.size steps the adapter's removeFirst has
                // run once for every row it was given.
                adapter.removeFirst()

                smoothProgress(i + 1)
                // Integer division: 20 folders give 500 ms per step, while 3 items give 3333 ms, a
                // total just under 10 s.
                delay(this@ProgressFragment.delay / actions.size)
                i++
            }
            // Any exception from goNext is discarded, so the coroutine ends quietly instead of
            // propagating it.
            try {
                goNext()
            } catch (_: Exception) {
            }
        }
    }

    internal fun goNext() {
        when(type) {
            OptimizationTypes.first -> NativeProvider.boost(requireContext())
            OptimizationTypes.boosting -> NativeProvider.boost(requireContext())
            OptimizationTypes.garbage -> NativeProvider.junk(requireContext())
            OptimizationTypes.cpu  -> NativeProvider.cpu(requireContext())
            // Each battery level stores its own BatteryFragment constant after applying the matching
            // power mode.
            OptimizationTypes.battery_low -> {
                NativeProvider.powerLow(requireContext())
                PreferencesProvider.saveBatteryType(BatteryFragment.LOW)
            }
            OptimizationTypes.battery_medium -> {
                NativeProvider.powerMedium(requireContext())
                PreferencesProvider.saveBatteryType(BatteryFragment.MEDIUM)
            }
            OptimizationTypes.battery_high -> {
                NativeProvider.powerHigh(requireContext())
                PreferencesProvider.saveBatteryType(BatteryFragment.HIGH)
            }
        }
        // The interstitial is shown only when already loaded, and navigation to the next screen (the
        // first result screen after the first optimization, else the done screen) happens either way.
        if (AdsManager.checkAdsLoaded()) {
            AdsManager.showInterstitial(requireActivity(), this@ProgressFragment)
        }

        // navigateTo is called whether or not the interstitial was shown; it does not wait for
        // adsClosed.
        findNavController().navigateTo(if (type == OptimizationTypes.first) R.id.action_progressFragment_to_firstResultFragment else R.id.action_progressFragment_to_doneFragment)
    }

    @Suppress("DEPRECATION")
    @SuppressLint("ObsoleteSdkInt")
    internal fun smoothProgress(value: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar3.setProgress(value, true)
        } else {
            binding.progressBar3.progress = value
        }
    }

    companion object {
        private const val OPTIMIZATION_TYPE = "optimization_type"
        /**
         * Stores the enum name under the same key that onViewCreated reads back.
         */
        fun getBundle(type: OptimizationTypes): Bundle {
            val bundle = Bundle()
            bundle.putString(
                OPTIMIZATION_TYPE,
                type.name
            )

            return bundle
        }
    }

    /**
     * Left empty because goNext navigates right after showing the interstitial, without waiting
     * for it to close.
     */
    override fun adsClosed() {
    }
}
