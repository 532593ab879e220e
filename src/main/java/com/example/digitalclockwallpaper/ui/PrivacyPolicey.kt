/*
 * Shows the privacy policy page named by a string resource in a WebView with JavaScript on and a
 * PrivacyWebView client. The agree button opens MainActivity, and the drawer button acts as back.
 */
package com.example.digitalclockwallpaper.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.databinding.ActivityPrivacyPoliceyBinding
import com.streetview.liveearth.gpsnavigation.app.PrivacyWebView

class PrivacyPolicey : AppCompatActivity() {

    var binding: ActivityPrivacyPoliceyBinding? = null
    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPoliceyBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setUpWebView()

        binding!!.agrredBtn.setOnClickListener{
            // This activity is not finished, so it stays on the back stack beneath MainActivity.
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }

        binding!!.drawerButton.setOnClickListener{
            onBackPressed()
        }
    }
    private fun setUpWebView() {
        // Looked up by id instead of through the binding, which works only because setContentView
        // ran first.
        webView = findViewById(R.id.webView)
        // The client is set before loadUrl so that it handles the first load.
        webView!!.webViewClient = PrivacyWebView()
        webView!!.settings.setLoadsImagesAutomatically(true)
        webView!!.settings.javaScriptEnabled = true
        webView!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView!!.loadUrl(getString(R.string.privacy_policy_link))
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
