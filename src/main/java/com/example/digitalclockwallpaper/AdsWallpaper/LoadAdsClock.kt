/*
 * Holds AdMob ad unit ids read from string resources, plus shared state for banner and
 * interstitial ads. Banner loading first asks the billing helper whether ads apply, then builds an
 * adaptive-width AdView and attaches it to the container only after it loads. Interstitials are
 * cached in admobInterstitialAd, and canReLoadedAdMob works as an in-flight guard: it goes false
 * when a request starts and true when that request ends either way. preLoadAdsMap loads whenever
 * nothing is cached, while preReLoadAdsEarthLiveMap also needs the guard, so it loads nothing
 * until an earlier request has finished.
 */
package com.example.digitalclockwallpaper.AdsWallpaper

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.digitalclockwallpaper.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.jvm.JvmStatic

object LoadAdsClock {
    /**
     * Each id is read once, when the object is first accessed, so changing the resources later has
     * no effect on these values.
     */
    var appid_admob_inApp: String = ClockMyApp.getStr(R.string.admob_ad_id)


    var app_open_ad_id_admob: String = ClockMyApp.getStr(R.string.app_open_ad_id_admob)

    var app_open_ad_id_splash: String = ClockMyApp.getStr(R.string.app_open_ad_id_splash)

    var next_ads_time: Long = 15000

    var native_admob_inApp: String = ClockMyApp.getStr(R.string.native_admob_inApp)




    var banner_admob_inApp: String = ClockMyApp.getStr(R.string.admob_banner_id)

    var interstitial_admob_inApp: String =
        ClockMyApp.getStr(R.string.admob_interstitial_id)


    fun loadBannerAdMob(
        adContainer: LinearLayout,
        view: ConstraintLayout,
        context: Context
    ) {
        // When ads are off, the parent view is hidden and no AdView is created.
        if (AppBillingHelperClock(context).shouldShowAds()) {

            val mAdView = AdView(context)
            // The context must be an Activity because getAdSize reads its window manager, and any
            // other context fails this cast.
            mAdView.setAdSize(getAdSize(context as Activity))
            mAdView.setAdUnitId(banner_admob_inApp)

            try {
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            mAdView.setAdListener(object : AdListener() {

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d(
                        "ConstantAdsLoadAds",
                        "onAdLoaded: Loaded"
                    )
                    // The parent becomes visible only once an ad has arrived, and clearing the
                    // container first keeps repeated calls from stacking banners.
                    view.visibility = View.VISIBLE
                    try {
                        adContainer.removeAllViews()
                        adContainer.addView(mAdView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // The failed view is never added to the container, so the parent keeps
                    // whatever visibility it had before.
                    mAdView.destroy()
                    Log.d(
                        "ConstantAdsLoadAds",
                        "onAdLoaded: Failed " + loadAdError.message
                    )
                }
            })
        } else {
            view.visibility = View.GONE
        }
    }


    fun getAdSize(context: Activity): AdSize {

        val display = context.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        // Converts pixels to dp for the adaptive size; for example, 1080 px at density 2.75 gives
        // 392.7, which truncates to 392.
        val adWidth = (widthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context, adWidth
        )
    }


    @JvmField
    var admobInterstitialAd: InterstitialAd? = null
    var admobInterstitialAdSplash: InterstitialAd? = null
    /**
     * Starts false, so the re-load path refuses to request anything until a preLoadAdsMap request
     * has completed once.
     */
    var canReLoadedAdMob = false
    @JvmField
    var isIntrestitalAdShowing = false
    fun preLoadAdsMap(context: Context?) {
        // A null context throws here because of the non-null assertion.
        if (AppBillingHelperClock(context!!).shouldShowAds()) {
            if (admobInterstitialAd == null) {
                // Cleared before the request so that preReLoadAdsEarthLiveMap cannot start a
                // second concurrent load.
                canReLoadedAdMob = false
                InterstitialAd.load(context,
                    interstitial_admob_inApp,
                    AdRequest.Builder().build(),
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            super.onAdLoaded(interstitialAd)
                            Log.d("ConstantAdsLoadAds", "Admob loaded")
                            // Both outcomes set the guard back to true, which lets the next
                            // re-load attempt proceed.
                            canReLoadedAdMob = true
                            admobInterstitialAd = interstitialAd
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            canReLoadedAdMob = true
                            Log.d("ConstantAdsLoadAds", "Admob Faild: $loadAdError")
                            // Leaving the slot null means the next preload call issues a fresh
                            // request.
                            admobInterstitialAd = null
                        }
                    })
            } else {
                Log.d("ConstantAdsLoadAds", "admobe AlReady loaded")
            }
        }
    }

    @JvmField
    var shouldGoForAds = true

    @JvmField
    var nextAds: Int = 3
    @JvmField
    var currentAds: Int = 2

    var haveGotSnapshot: Boolean = false
    var dosryWala: Boolean = false



    @JvmStatic
    fun preReLoadAdsEarthLiveMap(context: Context?) {
        if (AppBillingHelperClock(context!!).shouldShowAds()) {
            // A cached ad is kept until someone else clears the field; this method never replaces
            // it.
            if (admobInterstitialAd != null) {
                Log.d("ConstantAdsLoadAds", "admobe ReAlReady loaded")
            } else {
                Log.d("ConstantAdsLoadAds", "canReLoadedAdMob $canReLoadedAdMob")
                // Loads only if no request is pending; otherwise it just logs and returns, so
                // calls made during a load are dropped instead of queued.
                if (canReLoadedAdMob) {
                    canReLoadedAdMob = false
                    InterstitialAd.load(context,
                        interstitial_admob_inApp,
                        AdRequest.Builder().build(),
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                super.onAdLoaded(interstitialAd)
                                Log.d("ConstantAdsLoadAds", "Admob Reloaded")
                                canReLoadedAdMob = true
                                admobInterstitialAd = interstitialAd
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                super.onAdFailedToLoad(loadAdError)
                                canReLoadedAdMob = true
                                Log.d("ConstantAdsLoadAds", "Admob ReFaild: $loadAdError")
                                admobInterstitialAd = null
                            }
                        })
                } else {
                    Log.d("ConstantAdsLoadAds", "Admob last ad request is in pending")
                }
            }
        }
    }
    @JvmField
    var canShowAppOpen = true
    /**
     * Separate hooks for a failed load and a finished ad flow; nothing in this object calls them.
     */
    interface SplashLoadAppOpenCallback {
        fun onAdFailedToLoad()
        fun onAdCallBack()
    }
}
