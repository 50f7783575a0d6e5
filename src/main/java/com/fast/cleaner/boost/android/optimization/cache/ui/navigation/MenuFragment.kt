/*
 * Hosts the main menu: a tabbed ViewPager of optimization screens, and a result overlay that shows
 * a CheckListFragment when the fragment's arguments carry "done_key" set to true. On view creation
 * it marks the app as past its first launch, builds the tabs with icon views, and restores the
 * last page from MenuState. It then clears the arguments so the overlay opens only on that
 * arrival. openCheckList also toggles the ads in MainActivity, hiding them while the checklist is
 * shown. startOptimize navigates to the progress screen for a given optimization type.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.fast.cleaner.boost.android.optimization.cache.MainActivity
import com.fast.cleaner.boost.android.optimization.cache.R
import com.fast.cleaner.boost.android.optimization.cache.custom_view.TabIconView
import com.fast.cleaner.boost.android.optimization.cache.databinding.FragmentMenuBinding
import com.fast.cleaner.boost.android.optimization.cache.ui.check_list.CheckListFragment
import com.fast.cleaner.boost.android.optimization.cache.ui.progress.ProgressFragment
import com.fast.cleaner.boost.android.optimization.cache.utils.OptimizationTypes
import com.fast.cleaner.boost.android.optimization.cache.utils.PreferencesProvider
import com.fast.cleaner.boost.android.optimization.cache.utils.navigateTo

class MenuFragment : Fragment(R.layout.fragment_menu) {

    private lateinit var binding: FragmentMenuBinding

    lateinit var viewPagerAdapter: ViewPagerAdapter

    private var isFromDone = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMenuBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After this call, LoadingFragment's goNext routes to the menu instead of the
        // first-optimization screen.
        PreferencesProvider.saveNotFirstLaunch()
        initTabs()
    }

    private fun initTabs() {
        viewPagerAdapter = ViewPagerAdapter(this, childFragmentManager)
        with(binding) {
            vpPager.adapter = viewPagerAdapter
            tlTabs.setupWithViewPager(vpPager)

            // getTabAt can return null; such tabs keep the default tab view.
            for (i in 0 until viewPagerAdapter.count) {
                tlTabs.getTabAt(i)?.let {
                    it.customView = TabIconView(requireContext(), viewPagerAdapter.getItemIcon(i))
                }
            }

            vpPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Runs while the listener object is built, before the arguments are cleared below,
                // so "done_key" is still readable here.
                init {
                    openCheckList()
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Restoring a saved nonzero page below also fires this before the arguments are
                // cleared, so openCheckList runs a second time with the same arguments.
                override fun onPageSelected(position: Int) {
                    openCheckList()
                    // The index is kept in MenuState, so the menu reopens on this page.
                    MenuState.saveSelectedMenuItem(position)
                    binding.tvTitle.text = getString(viewPagerAdapter.getItemTitle(position))
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            vpPager.currentItem = MenuState.selectedMenuItem
            // Set explicitly because onPageSelected does not fire when the saved index is already
            // the current page, for example 0.
            tvTitle.text = getString(viewPagerAdapter.getItemTitle(MenuState.selectedMenuItem))

            // This empties the bundle but does not null it. Later openCheckList calls therefore
            // read "done_key" as false and take the branch that shows the pager and the ads.
            arguments?.clear()
        }
    }

    fun openCheckList() {
        noNullArg {
            // A missing key defaults to false.
            isFromDone = it.getBoolean("done_key", false)
            if (isFromDone) {
                // A new instance is made on each call; the back button captures this one so it can
                // be removed.
                val checkListFragment = CheckListFragment()
                with(binding) {
                    flResult.visibility = View.VISIBLE
                    vpPager.visibility = View.GONE
                    imgButtonBack.visibility = View.VISIBLE

                    // hideAds does nothing when the fragment is detached, whereas showAds uses
                    // requireActivity and throws in that case.
                    hideAds()

                    imgButtonBack.setOnClickListener {
                        hideCheckListAndShowUi(checkListFragment)
                        showAds()
                    }
                }
                showCheckList(checkListFragment)
            } else {
                binding.apply {
                    flResult.visibility = View.GONE
                    vpPager.visibility = View.VISIBLE
                    imgButtonBack.visibility = View.GONE

                    showAds()
                }
            }
        }
    }

    private fun hideAds() {
        activity?.let {
            (it as MainActivity).hideAds()
        }
    }

    private fun showAds() {
        (requireActivity() as MainActivity).showAds()
    }

    private fun hideCheckListAndShowUi(fragment: CheckListFragment) {
        // The pager is made visible again only once the removal has been committed.
        childFragmentManager.beginTransaction()
            .remove(fragment)
            .runOnCommit {
                with(binding) {
                    flResult.visibility = View.GONE
                    vpPager.visibility = View.VISIBLE
                    imgButtonBack.visibility = View.GONE
                }
            }
            .commit()
    }

    private fun showCheckList(fragment: CheckListFragment) {
        // replace swaps out any fragment already in fl_result, so repeated calls keep only one
        // checklist there.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_result, fragment)
            .commit()
    }

    /**
     * The block runs only when arguments is non-null; an empty bundle still runs it.
     */
    private inline fun Fragment.noNullArg(block: (args: Bundle) -> Unit) {
        arguments?.let { block(it) }
    }

    /**
     * Opens the progress screen for the given optimization type.
     */
    fun startOptimize(type: OptimizationTypes) {
        // Uses the fragment's own lifecycleScope rather than the view's, and waits until the
        // fragment is resumed before navigating.
        lifecycleScope.launchWhenResumed {
            findNavController().navigateTo(R.id.action_menuFragment_to_progressFragment, ProgressFragment.getBundle(type))
        }
    }

}
