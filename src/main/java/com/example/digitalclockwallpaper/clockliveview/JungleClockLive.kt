package com.example.digitalclockwallpaper.clockliveview

import android.content.Context
import android.util.AttributeSet
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.utils.Constants

/**
 * The live wallpaper of the jungle clocks, ids 7 to 12: the plain layout of JungleClockPreview over
 * jungleN_bg.webp.
 */
class JungleClockLive @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemeClockLive(context, attrs, defStyleAttr, R.font.jungle, "jungle", Constants.jungleClock)
