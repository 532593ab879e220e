package com.example.digitalclockwallpaper.clockliveview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.clockpreview.DarkClockPreview
import com.example.digitalclockwallpaper.utils.Constants

/**
 * The live wallpaper of the dark clocks, ids 31 to 36, over darkN_bg.webp: each with the text
 * layout and font that DarkClockPreview draws, so the wallpaper looks like its preview.
 */
class DarkClockLive @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemeClockLive(context, attrs, defStyleAttr, R.font.gothic, "dark", Constants.darkClock) {
    private val preview = DarkClockPreview(context)

    override fun drawDigital(canvas: Canvas) {
        preview.xAxis = xAxis
        preview.yAxis = yAxis
        preview.drawDigital(canvas)
    }
}
