package com.example.digitalclockwallpaper.model

import android.view.View

/**
 * A live clock row: the clock's own view and the clock id that the preview reads.
 */
data class LiveClockModel(val view: View, val clockNumber: Int)
