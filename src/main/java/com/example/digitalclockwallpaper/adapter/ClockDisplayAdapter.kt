/*
 * Shows a list of static clock previews, each loaded by Glide from a ClockModel's drawable into
 * the row's image. A tap saves that clock's id in TinyDB under "clockId" and builds an intent for
 * PreviewActivity. The intent goes to ShowAdsClock.simpleAdsClockAdmobActivity together with the
 * preloaded interstitial and the banner container held in AllClocksActivity.adView. The adapter's
 * context must be an Activity, and AllClocksActivity.adView must be set before any row is tapped,
 * because the click handler casts the first and force-unwraps the second.
 */
package com.example.digitalclockwallpaper.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.AdsWallpaper.ShowAdsClock
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.model.ClockModel
import com.example.digitalclockwallpaper.ui.AllClocksActivity
import com.example.digitalclockwallpaper.ui.PreviewActivity
import com.example.digitalclockwallpaper.utils.TinyDB

class ClockDisplayAdapter(private val digitalClock: List<ClockModel>,private val context: Context): RecyclerView.Adapter<ClockDisplayAdapter.ViewHolder>() {

    private val empty=2
    private val typePost=1
    private var typeAds=0
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This lookup is nullable, but onBindViewHolder force-unwraps it, so row_clocks must
         * contain an ImageView with the id ivClock.
         */
        val ivIcon: ImageView? = itemView.findViewById(R.id.ivClock)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.row_clocks,parent,false)
        return ViewHolder(view!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val digitalClockList=digitalClock[position]
        Glide.with(context)
            .load(digitalClockList.drawable)
            .into(holder.ivIcon!!)
        holder.itemView.setOnClickListener {
            TinyDB(context).putInt("clockId",digitalClockList.clockId)
            val intent=Intent(context, PreviewActivity::class.java)
            // The from label carries the row index, so position 3 yields "AllClocks to 3 Clock".
            ShowAdsClock.simpleAdsClockAdmobActivity(context = context as Activity,LoadAdsClock.admobInterstitialAd,intent,from = "AllClocks to $position Clock",AllClocksActivity.adView!!)
        }

    }

    override fun getItemCount(): Int {
        return digitalClock.size
    }

}
