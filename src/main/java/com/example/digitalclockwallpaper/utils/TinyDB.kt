package com.example.digitalclockwallpaper.utils

import android.content.Context
import android.preference.PreferenceManager

/**
 * The app's small key-value store, over the default SharedPreferences. A missing key reads as 0 or
 * false.
 */
@Suppress("DEPRECATION")
class TinyDB(appContext: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)
}
