/*
 * Shows full-size wallpapers from a list of Hit. Each row hands its image, progress bar and
 * percentage text to ImageLoaderWithPercentage, which loads largeImageURL. A tap puts that URL
 * into an intent for SettingWallpaper under "url" and passes it through ShowAdsClock with the
 * banner container given to the constructor. The adapter also holds a helper that shortens counts
 * to a "k" form and a private scale-in animation.
 */
package com.example.digitalclockwallpaper.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.AdsWallpaper.ShowAdsClock
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.model.Hit
import com.example.digitalclockwallpaper.ui.SettingWallpaper
import com.example.digitalclockwallpaper.utils.ImageLoaderWithPercentage

class DetailWallpaperAdapter(private val context: Context,private var list:ArrayList<Hit>, val adView: LinearLayout): RecyclerView.Adapter<DetailWallpaperAdapter.PdfListHolder>() {


    var arrayAd : ArrayList<Int> = ArrayList()
    class PdfListHolder(holderItem: View) : RecyclerView.ViewHolder(holderItem){
        val walImage = holderItem.findViewById<ImageView>(R.id.deatilImg)
        val progress = holderItem.findViewById<ProgressBar>(R.id.progressbar)
        val textprogress = holderItem.findViewById<TextView>(R.id.percentage)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfListHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.detailwallpaper_card, parent, false)
        return PdfListHolder(v!!)
    }
    override fun onBindViewHolder(holder: PdfListHolder, position: Int) {

        // The image is center-cropped, loaded at high priority, and replaced by ic_pic_error if
        // the load fails.
        val options = RequestOptions()
            .centerCrop().error(R.drawable.ic_pic_error)
            .priority(Priority.HIGH)

        // A new loader is built on every bind, tied to this holder's three views, so a recycled
        // row shows progress for the image it is now bound to.
        ImageLoaderWithPercentage(holder.walImage,holder.progress,holder.textprogress).load(list[position].largeImageURL,options)

         // The position is captured at bind time, and list[position] is read only when the row is
         // tapped.
         holder.itemView.setOnClickListener {
            val intent = Intent(holder.itemView.context, SettingWallpaper::class.java)
             intent.putExtra("url",list[position].largeImageURL)
            ShowAdsClock.simpleAdsClockAdmobActivity(holder.itemView.context as Activity,LoadAdsClock.admobInterstitialAd,intent,"Wallpaper Detail To Wallpaper Setting",adView)
        }

    }

    /**
     * Values of 1000 or more are divided as floats and get a "k" suffix: 1500 gives "1.5k", 1000
     * gives "1.0k" and 12345 gives "12.345k". Smaller values, including negatives, are printed
     * unchanged, so 999 gives "999".
     */
    fun settingValues(value:Int):String{

        return if (value>=1000){
            "${value.div(1000f)}k"
        }else value.toString()
    }

    /**
     * Grows the view from zero to full size on both axes, pivoting on its own centre (0.5 relative
     * to self), over 1000 ms.
     */
    private fun setScaleAnimation(view: View) {
        val anim: ScaleAnimation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim.duration = 1000
        view.startAnimation(anim)
    }

    override fun getItemCount(): Int {
       return list.size
    }



}
