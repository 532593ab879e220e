package com.example.digitalclockwallpaper.model

/**
 * A clock in a catalogue grid: its thumbnail (an asset URL) and the clock id that the preview reads.
 */
data class ClockModel(val drawable: String, val clockId: Int)
