package com.example.digitalclockwallpaper.clockpreview

import android.content.Context
import android.util.AttributeSet
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.utils.Constants

/**
 * Preview of the six jungle clocks, ids 7 to 12: the plain layout
 * over jungleN_bg.webp.
 */
class JungleClockPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemeClockPreview(context, attrs, defStyleAttr, R.font.jungle, "jungle", Constants.jungleClock)
