package com.example.digitalclockwallpaper.clockliveview

import android.content.Context
import android.util.AttributeSet
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.utils.Constants

/**
 * The live wallpaper of the desert clocks, ids 1 to 6: the plain layout of DesertClockPreview over
 * desertN_bg.webp. The engine sends every other clock it has no branch for here too (the mountain
 * clocks), drawn over desert1_bg.webp.
 */
class DesertClockLive @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemeClockLive(context, attrs, defStyleAttr, R.font.gothic, "desert", Constants.desertClock)
