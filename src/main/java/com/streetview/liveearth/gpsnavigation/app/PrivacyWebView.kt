package com.streetview.liveearth.gpsnavigation.app

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The privacy page's client: a tapped link opens inside the same WebView.
 */
class PrivacyWebView : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString())
        return true
    }
}
