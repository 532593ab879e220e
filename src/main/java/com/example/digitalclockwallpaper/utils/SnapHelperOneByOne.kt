/*
 * Both behaviours rest on LinearSnapHelper's findSnapView. findTargetSnapPosition moves at most
 * one position from the view it picks. A scroll listener added on attach asks it again once the
 * list is idle, so the callback hears where the list settled rather than the fling's target.
 */
package com.example.digitalclockwallpaper.utils

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.example.digitalclockwallpaper.interfaces.onScrollCallback
import kotlin.math.sign

/**
 * Snaps a horizontal list one item per fling, and reports the item it settles on through onScroll.
 */
class SnapHelperOneByOne(private val callback: onScrollCallback) : LinearSnapHelper() {

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        // NO_POSITION gives the fling no snap target, so the helper does not take over that fling.
        val current = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        // Only the sign of velocityX counts, so any fling moves one step left or right and
        // vertical velocity is ignored. Example: snapped on item 3 of 5 with velocityX 2400 gives
        // 4; on item 4 the result is coerced back to 4.
        return (layoutManager.getPosition(current) + velocityX.sign).coerceIn(0, layoutManager.itemCount - 1)
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.layoutManager ?: return
                // Drags and settling are skipped, so the callback fires once per stop.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                findSnapView(layoutManager)?.let { callback.onScroll(layoutManager.getPosition(it)) }
            }
        })
    }
}
