package com.example.digitalclockwallpaper.clockliveview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.clockpreview.SportsClockPreview
import com.example.digitalclockwallpaper.utils.Constants

/**
 * The live wallpaper of the sports clocks, ids 19 to 24, over sportN_bg.webp: each with the text
 * layout and font that SportsClockPreview draws, so the wallpaper looks like its preview.
 */
class SportsClockLive @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemeClockLive(context, attrs, defStyleAttr, R.font.sports, "sport", Constants.sportsClock) {
    private val preview = SportsClockPreview(context)

    override fun drawDigital(canvas: Canvas) {
        preview.xAxis = xAxis
        preview.yAxis = yAxis
        preview.drawDigital(canvas)
    }
}
