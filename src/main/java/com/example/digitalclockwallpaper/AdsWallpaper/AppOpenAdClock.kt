/*
 * Keeps at most one loaded app-open ad. Activity callbacks record which activity is current, and
 * the process ON_START event calls onStart. fetchAd runs at construction, when onStart finds no
 * ad, and after each close or failed show. Together, isLoading and appOpenAd stop loads from
 * overlapping and stop a new ad from replacing an unshown one.
 */
package com.example.digitalclockwallpaper.AdsWallpaper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.example.digitalclockwallpaper.ui.GDPRActivity
import com.example.digitalclockwallpaper.ui.SplashScreen
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * The app-open ad (LoadAdsClock.app_open_ad_id_admob): shown over the current screen when the app
 * comes back to the foreground, but not over the consent or splash screen (which have their own ad),
 * nor over an interstitial, nor when ads are off. Another is loaded once it closes.
 */
class AppOpenAdClock(private val app: ClockMyApp) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Null until a load succeeds, and set back to null when the ad closes or fails to show;
     * non-null means an ad is ready.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Set on every load request and cleared on both outcomes, so a second request cannot start
     * while one is pending.
     */
    private var isLoading = false
    /**
     * Needed because the process ON_START event carries no activity to show the ad in.
     */
    private var currentActivity: Activity? = null

    init {
        app.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Starts loading at once, so an ad can be ready by the first return to the foreground.
        fetchAd()
    }

    private fun fetchAd() {
        // Skips loading while an ad is held or loading, or after remove-ads is owned.
        if (isLoading || appOpenAd != null || !AppBillingHelperClock(app).shouldShowAds()) return
        isLoading = true
        AppOpenAd.load(
            app, LoadAdsClock.app_open_ad_id_admob, AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoading = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoading = false
                }
            })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        val activity = currentActivity ?: return
        if (activity is GDPRActivity || activity is SplashScreen) return
        if (!LoadAdsClock.canShowAppOpen || LoadAdsClock.isIntrestitalAdShowing) return
        if (!AppBillingHelperClock(app).shouldShowAds()) return
        // With no ad ready, this only starts a load; the ad shows on a later return to the
        // foreground.
        val ad = appOpenAd ?: return fetchAd()
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = closed()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = closed()

            // Reached on both close and failure, so a used ad is never shown twice and the next
            // one is fetched.
            private fun closed() {
                appOpenAd = null
                fetchAd()
            }
        }
        ad.show(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compares identity because the next activity starts before the old one is destroyed, and
        // clearing unconditionally would drop the new one.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
}
