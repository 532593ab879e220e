/*
 * A one-method callback that hands its implementer a single Int position.
 */
package com.example.digitalclockwallpaper.interfaces

interface onScrollCallback {
    fun onScroll(position : Int)
}
