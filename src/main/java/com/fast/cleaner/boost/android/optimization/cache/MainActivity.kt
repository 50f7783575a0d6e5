package com.fast.cleaner.boost.android.optimization.cache

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ads.library.AdsManager
import com.ads.library.SubscriptionProvider
import com.fast.cleaner.boost.android.optimization.cache.databinding.ActivityMainBinding

/**
 * Hosts the navigation graph and the banner.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Before the fragments exist, so their preloadAd calls queue until the ads are ready.
        AdsManager.init(this, applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun hideAds() {
        binding.adView.visibility = View.GONE
    }

    /**
     * Subscribers keep the banner hidden.
     */
    fun showAds() {
        // hideAds hides unconditionally, while this checks the subscription first.
        if (!SubscriptionProvider.getInstance(this).checkHasSubscription()) binding.adView.visibility = View.VISIBLE
    }
}
