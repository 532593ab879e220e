/*
 * Shows a tabbed pager of seven clock categories under a banner ad and sends back presses to an
 * interstitial-ad helper. onCreate loads the banner, wires the back button, publishes the ad view
 * in the companion and then attaches the tabs. onDestroy clears that reference only if it belongs
 * to this instance.
 */
package com.example.digitalclockwallpaper.ui

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.AdsWallpaper.ShowAdsClock
import com.example.digitalclockwallpaper.adapter.ViewpagerAdapter
import com.example.digitalclockwallpaper.databinding.ActivityAllClocksBinding
import com.google.android.material.tabs.TabLayoutMediator

class AllClocksActivity : AppCompatActivity() {

    companion object {
        /**
         * Because this lives in the companion, it outlives any single activity instance and is
         * null before the first onCreate or after the matching onDestroy.
         */
        var adView: LinearLayout? = null
    }

    private var binding: ActivityAllClocksBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllClocksBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        initBannerAd()

        binding?.ivBack?.setOnClickListener {
            onBackPressed()
        }

        // This companion property holds a view of this activity until it is destroyed, unless a
        // newer onCreate has replaced it.
        adView = binding!!.adView

        setupViewPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check matters when an older instance is destroyed after a newer onCreate:
        // the newer instance's view stays published.
        if (adView === binding?.adView) adView = null
    }

    /**
     * super is not called, so the default finish does not run here.
     */
    override fun onBackPressed() {
        ShowAdsClock.mediationBackPressedSimpleLocation(
            this@AllClocksActivity,
            LoadAdsClock.admobInterstitialAd,
            binding!!.adView
        )
    }

    private fun initBannerAd() {
        LoadAdsClock.loadBannerAdMob(
            binding!!.bannerAd.adContainer,
            binding!!.bannerID,
            this@AllClocksActivity
        )
    }

    private fun setupViewPager() {
        val adapter = ViewpagerAdapter(supportFragmentManager, lifecycle)
        binding!!.viewpager.adapter = adapter
        binding!!.viewpager.offscreenPageLimit = 1
        binding!!.viewpager.isSaveEnabled = false
        binding!!.tlCategory.tabMode
        // attach() creates one tab per adapter page and names it by position. Positions 0 to 6 get
        // titles, and any later page would get a blank tab.
        TabLayoutMediator(
            binding!!.tlCategory,
            binding!!.viewpager,
        ) { tab, position ->
            when (position) {
                0 -> tab.text = "AirPlane"
                1 -> tab.text = "Dark"
                2 -> tab.text = "Desert"
                3 -> tab.text = "Flower"
                4 -> tab.text = "Jungle"
                5 -> tab.text = "Snow"
                6 -> tab.text = "Sports"
            }
        }.attach()
    }
}
