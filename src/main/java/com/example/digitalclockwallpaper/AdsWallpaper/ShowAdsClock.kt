package com.example.digitalclockwallpaper.AdsWallpaper

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Every screen move and back press goes through here. Each one counts in LoadAdsClock.currentAds;
 * once that reaches nextAds, and an interstitial is loaded, ads are shown and wanted
 * (shouldGoForAds) and none is already up, the ad is shown first, with the screen's adView cover
 * ("Loading Ad") over it, and the move or back press follows when the ad closes. While it is up no
 * app-open ad may show, and afterwards a new interstitial is loaded.
 */
object ShowAdsClock {

    fun simpleAdsClockAdmobActivity(
        context: Activity,
        admobInterstitialAd: InterstitialAd?,
        intent: Intent,
        from: String,
        adView: LinearLayout
    ) {
        Log.d("ShowAdsClock", from)
        showAdThen(context, admobInterstitialAd, adView) { context.startActivity(intent) }
    }

    fun mediationBackPressedSimpleLocation(activity: Activity, admobInterstitialAd: InterstitialAd?, adView: LinearLayout) {
        showAdThen(activity, admobInterstitialAd, adView) { activity.finish() }
    }

    private fun showAdThen(activity: Activity, ad: InterstitialAd?, adView: LinearLayout, next: () -> Unit) {
        LoadAdsClock.currentAds++
        if (ad == null || !LoadAdsClock.shouldGoForAds || LoadAdsClock.isIntrestitalAdShowing ||
            LoadAdsClock.currentAds < LoadAdsClock.nextAds || !AppBillingHelperClock(activity).shouldShowAds()
        ) {
            next()
            return
        }
        LoadAdsClock.currentAds = 0
        LoadAdsClock.isIntrestitalAdShowing = true
        LoadAdsClock.canShowAppOpen = false
        adView.visibility = View.VISIBLE
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = closed()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = closed()

            private fun closed() {
                LoadAdsClock.admobInterstitialAd = null
                LoadAdsClock.isIntrestitalAdShowing = false
                LoadAdsClock.canShowAppOpen = true
                adView.visibility = View.GONE
                LoadAdsClock.preReLoadAdsEarthLiveMap(activity)
                next()
            }
        }
        ad.show(activity)
    }
}
