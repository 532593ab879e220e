/*
 * Requests a native ad with the unit id from LoadAdsClock. The ad arrives asynchronously in
 * forNativeAd, which fills native_admob_layout and swaps it into the frame. A failed load reaches
 * only the listener, which hides the frame.
 */
package com.example.digitalclockwallpaper.AdsWallpaper

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.example.digitalclockwallpaper.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The main screen's native ad: loaded into native_admob_layout, which then fills the given frame.
 * With ads off, or when no ad comes, the frame is hidden.
 */
object NativeClock {

    fun loadHoneyBeeMapNavigationAdmobNativeAdPriority(activity: Activity, frameLayout: FrameLayout) {
        // Checked before any request, so no ad is requested once remove-ads is owned.
        if (!AppBillingHelperClock(activity).shouldShowAds()) {
            frameLayout.visibility = View.GONE
            return
        }
        AdLoader.Builder(activity, LoadAdsClock.native_admob_inApp)
            .forNativeAd { nativeAd ->
                if (activity.isDestroyed) return@forNativeAd
                // Inflated against the frame for its layout params but not attached, because it is
                // added by hand after the frame is cleared.
                val adView = activity.layoutInflater.inflate(R.layout.native_admob_layout, frameLayout, false) as NativeAdView
                adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline).apply { text = nativeAd.headline }
                adView.bodyView = adView.findViewById<TextView>(R.id.ad_body).apply { text = nativeAd.body }
                adView.callToActionView = adView.findViewById<TextView>(R.id.ad_call_to_action).apply { text = nativeAd.callToAction }
                // Called after the asset views are assigned, so the ad is bound to those views.
                adView.setNativeAd(nativeAd)
                // Clears the frame, so a repeated load replaces the earlier ad instead of stacking
                // a second one.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    frameLayout.visibility = View.GONE
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
