/*
 * Builds a settings screen whose rows each start one action: removing this app's live wallpaper,
 * emailing feedback, opening the privacy screen, rating the app, browsing more apps and sharing
 * the app. On API 23 and up, wallpaper removal first needs the write-settings permission, and
 * below API 23 that row does nothing. Every external launch sits in a try block, so a missing
 * handler app only leads to a logged exception. Back navigation goes through the ad helper instead
 * of the default behaviour, and one toast reference keeps messages from piling up.
 */
package com.example.digitalclockwallpaper.ui

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.AdsWallpaper.ShowAdsClock
import com.example.digitalclockwallpaper.databinding.ActivitySettingsBinding
import java.io.IOException

class SettingsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener is attached, so the !! dereferences in the click
     * handlers and in onBackPressed hold once the screen exists.
     */
    var binding: ActivitySettingsBinding? = null
    /**
     * Holds the last toast so that showToast can cancel it before it shows the next one.
     */
    private var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding!!.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding!!.llRemoveWallpaper.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without the permission, the user is sent to the system settings screen for this
                // package and the handler stops there. Removal only happens on a later click,
                // after the permission is granted.
                if (!Settings.System.canWrite(applicationContext)) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:$packageName")
                    )
                    startActivityForResult(intent, 200)
                } else {
                    val wallpaperManager = WallpaperManager.getInstance(applicationContext)
                    val wallpaperInfo = wallpaperManager.wallpaperInfo
                    // wallpaperInfo is null when no live wallpaper is active, and a live wallpaper
                    // from another package is left untouched.
                    if (wallpaperInfo == null || wallpaperInfo.packageName != packageName) {
                        showToast("No Wallpaper Found")
                    } else {
                        showToast("Wallpaper Removed")
                        // Only this app's live wallpaper is reset to the system default.
                        try {
                            wallpaperManager.clear()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        binding!!.llFeedback.setOnClickListener {
            try {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
                val emailIntent = Intent(
                    Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@mail.example", null
                    )
                )
                emailIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Feedback "
                )
                emailIntent.putExtra(Intent.EXTRA_TEXT, "body")
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        binding!!.llPrivacyPolicy.setOnClickListener {
            try {
                val i = Intent(this@SettingsActivity, PrivacyPolicey::class.java)
                startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding!!.llRateUs.setOnClickListener {
            try {
                // The market scheme needs a store app. If none is installed, the exception is only
                // logged and nothing is shown.
                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        binding!!.llMoreApps.setOnClickListener {
            try {
                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample_Studio")
                )

                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        binding!!.llTellFriend.setOnClickListener {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Digital Clock Wallpaper")
                // Built from a fixed package id, not from packageName, so the shared link does not
                // follow the running app's id.
                val APP_URL = "https://play.google.com/store/apps/details?id=" + "com.digitalclock.digitalclocklivewallpaper"
                // The interpolated newlines become real line breaks before trimIndent runs, so the
                // text keeps an empty first line and a blank line before the link.
                val Body = """
                    ${"\n"}Let me recommend you this application${"\n"}${"\n"}${APP_URL}
                    
                    
                    """.trimIndent()
                shareIntent.putExtra(Intent.EXTRA_TEXT, Body)
                startActivity(Intent.createChooser(shareIntent, "choose one"))
            } catch (e: Exception) {
            }
        }
    }


    private fun showToast(message: String, toastLength: Int = Toast.LENGTH_SHORT) {
        toast?.cancel()
        toast = Toast.makeText(this, message, toastLength)
        toast?.show()
    }

    /**
     * super.onBackPressed is not called, so whether this screen closes is left to the helper,
     * which also receives the cached interstitial and this screen's ad view.
     */
    override fun onBackPressed() {
        ShowAdsClock.mediationBackPressedSimpleLocation(
            this,
            LoadAdsClock.admobInterstitialAd,
            binding!!.adView
        )
    }
}
