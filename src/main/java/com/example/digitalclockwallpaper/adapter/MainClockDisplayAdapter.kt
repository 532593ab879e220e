/*
 * Shows static clock previews on the main screen. Glide loads each ClockModel's drawable into the
 * row image. A tap saves the clock's id in TinyDB under "clockId" and sends a PreviewActivity
 * intent through ShowAdsClock.simpleAdsClockAdmobActivity, using the preloaded interstitial and
 * the banner container given to the constructor. The context must be an Activity, because the
 * click handler casts it.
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
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.AdsWallpaper.ShowAdsClock
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.model.ClockModel
import com.example.digitalclockwallpaper.ui.PreviewActivity
import com.example.digitalclockwallpaper.utils.TinyDB

class MainClockDisplayAdapter(
    private val digitalClock: List<ClockModel>,
    private val context: Context,
    val adView: LinearLayout
) : RecyclerView.Adapter<MainClockDisplayAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The type is non-null, so a row_clocks layout without ivClock fails when the holder is
         * created rather than when a row is bound.
         */
        val ivIcon: ImageView = itemView.findViewById(R.id.ivClock)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_clocks, parent, false)
        return ViewHolder(view!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val digitalClockList = digitalClock[position]

        Glide.with(context)
            .load(digitalClockList.drawable)
            .into(holder.ivIcon)

        // The listener is replaced on each bind, so a recycled row always acts for its current
        // clock.
        holder.itemView.setOnClickListener {
            TinyDB(context).putInt("clockId", digitalClockList.clockId)
            val intent = Intent(context, PreviewActivity::class.java)
            // The from label carries the row index, so position 0 yields "Main to 0 Clock".
            ShowAdsClock.simpleAdsClockAdmobActivity(
                context = context as Activity,
                admobInterstitialAd = LoadAdsClock.admobInterstitialAd,
                intent = intent,
                from = "Main to $position Clock", adView
            )
        }
    }

    override fun getItemCount(): Int {
        return digitalClock.size
    }

}
