/*
 * Shows a result screen whose continue button shows an interstitial ad through AdsManager and,
 * once the delegate reports the ad closed, navigates to the menu destination. The binding is
 * created in onCreateView and read in onViewCreated, so it must exist before the click listener is
 * attached.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.first_result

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
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentFirstResultBinding
import com.fast.cleaner.boost.android.optimization.cache.utils.navigateTo

class FirstResultFragment : Fragment(R.layout.fragment_first_result) {
    private lateinit var binding: FragmentFirstResultBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Because onCreateView is overridden, this binding's root becomes the view, not the layout
        // passed to the constructor.
        binding = FragmentFirstResultBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnContinue.setOnClickListener {
            AdsManager.showInterstitial(requireActivity(), object : AdsDelegate {
                override fun adsClosed() {
                    // Navigation waits until the fragment is resumed, so a close callback arriving
                    // while it is paused does not navigate immediately.
                    lifecycleScope.launchWhenResumed {
                        findNavController().navigateTo(R.id.action_firstResultFragment_to_menuFragment)
                    }
                }
            })
        }
    }
}
