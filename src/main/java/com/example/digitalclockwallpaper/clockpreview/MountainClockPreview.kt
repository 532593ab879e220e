package com.example.digitalclockwallpaper.clockpreview

import android.content.Context
import android.util.AttributeSet
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.utils.Constants

/**
 * Preview of the six mountain clocks, ids 43 to 48: the plain
 * layout over mountainN_bg.webp.
 */
class MountainClockPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemeClockPreview(context, attrs, defStyleAttr, R.font.montserrat_bold, "mountain", Constants.mountainClock)
