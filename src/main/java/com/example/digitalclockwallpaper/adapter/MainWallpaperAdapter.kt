/*
 * Shows a paged grid of wallpapers from a list of Hit. Each row loads largeImageURL through
 * ImageLoaderWithPercentage, which drives the row's progress bar and percentage text. Binding the
 * row 20 places before the end calls oncall.onPhotoCall to fetch the next page. A tap sends the
 * whole list and the tapped index to WallpaperDetails through ShowAdsClock, using the banner
 * container passed in.
 */
package com.example.digitalclockwallpaper.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.example.digitalclockwallpaper.interfaces.NextPageCall
import com.example.digitalclockwallpaper.model.Hit
import com.example.digitalclockwallpaper.ui.WallpaperDetails
import com.example.digitalclockwallpaper.utils.ImageLoaderWithPercentage

/**
 * The list is held by reference, so items appended by whoever handles onPhotoCall show up here
 * once the adapter is notified.
 */
class MainWallpaperAdapter(private val context: Context,private var list:ArrayList<Hit>, val adView: LinearLayout,var oncall : NextPageCall): RecyclerView.Adapter<MainWallpaperAdapter.ViewHolder>() {


    class ViewHolder(holderItem: View) : RecyclerView.ViewHolder(holderItem){
        val walImage = holderItem.findViewById<ImageView>(R.id.wallpaperImage)
        val progress = holderItem.findViewById<ProgressBar>(R.id.progressbar)
        val textprogress = holderItem.findViewById<TextView>(R.id.percentage)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.popularpic_card, parent, false)
        return ViewHolder(v!!)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Example: with 60 items, the next page is requested when position 40 is bound. Because
        // only exact equality counts, a list of fewer than 20 items never asks for more.
        // Request the next page shortly before the end of the list is reached
        if(position == list.size - 20 ){
            oncall.onPhotoCall()
        }

        // The image is center-cropped, loaded at high priority, and replaced by ic_pic_error if
        // the load fails.
        val options = RequestOptions()
            .centerCrop().error(R.drawable.ic_pic_error)
            .priority(Priority.HIGH)

        ImageLoaderWithPercentage(holder.walImage,holder.progress,holder.textprogress).load(list[position].largeImageURL,options)

        holder.itemView.setOnClickListener {
            val intent =  Intent(context,WallpaperDetails::class.java)

            // The whole list goes into the intent, where ArrayList matches the Serializable
            // overload of putExtra, and the tapped index goes under "pos" so the receiver can open
            // at that item.
            intent.putExtra("data", list)
            intent.putExtra("pos",position)
            // This is the same ad-then-navigate path as the clock adapters, labelled "Main To
            // Wallpapers".
            ShowAdsClock.simpleAdsClockAdmobActivity(holder.itemView.context as Activity,LoadAdsClock.admobInterstitialAd,intent,"Main To Wallpapers",adView)
        }

    }


    override fun getItemCount(): Int {
       return list.size
    }

}
