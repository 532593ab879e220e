/*
 * Loads, caches and shows a single splash app-open ad, and tracks the foreground activity. The
 * cached ad counts as usable only while it is under four hours old. Callers first call
 * loadEarthLiveMapStartAppOpenAd, which reports success at once if a fresh ad is cached and
 * otherwise requests one when billing allows ads. They then call showEarthLiveMapStartAppOpenAd,
 * which either shows the ad or reports a dismissal straight away, so the splash flow always goes
 * on. The instance registers itself for activity and process lifecycle callbacks on the
 * application it is given.
 */
package com.example.digitalclockwallpaper.AdsWallpaper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.example.digitalclockwallpaper.interfaces.splashCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

class AppOpenSplashClock(private val streetViewMyApplication: ClockMyApp) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private val TAG = "StartAdLogs:"

    /**
     * Holds the ad from the last successful load. It stays null until onAdLoaded runs, and
     * clearAllOpenAd sets it back to null.
     */
    private var startOpenAd: AppOpenAd? = null
    private var callBackLoading: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * Epoch milliseconds taken when startOpenAd was stored. It is zero before any load, but then
     * startOpenAd is still null, so the ad is not available.
     */
    private var adLoadingTime: Long = 0
    private var runningActivity: Activity? = null
    private val billingHelper: AppBillingHelperClock

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {

    }

    init {
        billingHelper = AppBillingHelperClock(streetViewMyApplication)
        try {
            // Any exception from either registration is swallowed, so the object is still built
            // even if it gets no lifecycle events.
            streetViewMyApplication.registerActivityLifecycleCallbacks(this)
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        } catch (ignored: Exception) {
        }
    }

    fun showEarthLiveMapStartAppOpenAd(activity: Activity, callback: splashCallback) {

        if (isStartAdAvailable) {
            val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    callback.onAdDismiss()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    callback.onaddFailedtoShow(adError)
                }

                override fun onAdShowedFullScreenContent() {}
            }
            startOpenAd!!.show(activity)
            Log.d(TAG, "showStartAppOpenAd: Showing App open ad")
            startOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
        } else {
            Log.d(TAG, "Can not show ad.")
            // With no fresh ad, the caller gets the same dismissal signal as after a shown ad, so
            // the splash screen can move on either way.
            callback.onAdDismiss()
        }
    }


    interface SplashLoadAppOpenCallback {
         fun onAdCallBack()
         fun onAdFailedToLoad()

    }

    fun loadEarthLiveMapStartAppOpenAd(callBack: SplashLoadAppOpenCallback) {

        if (isStartAdAvailable) {
            Log.d(TAG, "Splash Ad is available")
            // A fresh cached ad is reported as loaded without a new request, so a second call
            // never replaces a valid ad.
            callBack.onAdCallBack()
        } else {
            Log.d(TAG, "Ad requesting Splash  ")
            callBackLoading = object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    Log.d("TAGSplash", "Splash Ad Loaded")
                    startOpenAd = ad
                    adLoadingTime = Date().time
                    callBack.onAdCallBack()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.d("TAGSplash", "Splash Ad FailedToLoad : Error : $loadAdError")
                    callBack.onAdFailedToLoad()

                }
            }
            val request = AdRequest.Builder().build()


            // When billing says ads should not be shown, no request is made and the caller gets a
            // failure at once.
            if (AppBillingHelperClock(streetViewMyApplication).shouldShowAds()) {
                try {
                    // On success, onAdLoaded stores the ad and its load time before calling back.
                    // Exceptions thrown by load are swallowed here.
                    AppOpenAd.load(
                        streetViewMyApplication, LoadAdsClock.app_open_ad_id_splash, request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callBackLoading!!
                    )
                } catch (ignored: Exception) {
                }
            } else {
                callBack.onAdFailedToLoad()
            }


        }
    }

    private fun callForLoadingTime(hours: Long): Boolean {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is less than 14,400,000 ms
        // for 4 hours, so the result is true. At 5 hours the result is false.
        val dateDifference = Date().time - adLoadingTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * hours
    }

    val isStartAdAvailable: Boolean
        get() = startOpenAd != null && callForLoadingTime(4)


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Both started and resumed overwrite the field, so it holds the activity that most
        // recently came to the foreground.
        runningActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        runningActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // This clears the reference when any activity is destroyed, not only the one stored.
        runningActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(TAG, "OnLifecycleEvent onStop")
    }

    /**
     * this will be used to clear all app open ads
     */
    fun clearAllOpenAd() {
        Log.d(TAG, "clearAllOpenAd: ")
        // After this, isStartAdAvailable is false, so the next load call requests a new ad.
        startOpenAd = null
    }
}
