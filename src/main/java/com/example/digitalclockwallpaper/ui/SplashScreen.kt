/*
 * Shows an animated two-line title while it decides when to open MainActivity. If ads are enabled,
 * an app-open ad is loaded and shown first; otherwise the screen moves on at once. A 9.5 second
 * timer is the fallback exit, and each ad outcome cancels it so that navigation does not fire
 * twice. Meanwhile it subscribes to a messaging topic and fetches popular images on an IO
 * coroutine, storing the result in a shared static field.
 */
package com.example.digitalclockwallpaper.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.example.digitalclockwallpaper.AdsWallpaper.AppBillingHelperClock
import com.example.digitalclockwallpaper.AdsWallpaper.AppOpenSplashClock
import com.example.digitalclockwallpaper.AdsWallpaper.ClockMyApp.Companion.appOpenSplashDocReader
import com.example.digitalclockwallpaper.databinding.ActivitySplashScreenBinding
import com.example.digitalclockwallpaper.interfaces.splashCallback
import com.example.digitalclockwallpaper.mvvm.MainViewModel
import com.example.digitalclockwallpaper.utils.Constants
import com.google.android.gms.ads.AdError
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class SplashScreen : AppCompatActivity() {
    var binding: ActivitySplashScreenBinding? = null
    var timer: CountDownTimer? = null

    var viewModel: MainViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // The fallback timer must exist before loadSplashAd, which cancels it.
        doWork()
        loadSplashAd()
        // Must be assigned before the coroutine below starts, because popularHit dereferences it
        // with !!.
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]

        FirebaseMessaging.getInstance()
            .subscribeToTopic("com.digitalclock.digitalclocklivewallpaper")

        CoroutineScope(Dispatchers.IO).launch {
            popularHit()
        }
        binding!!.privacyPolicey.setOnClickListener {
            startActivity(Intent(this, PrivacyPolicey::class.java))
        }

        binding!!.fName.animateText("Digital Clock")
        binding!!.fName.setCharacterDelay(200)

        // Posted to the main looper, so the second view starts its animation on the UI thread 3000
        // ms after onCreate.
        Handler(Looper.getMainLooper()).postDelayed({
            binding!!.sName.animateText("Wallpaper")
            binding!!.sName.setCharacterDelay(200)
        }, 3000)
    }

    private fun loadSplashAd() {
        if (AppBillingHelperClock(this).shouldShowAds()) {
            // If ads are enabled but the reader is null, nothing here moves on. The fallback timer
            // then opens MainActivity after 9500 ms.
            if (appOpenSplashDocReader != null) {
                appOpenSplashDocReader!!.loadEarthLiveMapStartAppOpenAd(object :
                    AppOpenSplashClock.SplashLoadAppOpenCallback {
                    override fun onAdCallBack() {
                        // Cancelling first stops the timer's onFinish from starting MainActivity a
                        // second time after the ad path has already done so.
                        timer?.cancel()
                        binding!!.animationView.visibility = View.GONE
                        showingAd()
                    }

                    override fun onAdFailedToLoad() {
                        timer?.cancel()
                        binding!!.animationView.visibility = View.GONE
                        movetonext()
                    }

                })
            }

        } else {
            timer?.cancel()
            binding!!.animationView.visibility = View.GONE
            movetonext()
        }
    }


    fun doWork() {

        // Only onFinish matters: after 9500 ms without a cancel, it hides the animation and moves
        // on. The 1000 ms ticks are ignored.
        timer = object : CountDownTimer(9500, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                binding!!.animationView.visibility = View.GONE

                movetonext()
            }
        }
        timer?.start()
    }

    fun showingAd() {
        // Checks the same conditions again as loadSplashAd. A failure to show, a dismissal and the
        // else branch all lead to MainActivity.
        if (AppBillingHelperClock(this).shouldShowAds() && appOpenSplashDocReader != null) {

            appOpenSplashDocReader?.showEarthLiveMapStartAppOpenAd(this@SplashScreen, object :
                splashCallback {
                override fun onaddFailedtoShow(loadAdError: AdError?) {
                    movetonext()
                }

                override fun onAdDismiss() {
                    movetonext()
                }

            })

        } else {
            movetonext()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending timer so that onFinish cannot touch the binding or start MainActivity
        // after this activity is gone.
        timer?.cancel()
    }

    fun movetonext() {
        // This activity is not finished here, so it stays below MainActivity in the back stack.
        startActivity(Intent(this@SplashScreen, MainActivity::class.java))
    }


    fun popularHit() {
        // Starts a second IO coroutine inside the one launched in onCreate. Errors from the flow
        // are only logged, and each emitted result replaces Constants.photoArray with its hits.
        CoroutineScope(Dispatchers.IO).launch {
            viewModel!!.getImages(
                Constants.authorization1,
                Constants.category,
                1,
                60,
                "popular"
            ).catch {

                Log.d("TAG_ERROR", "popularHit: " + it.localizedMessage)
            }.collect {

                Log.d("TAG_ERROR", "popularHit: " + it.hits.size)
                Constants.photoArray = it.hits
            }
        }


    }
}
