/*
 * A process-wide singleton holding mutable state shared across screens: a context, an intent, a
 * bitmap, a photo list and the selected clock id. It also defines clock-style ids in consecutive
 * blocks of six per theme, where each theme's const equals the first id of its block. DosryWala
 * loads one remote image and writes into LoadAdsClock.dosryWala whether the load succeeded.
 */
package com.example.digitalclockwallpaper.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.model.Hit

object Constants {
    var isMoveForward: Boolean = false
    var adsContext: Context? = null
    var adsIntent: Intent? = null
    var backImage: Bitmap? = null
    var photoArray: ArrayList<Hit>? = null
    /**
     * Defaults to 0, which lies outside the 1..48 range used by the clock ids below.
     */
    var selectedClock: Int = 0
    const val Wallpaper: String = "have_wallpaper"
    var authorization1: String = "YOUR_API_KEY"
    var category: String = "4K"

    /**
     * Each theme takes six consecutive ids. For example, flower runs from flowerClock1 = 37 to
     * flowerClock6 = 42, which is flowerClock + 5.
     */
    var desertClock1: Int = 1
    var desertClock2: Int = 2
    var desertClock3: Int = 3
    var desertClock4: Int = 4
    var desertClock5: Int = 5
    var desertClock6: Int = 6
    /**
     * Equals desertClock1. Because it is const, it can serve as a compile-time constant, such as a
     * when branch label, while the var fields cannot.
     */
    const val desertClock = 1
    var jungleClock1: Int = 7
    var jungleClock2: Int = 8
    var jungleClock3: Int = 9
    var jungleClock4: Int = 10
    var jungleClock5: Int = 11
    var jungleClock6: Int = 12
    const val jungleClock = 7
    var snowClock1: Int = 13
    var snowClock2: Int = 14
    var snowClock3: Int = 15
    var snowClock4: Int = 16
    var snowClock5: Int = 17
    var snowClock6: Int = 18
    const val snowClock = 13
    var sportsClock1: Int = 19
    var sportsClock2: Int = 20
    var sportsClock3: Int = 21
    var sportsClock4: Int = 22
    var sportsClock5: Int = 23
    var sportsClock6: Int = 24
    const val sportsClock = 19
    var airPlaneClock1: Int = 25
    var airPlaneClock2: Int = 26
    var airPlaneClock3: Int = 27
    var airPlaneClock4: Int = 28
    var airPlaneClock5: Int = 29
    var airPlaneClock6: Int = 30
    const val airPlaneClock = 25
    var darkClock1: Int = 31
    var darkClock2: Int = 32
    var darkClock3: Int = 33
    var darkClock4: Int = 34
    var darkClock5: Int = 35
    var darkClock6: Int = 36
    const val darkClock = 31
    var flowerClock1: Int = 37
    var flowerClock2: Int = 38
    var flowerClock3: Int = 39
    var flowerClock4: Int = 40
    var flowerClock5: Int = 41
    var flowerClock6: Int = 42
    const val flowerClock = 37
    var mountainClock1: Int = 43
    var mountainClock2: Int = 44
    var mountainClock3: Int = 45
    var mountainClock4: Int = 46
    var mountainClock5: Int = 47
    var mountainClock6: Int = 48
    const val mountainClock = 43

    // Loads a remote image uncached and records in LoadAdsClock whether it succeeded.
    fun DosryWala(activity: Activity, imageView: ImageView){
        // Glide.with(activity) ties the request to the activity's lifecycle. The load runs
        // asynchronously, so dosryWala still holds its previous value right after this call
        // returns.
        Glide.with(activity)
            .load("https://drive.google.com/uc?export=download&id=FILE_ID")
            .addListener(object : RequestListener<Drawable> {
                // Returning false lets Glide continue its default handling of the failure on the
                // target.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    Log.d("TAGSPLASH", " Inters onLoadFailed: ${e!!.localizedMessage}")
                    LoadAdsClock.dosryWala = false
                    return false
                }
                // Returning false lets Glide set the loaded drawable into imageView as usual.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    Log.d("TAGSPLASH", " Inters onResourceReady: ")
                    LoadAdsClock.dosryWala = true
                    return false
                }
            })
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView)
    }
}
