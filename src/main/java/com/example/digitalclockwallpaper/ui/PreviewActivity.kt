/*
 * Shows a full-screen preview of the clock picked elsewhere and lets the user install it as the
 * live wallpaper. onCreate reads the saved clockId into position, loads the banner ad and shows
 * Constants.backImage if one is set. It then calls displayClock(), which maps position onto one of
 * eight preview views and wires btnSetWallpaper. A tap there goes through setLiveClock to
 * addLiveClock on an IO coroutine, which checks the write-settings permission, stores ids in
 * TinyDB and opens the live wallpaper chooser for LiveWallpaperService. Going to
 * WallpapersActivity and going back both pass through ShowAdsClock helpers along with the loaded
 * interstitial ad.
 */
package com.example.digitalclockwallpaper.ui

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintSet
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.AdsWallpaper.ShowAdsClock
import com.example.digitalclockwallpaper.clockpreview.AirPlaneClockPreview
import com.example.digitalclockwallpaper.clockpreview.DarkClockPreview
import com.example.digitalclockwallpaper.clockpreview.DesertClockPreview
import com.example.digitalclockwallpaper.clockpreview.FlowerClockPreview
import com.example.digitalclockwallpaper.clockpreview.JungleClockPreview
import com.example.digitalclockwallpaper.clockpreview.MountainClockPreview
import com.example.digitalclockwallpaper.clockpreview.SnowClockPreview
import com.example.digitalclockwallpaper.clockpreview.SportsClockPreview
import com.example.digitalclockwallpaper.databinding.ActivityPreviewBinding
import com.example.digitalclockwallpaper.livewallpaper.LiveWallpaperService
import com.example.digitalclockwallpaper.ui.fragment.WallpapersActivity
import com.example.digitalclockwallpaper.utils.Constants
import com.example.digitalclockwallpaper.utils.TinyDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * Shares state with other screens through Constants: it reads backImage and writes selectedClock.
 */
class PreviewActivity : AppCompatActivity() {

    /**
     * Clock id read from the TinyDB key "clockId" in onCreate. displayClock handles 1 to 48, and
     * addLiveClock writes it back under "position".
     */
    var position = 0
    /**
     * Created in onCreate. addLiveClock dereferences it with !!, so a click can only be handled
     * after onCreate has run.
     */
    var tinyDB: TinyDB? = null
    /**
     * Set in onCreate before any other method runs. Most uses assert it is non-null with !!.
     */
    private var binding: ActivityPreviewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreviewBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Runs before tinyDB is created because it only needs binding, which setContentView has
        // already used.
        initBannerAd()

        tinyDB = TinyDB(applicationContext)
        position = tinyDB!!.getInt("clockId")

        // A background bitmap already held in Constants.backImage is shown and the picker button
        // is hidden. Otherwise the button stays visible so a background can be picked.
        if (Constants.backImage != null) {
            binding!!.showImage.setImageBitmap(Constants.backImage)
            binding!!.btnSelectBG.visibility = View.GONE

        } else {
            binding!!.btnSelectBG.visibility = View.VISIBLE
        }

        // open the wallpaper list, with an interstitial ad
        binding!!.btnSelectBG.setOnClickListener {

            val intent = Intent(this, WallpapersActivity::class.java)
            // The intent is not started here. It is passed to ShowAdsClock together with the
            // interstitial ad, a label string and adView.
            ShowAdsClock.simpleAdsClockAdmobActivity(this, LoadAdsClock.admobInterstitialAd, intent,
                "Clock Preview To Wallpapers", binding!!.adView)

        }

        // Clock Views Here

        displayClock()

