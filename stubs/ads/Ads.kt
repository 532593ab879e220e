/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which the registry does not
 * serve: only the members this app calls. It asks no ad server: every load reports a plain
 * placeholder ad through its callback on the main looper, and a full-screen ad's show() reports
 * shown and then dismissed.
 */
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd

internal fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        onMain { listener.onInitializationComplete(InitializationStatus()) }
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

/** What the interstitial and app-open ads share: show() reports shown, then dismissed. */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        onMain {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context?, width: Int) = AdSize(width, 50)
    }
}

/** A banner: once loaded it shows a plain "Ad" bar of its size. */
class AdView(context: Context) : FrameLayout(context) {
    private var size = AdSize(320, 50)
    private var listener: AdListener? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun setAdUnitId(adUnitId: String) {}

    fun setAdListener(adListener: AdListener) {
        listener = adListener
    }

    fun loadAd(request: AdRequest) {
        onMain {
            removeAllViews()
            val density = resources.displayMetrics.density
            addView(TextView(context).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
                setBackgroundColor(Color.rgb(255, 214, 0))
            }, LayoutParams((size.width * density).toInt(), (size.height * density).toInt()))
            listener?.onAdLoaded()
        }
    }

    fun destroy() {
        removeAllViews()
    }
}

class AdLoader private constructor(private val nativeListener: NativeAd.OnNativeAdLoadedListener) {
    fun loadAd(request: AdRequest) {
        onMain { nativeListener.onNativeAdLoaded(NativeAd("Ad: stand-in native ad", "Shown by the ads stand-in", "Open")) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var nativeListener: NativeAd.OnNativeAdLoadedListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeListener = listener }
        fun withAdListener(listener: AdListener) = this
        fun build() = AdLoader(nativeListener!!)
    }
}
