package com.example.digitalclockwallpaper.AdsWallpaper

/**
 * The ad settings kept in the database under ClocksWallpaperApp/RelesAds. Every value has a default,
 * so a stored node maps back to it.
 */
data class ClockAdsModel(
    var appid_admob_inApp: String = "",
    var banner_admob_inApp: String = "",
    var interstitial_admob_inApp: String = "",
    var app_open_admob_splash: String = "",
    var native_admob_inApp: String = "",
    var app_open_ad_id_admob: String = "",
    var nextAds: Int = 3
)
