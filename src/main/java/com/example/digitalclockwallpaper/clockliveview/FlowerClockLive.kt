package com.example.digitalclockwallpaper.clockliveview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.clockpreview.FlowerClockPreview
import com.example.digitalclockwallpaper.utils.Constants

/**
 * The live wallpaper of the flower clocks, ids 37 to 42, over flowerN_bg.webp: each with the text
 * layout and font that FlowerClockPreview draws, so the wallpaper looks like its preview.
 */
class FlowerClockLive @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemeClockLive(context, attrs, defStyleAttr, R.font.american_captain, "flower", Constants.flowerClock) {
    private val preview = FlowerClockPreview(context)

    override fun drawDigital(canvas: Canvas) {
        preview.xAxis = xAxis
        preview.yAxis = yAxis
        preview.drawDigital(canvas)
    }
}