        // Sends the on-screen back arrow through the same overridden back handling as the system
        // back key.
        binding?.ivBack?.setOnClickListener { onBackPressed() }
    }

    /**
     * Replaces the default back handling with ShowAdsClock.mediationBackPressedSimpleLocation.
     * super.onBackPressed() is not called here, so whether the activity finishes depends on that
     * helper.
     */
    override fun onBackPressed() {
        ShowAdsClock.mediationBackPressedSimpleLocation(this,
            LoadAdsClock.admobInterstitialAd, binding!!.adView)

    }

    /**
     * Loads an AdMob banner into bannerAd.adContainer using binding.bannerID. It needs binding, so
     * it must run after setContentView.
     */
    private fun initBannerAd() {

        // Show Banner ad Here
        LoadAdsClock.loadBannerAdMob(
            binding!!.bannerAd.adContainer, binding!!.bannerID, this
        )

    }


    /**
     * Maps position onto a preview in blocks of six: 1-6 Desert, 7-12 Jungle, 13-18 Snow, 19-24
     * Sports, 25-30 AirPlane, 31-36 Dark, 37-42 Flower, 43-48 Mountain. Constants.selectedClock
     * gets the exact position, while setLiveClock gets the block's first id, ((position - 1) / 6)
     * * 6 + 1. For position 9 that is (8 / 6) * 6 + 1 = 7.
     */
    private fun displayClock() {
        when (position) {
            // Every branch does the same three steps: publish the exact id, add the preview view,
            // and bind the set button to the block's first id.
            1 -> {
                Constants.selectedClock = 1
                displayClock(DesertClockPreview(this))
                // Each branch sets the listener on the same button. displayClock runs once per
                // onCreate, so only one listener is attached.
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(1)
                }

            }
            2 -> {
                Constants.selectedClock = 2
                displayClock(DesertClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(1)
                }
            }
            3 -> {
                Constants.selectedClock = 3
                displayClock(DesertClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(1)
                }
            }
            4 -> {
                Constants.selectedClock = 4
                displayClock(DesertClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(1)
                }
            }

            5 -> {
                Constants.selectedClock = 5
                displayClock(DesertClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(1)
                }
            }

            6 -> {
                Constants.selectedClock = 6
                displayClock(DesertClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(1)
                }
            }
            // Start of the second block. From here through 12, setLiveClock receives 7 rather than
            // the position itself.
            7 -> {
                Constants.selectedClock = 7
                displayClock(JungleClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(7)
                }
            }
            8 -> {
                Constants.selectedClock = 8
                displayClock(JungleClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(7)
                }
            }

            9 -> {
                Constants.selectedClock = 9
                displayClock(JungleClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(7)
                }
            }

            10 -> {
                Constants.selectedClock = 10
                displayClock(JungleClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(7)
                }
            }

            11 -> {
                Constants.selectedClock = 11
                displayClock(JungleClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(7)
                }
            }

            12 -> {
                Constants.selectedClock = 12
                displayClock(JungleClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(7)
                }
            }
            13 -> {
                Constants.selectedClock = 13
                displayClock(SnowClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(13)
                }
            }
            14 -> {
                Constants.selectedClock = 14
                displayClock(SnowClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(13)
                }
            }
            15 -> {
                Constants.selectedClock = 15
                displayClock(SnowClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(13)
                }
            }
            16 -> {
                Constants.selectedClock = 16
                displayClock(SnowClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(13)
                }
            }
            17 -> {
                Constants.selectedClock = 17
                displayClock(SnowClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(13)
                }
            }
            18 -> {
                Constants.selectedClock = 18
                displayClock(SnowClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(13)
                }
            }
            19 -> {
                Constants.selectedClock = 19
                displayClock(SportsClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(19)
                }
            }
            20 -> {
                Constants.selectedClock = 20
                displayClock(SportsClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(19)
                }
            }

            21 -> {
                Constants.selectedClock = 21
                displayClock(SportsClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(19)
                }
            }

            22 -> {
                Constants.selectedClock = 22
                displayClock(SportsClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(19)
                }
            }

            23 -> {
                Constants.selectedClock = 23
                displayClock(SportsClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(19)
                }
            }

            24 -> {
                Constants.selectedClock = 24
                displayClock(SportsClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(19)
                }
            }
            25 -> {
                Constants.selectedClock = 25
                displayClock(AirPlaneClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(25)
                }
            }
            26 -> {
                Constants.selectedClock = 26
                displayClock(AirPlaneClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(25)
                }
            }

            27 -> {
                Constants.selectedClock = 27
                displayClock(AirPlaneClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(25)
                }
            }

            28 -> {
                Constants.selectedClock = 28
                displayClock(AirPlaneClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(25)
                }
            }

            29 -> {
                Constants.selectedClock = 29
                displayClock(AirPlaneClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(25)
                }
            }

            30 -> {
                Constants.selectedClock = 30
                displayClock(AirPlaneClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(25)
                }
            }

            31 -> {
                Constants.selectedClock = 31
                displayClock(DarkClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(31)
                }
            }
            32 -> {
                Constants.selectedClock = 32
                displayClock(DarkClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(31)
                }
            }
            33 -> {
                Constants.selectedClock = 33
                displayClock(DarkClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(31)
                }
            }
            34 -> {
                Constants.selectedClock = 34
                displayClock(DarkClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(31)
                }
            }
            35 -> {
                Constants.selectedClock = 35
                displayClock(DarkClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(31)
                }
            }
            36 -> {
                Constants.selectedClock = 36
                displayClock(DarkClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(31)
                }
            }

            37 -> {
                Constants.selectedClock = 37
                displayClock(FlowerClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(37)
                }
            }

            38 -> {
                Constants.selectedClock = 38
                displayClock(FlowerClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(37)
                }
            }

            39 -> {
                Constants.selectedClock = 39
                displayClock(FlowerClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(37)
                }
            }

            40 -> {
                Constants.selectedClock = 40
                displayClock(FlowerClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(37)
                }
            }

            41 -> {
                Constants.selectedClock = 41
                displayClock(FlowerClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(37)
                }
            }

            42 -> {
                Constants.selectedClock = 42
                displayClock(FlowerClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(37)
                }
            }

            43 -> {
                Constants.selectedClock = 43
                displayClock(MountainClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(43)
                }
            }

            44 -> {
                Constants.selectedClock = 44
                displayClock(MountainClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(43)
                }
            }

            45 -> {
                Constants.selectedClock = 45
                displayClock(MountainClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(43)
                }
            }

            46 -> {
                Constants.selectedClock = 46
                displayClock(MountainClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(43)
                }
            }

            47 -> {
                Constants.selectedClock = 47
                displayClock(MountainClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(43)
                }
            }

            // Last handled id. Any other position, including 0, falls to the empty else: no
            // preview is added, btnSetWallpaper gets no listener, and Constants.selectedClock
            // keeps its previous value.
            48 -> {
                Constants.selectedClock = 48
                displayClock(MountainClockPreview(this))
                binding!!.btnSetWallpaper.setOnClickListener {
                    setLiveClock(43)
                }
            }
            else -> {}
        }
    }

    // Functions For Live Wallpaper Here

    private fun setLiveClock(folderClock: Int) {
        // Runs addLiveClock on an IO-dispatcher coroutine, so the permission check, the
        // wallpaper clear and the tinyDB writes happen off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // folderClock is the block's first id chosen in displayClock, for example 7 for
            // positions 7 to 12.
            addLiveClock(folderClock)
        }
    }

    /**
     * Suppresses the deprecation warning for startActivityForResult, which is used twice below.
     */
    @Suppress("DEPRECATION")
    private fun addLiveClock(folderClock: Int) {
        // The catch below covers both the settings-screen launch and the chooser launch. On API
        // levels below M the try body does nothing at all.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without WRITE_SETTINGS access, this call only opens this app's settings page
                // with request code 200 and returns. The wallpaper steps run on a later call, once
                // canWrite is true.
                if (!Settings.System.canWrite(applicationContext)) {
                    val intent: Intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(
                        Uri.parse("package:$packageName")
                    )
                    startActivityForResult(intent, 200)
                } else {
                    val wm = WallpaperManager.getInstance(applicationContext)
                    val mWallpaperInfo = wm.wallpaperInfo
                    // The active live wallpaper is cleared only when it comes from this package.
                    // An IOException from clear is printed, and the method still goes on to open
                    // the chooser.
                    if (mWallpaperInfo != null && mWallpaperInfo.packageName == packageName) {
                        try {
                            wm.clear()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    // Names LiveWallpaperService in this app as the wallpaper the chooser should
                    // preselect.
                    val component =
                        ComponentName(
                            applicationContext, LiveWallpaperService::class.java
                        )
                    // This assigns the activity's own intent property, not a local, so getIntent()
                    // afterwards returns this chooser intent.
                    intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    intent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        component
                    )
                    // Both values are written before the chooser opens. "position" gets the exact
                    // clock id and "live_clocks" gets the block's first id passed in, for example
                    // 9 and 7.
                    tinyDB!!.putInt("position", position)
                    tinyDB!!.putInt("live_clocks", folderClock)
                    // Request code 100 marks the chooser launch and keeps it apart from 200, the
                    // permission screen.
                    startActivityForResult(intent, 100)
                }
            }
        } catch (e: ActivityNotFoundException) {
            // Reached when no activity handles the settings or chooser intent. It tries a custom
            // wallpaper action, again stored in the activity's intent property, and only prints
            // the trace if that fails as well.
            try {
                intent = Intent()
                intent.action = "com.bn.nook.CHANGE_WALLPAPER"
                startActivity(intent)
            } catch (e1: ActivityNotFoundException) {
                e1.printStackTrace()
            }
        }
    }


    // Display Clock Function Here

    private fun displayClock(view: View) {
        // A generated id is needed because ConstraintSet refers to views only by id.
        view.id = View.generateViewId()

        // The parent converts this 0x0 size into its own layout params, where it acts as
        // match-constraint. The four connects below then stretch the view to fill addView.
        view.layoutParams = LinearLayoutCompat.LayoutParams(0, 0)

        // Index 0 puts the preview before the other children, so children added later draw over
        // it.
        binding!!.addView.addView(view, 0)
        val constraintSet = ConstraintSet()
        // clone copies the current constraints of every child, so applyTo below keeps the existing
        // layout of the other views.
        constraintSet.clone(binding!!.addView)
        constraintSet.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraintSet.connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
        constraintSet.connect(
            view.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
        constraintSet.connect(
            view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)

        // The constraints take effect only here. Without applyTo the preview would keep its 0x0
        // size.
        constraintSet.applyTo(binding!!.addView)

    }

}
