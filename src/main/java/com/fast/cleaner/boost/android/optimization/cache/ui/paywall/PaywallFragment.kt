/*
 * Shows the subscription paywall and wires up its three text links. In onViewCreated each link is
 * underlined. Two of them open a URL read from string resources through Utils.openUrl. The restore
 * link asks the SubscriptionProvider instance for this context to restore earlier purchases.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ads.library.SubscriptionProvider
import com.fast.cleaner.boost.android.optimization.cache.NavigationFragment
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentPaywallBinding
import com.fast.cleaner.boost.android.optimization.cache.utils.Utils
import com.fast.cleaner.boost.android.optimization.cache.utils.setUnderline

class PaywallFragment : NavigationFragment(R.layout.fragment_paywall) {

    override val title = R.string.menu_paywall
    override val icon = R.drawable.menu_paywall

    /**
     * Set in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: FragmentPaywallBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPaywallBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The underline marks the three texts as tappable before their listeners are attached.
        binding.tvPolicy.setUnderline()
        binding.tvRestore.setUnderline()
        binding.tvTerms.setUnderline()

        binding.tvPolicy.setOnClickListener {
            Utils.openUrl(requireContext(), getString(R.string.terms_url))
        }

        binding.tvTerms.setOnClickListener {
            Utils.openUrl(requireContext(), getString(R.string.terms_url))
        }

        binding.tvRestore.setOnClickListener {
            // getInstance is called again on every tap, and restorePurchase receives the same
            // fragment context.
            SubscriptionProvider.getInstance(requireContext()).restorePurchase(requireContext())
        }
    }
}
