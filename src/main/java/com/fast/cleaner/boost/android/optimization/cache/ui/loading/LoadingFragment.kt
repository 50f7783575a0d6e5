/*
 * Shows a loading screen whose progress bar and percent label count up over about ten seconds
 * while an interstitial ad preloads, then moves on to the next screen. onCreate starts the ad
 * preload, so the ad has the whole count to finish loading. When the count ends, a loaded ad is
 * shown with this fragment as its delegate and navigation waits for adsOpened; otherwise goNext
 * runs at once. goNext picks the first-optimization screen or the menu from the stored
 * first-launch flag.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.loading

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ads.library.AdsDelegate
import com.ads.library.AdsManager
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentLoadingBinding
import com.fast.cleaner.boost.android.optimization.cache.utils.PreferencesProvider
import com.fast.cleaner.boost.android.optimization.cache.utils.navigateTo
import kotlinx.coroutines.delay

/**
 * Fragment for loading screen
 */
class LoadingFragment : Fragment(), AdsDelegate {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws outside that span.
     */
    private var _binding: FragmentLoadingBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Started in onCreate, not in onViewCreated, so it runs once per fragment instance rather
        // than each time the view is recreated.
        AdsManager.preloadAd(requireActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Animation for progressBar and percents

        val percents = 100
        // Sets the label to 0 right away, because the loop's first update only comes after its
        // first 100 ms delay.
        setPercents(0)

        // The max matches the loop bound, so loop index i is shown as exactly i percent.
        binding.progressBar.max = percents
        // The block pauses whenever the view lifecycle drops below RESUMED and is cancelled when
        // the view is destroyed, so binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // i runs from 0 to 99 with a 100 ms step, about 10 s in total, so the last value shown
            // is 99.
            for (i in 0 until percents) {
                delay(100)
                setPercents(i)
                smoothProgress(i)
            }
            // Checked only after the count ends, which gives the preload the full count to finish.
            if (AdsManager.checkAdsLoaded()) {
                AdsManager.showInterstitial(requireActivity(), this@LoadingFragment)
            } else {
                goNext()
            }
        }
    }

    /**
     * Navigates as soon as the ad opens, so closing the ad returns the user to the next screen;
     * adsClosed therefore has nothing to do.
     */
    override fun adsOpened() {
        super.adsOpened()
        goNext()
    }

    override fun adsClosed() {}

    private fun smoothProgress(index: Int) {
        // The animated setProgress overload exists only from API 24 (N); older devices jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress(index, true)
        } else {
            binding.progressBar.progress = index
        }
    }

    private fun setPercents(percent: Int) {
        binding.tvPercents.text = getString(R.string._percent, percent)
    }

    private fun goNext() {
        // MenuFragment clears this flag when its view is created, so this branch is taken only
        // until the menu has been shown once.
        if (PreferencesProvider.checkFirstLaunch()) {
            findNavController()
                .navigateTo(R.id.action_loadingFragment_to_firstOptimizationFragment)
        } else {
            findNavController()
                .navigateTo(R.id.action_loadingFragment_to_menuFragment)
        }
    }
}
