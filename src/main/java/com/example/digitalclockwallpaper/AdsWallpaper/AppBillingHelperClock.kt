package com.example.digitalclockwallpaper.AdsWallpaper

import android.content.Context

/**
 * Whether ads are shown: yes while the remove-ads product is not owned, as billing last said
 * (PurchaseHelperClock records it).
 */
class AppBillingHelperClock(context: Context) {
    private val preferences = context.getSharedPreferences("billing", Context.MODE_PRIVATE)

    fun shouldShowAds(): Boolean = !preferences.getBoolean(REMOVE_ADS_OWNED, false)

    fun setRemoveAdsOwned(owned: Boolean) {
        preferences.edit().putBoolean(REMOVE_ADS_OWNED, owned).apply()
    }

    private companion object {
        const val REMOVE_ADS_OWNED = "remove_ads_owned"
    }
}
