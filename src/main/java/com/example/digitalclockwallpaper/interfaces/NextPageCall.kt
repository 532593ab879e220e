/*
 * A one-method callback with no arguments and no result.
 */
package com.example.digitalclockwallpaper.interfaces

interface NextPageCall {
    fun onPhotoCall()
}
