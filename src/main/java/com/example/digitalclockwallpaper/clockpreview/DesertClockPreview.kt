package com.example.digitalclockwallpaper.clockpreview

import android.content.Context
import android.util.AttributeSet
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.utils.Constants

/**
 * Preview of the six desert clocks, ids 1 to 6: the plain layout
 * over desertN_bg.webp.
 */
class DesertClockPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemeClockPreview(context, attrs, defStyleAttr, R.font.gothic, "desert", Constants.desertClock)
