package com.example.digitalclockwallpaper.clockpreview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.clockliveview.AirPlaneClockLive
import com.example.digitalclockwallpaper.utils.Constants

/**
 * Preview of the six airplane clocks, ids 25 to 30, over airplanN_bg.webp: each with the text
 * layout that its live wallpaper, AirPlaneClockLive, draws.
 */
class AirPlaneClockPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemeClockPreview(context, attrs, defStyleAttr, R.font.bahnschrift, "airplan", Constants.airPlaneClock) {
    private val live = AirPlaneClockLive(context)

    override fun drawDigital(canvas: Canvas) {
        live.xAxis = xAxis
        live.yAxis = yAxis
        live.drawDigital(canvas)
    }
}
