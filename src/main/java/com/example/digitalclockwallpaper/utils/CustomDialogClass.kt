package com.example.digitalclockwallpaper.utils

import android.app.Activity
import android.app.Dialog
import com.example.digitalclockwallpaper.R

/**
 * The loading dialog shown while a page of wallpapers is fetched. Only dismiss() closes it.
 */
class CustomDialogClass(activity: Activity) : Dialog(activity, R.style.DialogStyle) {
    init {
        setContentView(R.layout.loading_dialog)
        setCancelable(false)
    }
}
