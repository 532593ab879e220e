/*
 * Builds the home screen: it inflates the binding, looks up owned in-app purchases, loads a native
 * ad into the layout, asks for notification permission and wires every button. Each navigation tap
 * builds an Intent and passes it, together with the interstitial held in LoadAdsClock and the
 * banner view, to ShowAdsClock.simpleAdsClockAdmobActivity instead of calling startActivity here.
 * A two-column grid shows four preset clocks through MainClockDisplayAdapter. Back opens an exit
 * dialog that cannot be cancelled, and its confirm button closes the task. The binding must be set
 * before any listener runs, since the listeners dereference it with !!.
 */
package com.example.digitalclockwallpaper.ui

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.AdsWallpaper.NativeClock
import com.example.digitalclockwallpaper.AdsWallpaper.ShowAdsClock
import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.adapter.MainClockDisplayAdapter
import com.example.digitalclockwallpaper.billing.InAppPurchaseBase
import com.example.digitalclockwallpaper.databinding.ActivityMainBinding
import com.example.digitalclockwallpaper.model.ClockModel
import com.example.digitalclockwallpaper.ui.fragment.WallpapersActivity
import com.example.digitalclockwallpaper.utils.Constants
import com.example.wallpaper.AdsWallpaper.PurchaseHelperClock

class MainActivity : InAppPurchaseBase() {


    /**
     * Null until onCreate inflates it; the listeners and navDrawerActions read it with !!, so
     * nothing may touch it before that point.
     */
    private var binding: ActivityMainBinding? = null

    /**
     * Created in onCreate; the premium icon's click handler reuses this same instance to start a
     * purchase.
     */
    var purchaseHelper: PurchaseHelperClock? = null

    /**
     * Keeps the last toast shown through showToast so that the next call can cancel it.
     */
    private var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        purchaseHelper = PurchaseHelperClock(this)
        purchaseHelper!!.fetchPurchasedInAppsFromConsole()
        // The cast throws ClassCastException if adViewUnified in the layout is not a FrameLayout.
        NativeClock.loadHoneyBeeMapNavigationAdmobNativeAdPriority(
            this, binding!!.adsNative.adViewUnified as FrameLayout
        )
        LoadAdsClock.preLoadAdsMap(this)
        askNotificationPermission()
        binding!!.wallpaperBtn.setOnClickListener {
            val intent = Intent(this, WallpapersActivity::class.java)
            // LoadAdsClock.admobInterstitialAd is read when the button is tapped, not when the
            // listener is set, so the value passed is whatever the field holds at that moment.
            ShowAdsClock.simpleAdsClockAdmobActivity(
                this,
                LoadAdsClock.admobInterstitialAd,
                intent,
                "Main To Wallpapers",
                binding!!.adView
            )
        }
        // Same target and label as wallpaperBtn, so both buttons lead to WallpapersActivity.
        binding!!.tryNow.setOnClickListener {
            val intent = Intent(this, WallpapersActivity::class.java)
            ShowAdsClock.simpleAdsClockAdmobActivity(
                this,
                LoadAdsClock.admobInterstitialAd,
                intent,
                "Main To Wallpapers",
                binding!!.adView
            )
        }

        navDrawerActions()
        binding?.ivPremium?.setOnClickListener {
            purchaseHelper!!.purchaseStreetViewClockAdsPackage()
        }

        binding?.tvAllClock?.setOnClickListener{
            val intent = Intent(this, AllClocksActivity::class.java)
            ShowAdsClock.simpleAdsClockAdmobActivity(
                this,
                LoadAdsClock.admobInterstitialAd,
                intent,
                "Main To AllClocks",
                binding!!.adView
            )
        }

        // Four fixed entries, each pairing an asset image URL with a Constants key; the list order
        // is the grid order.
        val clockList = arrayListOf(

            ClockModel("file:///android_asset/sports4.webp",Constants.sportsClock4),
            ClockModel("file:///android_asset/snow6.webp",Constants.snowClock1),
            ClockModel("file:///android_asset/jungle2.webp",Constants.jungleClock5),
            ClockModel("file:///android_asset/desert4.webp",Constants.desertClock3),

            )

        val adapter = MainClockDisplayAdapter(clockList, this,binding!!.adView)
        binding?.rvClocks?.adapter = adapter

        // Two spans, so the four clocks fill two rows of two.
        val layoutManager = GridLayoutManager(this, 2)

        binding!!.rvClocks.layoutManager = layoutManager
    }

    /**
     * Ask permission to post notifications
     */

    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Permission not Granted", Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * Runs only on API 33 and above, where POST_NOTIFICATIONS is a runtime permission; if it is
     * already granted, no prompt or toast appears.
     */
    private fun askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The result arrives in the launcher callback, which was registered as a property
                // initializer during construction, before onCreate calls this.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }


    // MENU BUTTON OPENS SETTINGS
    private fun navDrawerActions() {

        binding!!.ivMenu.setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            ShowAdsClock.simpleAdsClockAdmobActivity(
                this,
                LoadAdsClock.admobInterstitialAd,
                intent,
                "Main To AllClocks",
                binding!!.adView
            )
        }
    }


    //    CUSTOM TOAST TO AVOID SHOWING MULTIPLE TOASTS
    private fun showToast(message: String, toastLength: Int = Toast.LENGTH_SHORT) {
        // Cancelling the previous toast makes rapid calls replace the message rather than queue
        // it; on the first call toast is null and nothing is cancelled.
        toast?.cancel()
        toast = Toast.makeText(this, message, toastLength)
        toast?.show()
    }

    override fun onBackPressed() {

        // super is not called, so back never closes this screen directly; only the dialog's
        // confirm button exits.
        showExitDialog()
    }

    //    EXIT DIALOG
    private fun showExitDialog() {
        try {
            val dialog = Dialog(this, R.style.DialogStyle)
            dialog.setContentView(R.layout.exit_dialog)

            // Back presses and outside taps cannot dismiss it, so the user must pick one of the
            // two buttons.
            dialog.setCancelable(false)

            val tvCancel: TextView = dialog.findViewById(R.id.tv_dialog_cancel)

            val tv_dialog_confirm: TextView = dialog.findViewById(R.id.tv_dialog_confirm)

            tvCancel.setOnClickListener {
                dialog.dismiss()
            }

            tv_dialog_confirm.setOnClickListener {
                dialog.dismiss()
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                finishAffinity()
            }

            dialog.show()

        } catch (e: Exception) {
            // A failure while building or showing the dialog is only logged, which leaves the user
            // on this screen.
            e.printStackTrace()
        }
    }

    companion object


}
