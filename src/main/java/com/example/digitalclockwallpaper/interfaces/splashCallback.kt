package com.example.digitalclockwallpaper.interfaces

import com.google.android.gms.ads.AdError

/**
 * How the splash hears the end of its app-open ad: closed, or not shown at all.
 */
interface splashCallback {
    fun onAdDismiss()
    fun onaddFailedtoShow(loadAdError: AdError?)
}
