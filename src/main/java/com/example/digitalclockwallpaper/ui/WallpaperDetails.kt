/*
 * Shows a horizontally paged list of wallpapers passed in the launching intent, opening on the
 * tapped one, and keeps a header in step with the current page. The header holds the user name,
 * the avatar and a blurred backdrop. onCreate reads the "data" list and the "pos" index, builds
 * the adapter and fills the header once. After that, onScroll stores each new page index and
 * refreshes the same header. The download button sends the current page's large image URL to
 * SettingWallpaper through ShowAdsClock, so postion must track the visible page.
 */
package com.example.digitalclockwallpaper.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.AdsWallpaper.ShowAdsClock
import com.example.digitalclockwallpaper.adapter.DetailWallpaperAdapter
import com.example.digitalclockwallpaper.databinding.ActivityWallpaperDetailsBinding
import com.example.digitalclockwallpaper.interfaces.onScrollCallback
import com.example.digitalclockwallpaper.model.Hit
import com.example.digitalclockwallpaper.utils.SnapHelperOneByOne
import jp.wasabeef.glide.transformations.BlurTransformation

class WallpaperDetails : AppCompatActivity(),onScrollCallback {
    /**
     * List from the "data" extra; later code dereferences it with !!, so the launching intent must
     * carry it.
     */
    var photos: ArrayList<Hit>? = null
    var sharedPreferences: SharedPreferences? = null
    var myEdit: SharedPreferences.Editor? = null
    private lateinit var binding: ActivityWallpaperDetailsBinding
    var isDown=false
    companion object{
        /**
         * Shared by all instances through the companion; set from the "pos" extra in onCreate.
         */
        var clickPosition=0
    }
    /**
     * Index of the page that the header shows and the download button uses; starts at "pos" and is
     * replaced on each onScroll.
     */
    var postion:Int=0
    var listAdapter: DetailWallpaperAdapter? = null

    @SuppressLint("CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWallpaperDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPreferences = this.getSharedPreferences("MyFavPics", MODE_PRIVATE)
        myEdit = sharedPreferences!!.edit()
        photos = intent.getSerializableExtra("data") as ArrayList<Hit>?
        val bundle = intent.getExtras()
        // A missing extras bundle throws here, while a bundle without "pos" yields 0, the first
        // wallpaper.
        postion = bundle !!.getInt("pos")
        clickPosition=postion


        initBannerAd()
        listAdapter = DetailWallpaperAdapter(this, photos!!,binding.adView)



        binding.photosecyclerview.layoutManager= LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        binding.photosecyclerview.adapter=listAdapter

        // Jumps without animation to the tapped wallpaper, so "pos" 3 opens on the fourth item.
        binding.photosecyclerview.scrollToPosition(postion)

        binding.userName.text=photos?.get(postion)!!.user
        Glide.with(this).load(photos!![postion].userImageURL).into(binding.userImg)
        // Blurs with radius 5 on an image downsampled by 10, giving a soft backdrop behind the
        // pager.
        Glide.with(this).load(photos!![postion].largeImageURL).apply(RequestOptions.bitmapTransform(
            BlurTransformation(5,10))).into(binding.backImg)

        binding.downloadBtn.setOnClickListener(View.OnClickListener {
            val intent = Intent(this,SettingWallpaper::class.java)
            // postion is read at click time, so the URL belongs to the page last reported by
            // onScroll, not necessarily the one first opened.
            intent.putExtra("url", photos!![postion].largeImageURL)
            ShowAdsClock.simpleAdsClockAdmobActivity(
                this,
                LoadAdsClock.admobInterstitialAd,
                intent,
                " Wallpaper Detail To Wallpaper Settings",
                binding.adView
            )
        })



        binding.userName.setOnClickListener(View.OnClickListener {
        })

        binding.userCard.setOnClickListener(View.OnClickListener {
        })
        binding.back.setOnClickListener(View.OnClickListener {
            onBackPressed()

        })

        // Snaps one page at a time and reports the new page through onScroll
        val snapHelper: LinearSnapHelper = SnapHelperOneByOne(this)
        snapHelper.attachToRecyclerView(binding.photosecyclerview)

    }

    /**
     * super is not called, so leaving the screen is left to ShowAdsClock.
     */
    override fun onBackPressed() {
            ShowAdsClock.mediationBackPressedSimpleLocation(
                this@WallpaperDetails,
                LoadAdsClock.admobInterstitialAd,
                binding.adView
            )
    }



    private fun initBannerAd() {
        LoadAdsClock.loadBannerAdMob(
            binding.bannerAd.adContainer,
            binding.bannerID,
            this
        )
    }



    /**
     * Repeats the header setup from onCreate for the new page; a position outside photos throws.
     */
    override fun onScroll(position: Int) {
        postion=position
        isDown=true
        binding.userName.text=photos?.get(postion)!!.user
        Glide.with(this).load(photos!![postion].userImageURL).into(binding.userImg)
        Glide.with(this).load(photos!![postion].largeImageURL).apply(RequestOptions.bitmapTransform(
            BlurTransformation(5,10))).into(binding.backImg)

    }


}
