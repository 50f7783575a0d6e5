/*
 * Fills the native-ad template in a RecyclerView item with an ad fetched on each bind. Every bind
 * builds a new AdLoader and a new request. The template is updated asynchronously, from the
 * loader's callback, once a native ad arrives.
 */
package com.fast.cleaner.boost.android.optimization.cache.ui.native_advertising

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fast.cleaner.boost.android.optimization.cache.R
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest

class AdvertisingNativeViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context
    private val templateView: TemplateView = itemView.findViewById(R.id.my_template)

    private lateinit var adLoader: AdLoader

    fun bind() {

        // The loader is rebuilt on every bind; the lambda sets the ad on this holder's template
        // whenever the load succeeds.
        adLoader = AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            .forNativeAd { nativeAd ->
                templateView.setNativeAd(nativeAd)
            }
            .build()

        adLoader.loadAd(
            AdRequest.Builder()
                .build()
        )
    }
}
