package com.example.digitalclockwallpaper.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.AdsWallpaper.ShowAdsClock
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.databinding.ActivitySettingWallpaperBinding
import com.example.digitalclockwallpaper.utils.Constants

/**
 * Shows the picture of the "url" extra. Its button makes that picture, cropped to the screen's size,
 * the clock background (Constants.backImage) and goes back to the clock preview, which shows it.
 */
class SettingWallpaper : AppCompatActivity() {
    var binding: ActivitySettingWallpaperBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingWallpaperBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val url = intent.getStringExtra("url")
        Glide.with(this).load(url).error(R.drawable.ic_pic_error).into(binding!!.imgView)

        binding!!.selectBtn.setOnClickListener { setAsClockBackground(url) }
    }

    private fun setAsClockBackground(url: String?) {
        val metrics = resources.displayMetrics
        Glide.with(this).asBitmap().load(url).centerCrop()
            .into(object : CustomTarget<Bitmap>(metrics.widthPixels, metrics.heightPixels) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    Constants.backImage = resource
                    // Back to the preview below in the task (a new one if there is none), which
                    // is created again and so shows the new background.
                    val intent = Intent(this@SettingWallpaper, PreviewActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    ShowAdsClock.simpleAdsClockAdmobActivity(
                        this@SettingWallpaper, LoadAdsClock.admobInterstitialAd, intent,
                        "Wallpaper Setting To Clock Preview", binding!!.adView
                    )
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    override fun onBackPressed() {
        ShowAdsClock.mediationBackPressedSimpleLocation(this, LoadAdsClock.admobInterstitialAd, binding!!.adView)
    }
}
