/*
 * Hosts live clock views that already exist inside each LiveClockModel, moving that single View
 * into the bound row's ConstraintLayout. Because one View instance moves between rows, binding
 * detaches it from its old parent and clears the row before adding it. A tap saves clockNumber in
 * TinyDB under "clockId" and starts PreviewActivity directly, with no ad step.
 */
package com.example.digitalclockwallpaper.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.model.LiveClockModel
import com.example.digitalclockwallpaper.ui.PreviewActivity
import com.example.digitalclockwallpaper.utils.TinyDB

class LiveClockAdapter(private val digitalClock: List<LiveClockModel>,private val context: Context): RecyclerView.Adapter<LiveClockAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This lookup is nullable, but binding force-unwraps it, so row_clock must contain a
         * ConstraintLayout with the id ivClock.
         */
        val ivIcon: ConstraintLayout? = itemView.findViewById(R.id.ivClock)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.row_clock,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val digitalClockList=digitalClock[position]
        // A live clock view can only have one parent, so detach it from the previous row first
        if (digitalClockList.view.parent != null) {
            (digitalClockList.view.parent as ViewGroup).removeView(digitalClockList.view)
        }
        // A recycled row still hosts the clock it was bound to before
        holder.ivIcon!!.removeAllViews()
        // The model's own View is added, not a copy, so it shows in only one row at a time.
        holder.ivIcon!!.addView(digitalClockList.view)
        holder.itemView.setOnClickListener {

            TinyDB(context).putInt("clockId",digitalClockList.clockNumber)
            // The activity is started from the adapter's context with no new-task flag, so this
            // relies on that context being an Activity.
            context.startActivity(Intent(context,PreviewActivity::class.java))
        }

    }

    override fun getItemCount(): Int {
        return digitalClock.size
    }

}
