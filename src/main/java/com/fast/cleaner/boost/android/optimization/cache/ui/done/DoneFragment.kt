/*
 * Shows a completion screen that ignores Back. About 2.5 seconds after the view is resumed, it
 * navigates to the menu with done_key set to true.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.done

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.fast.cleaner.boost.android.optimization.cache.R
import kotlinx.coroutines.delay

class DoneFragment : Fragment(R.layout.fragment_done) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overrideOnBackPressed()
        // The timer is tied to the view lifecycle. It pauses while the view is not resumed and is
        // cancelled when the view is destroyed, so it never navigates from a screen that is gone.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(2500)
            goNext()
        }
    }

    private fun overrideOnBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back presses are ignored on this screen
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun goNext() {
        findNavController().navigate(R.id.action_doneFragment_to_menuFragment, bundleOf("done_key" to true))
    }
}
