/*
 * Drives the app's ad and billing code through real activities under Robolectric. The tests set
 * LoadAdsClock's static counters by hand to choose whether a move is one that shows an
 * interstitial. Host starts the screens and runs the main looper until the awaited work is done.
 * Payment is made by writing ownership straight through AppBillingHelperClock, and purchases are
 * fed to onPurchasesUpdated directly.
 */
package com.example.digitalclockwallpaper

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.example.digitalclockwallpaper.AdsWallpaper.AppBillingHelperClock
import com.example.digitalclockwallpaper.AdsWallpaper.ClockAdsModel
import com.example.digitalclockwallpaper.AdsWallpaper.ClockMyApp
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.AdsWallpaper.NativeClock
import com.example.digitalclockwallpaper.ui.AllClocksActivity
import com.example.digitalclockwallpaper.ui.MainActivity
import com.example.digitalclockwallpaper.ui.SettingsActivity
import com.example.digitalclockwallpaper.ui.SplashScreen
import com.example.digitalclockwallpaper.ui.fragment.WallpapersActivity
import com.example.digitalclockwallpaper.utils.Constants
import com.example.wallpaper.AdsWallpaper.PurchaseHelperClock
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Jobs 13 to 15 and 18: ads on the ads stand-in, the remove-ads purchase, remote ad settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdsTest {
    /**
     * Launches through Host, then runs the looper for 300 ms so work posted during creation
     * finishes before any assertion.
     */
    private fun <T : Activity> open(type: Class<T>): T = Host.launch<T>(Intent(Host.app, type)).also { Host.run(300) }

    /**
     * nextStartedActivity consumes the intent it returns, so null here proves nothing further was
     * started.
     */
    private fun startedNow() = shadowOf(Host.app).nextStartedActivity?.component?.className

    @Test
    fun movesAndBackPressesReachTheirScreenWithAndWithoutAnInterstitial() {
        val main = open(MainActivity::class.java)
        Host.idleUntil("an interstitial") { LoadAdsClock.admobInterstitialAd != null }
        // With currentAds at 0 and nextAds at 3, this move shows no ad and AllClocksActivity
        // starts at once.
        LoadAdsClock.nextAds = 3
        LoadAdsClock.currentAds = 0
        main.findViewById<View>(R.id.tvAllClock).performClick()
        assertEquals(AllClocksActivity::class.java.name, startedNow())

        val shown = LoadAdsClock.admobInterstitialAd
        // Set to 2, this move is one that shows the ad. Nothing starts yet and the adView cover is
        // up; SettingsActivity starts later, and by then the cover is gone.
        LoadAdsClock.currentAds = 2
        main.findViewById<View>(R.id.ivMenu).performClick()
        val cover = main.findViewById<View>(R.id.adView)
        assertNull(startedNow())
        assertEquals(View.VISIBLE, cover.visibility)
        assertEquals(SettingsActivity::class.java.name, Host.nextStarted().component!!.className)
        assertEquals(View.GONE, cover.visibility)
        // The shown ad is used up, so a new, different instance must load before the back-press
        // part can show one.
        Host.idleUntil("the next interstitial") { LoadAdsClock.admobInterstitialAd.let { it != null && it !== shown } }

        val settings = open(SettingsActivity::class.java)
        // With no ad due, a back press finishes at once.
        settings.onBackPressed()
        assertTrue(settings.isFinishing)
        val again = open(SettingsActivity::class.java)
        // With an ad due, the activity stays open until the ad's flow ends and only then finishes.
        LoadAdsClock.currentAds = 2
        again.onBackPressed()
        assertFalse(again.isFinishing)
        Host.idleUntil("the back press after the ad") { again.isFinishing }
    }

    @Test
    fun bannersAndTheNativeAdFillWhileUnpaidAndNoAdIsRequestedWhenPaid() {
        val clocks = open(AllClocksActivity::class.java)
        assertTrue(clocks.findViewById<LinearLayout>(R.id.adContainer).getChildAt(0) is AdView)
        val main = open(MainActivity::class.java)
        assertTrue(main.findViewById<FrameLayout>(R.id.ad_view_unified).getChildAt(0) is NativeAdView)

        // Paid, as only a test may make it: billing (the stand-in) never sells remove-ads.
        AppBillingHelperClock(Host.app).setRemoveAdsOwned(true)
        // Cleared so the assertion below shows whether preLoadAdsMap loads an interstitial while
        // paid.
        LoadAdsClock.admobInterstitialAd = null
        val paid = open(AllClocksActivity::class.java)
        // Paid, the banner container gets no AdView and its holder is hidden.
        assertEquals(0, paid.findViewById<LinearLayout>(R.id.adContainer).childCount)
        assertEquals(View.GONE, paid.findViewById<View>(R.id.bannerID).visibility)
        LoadAdsClock.preLoadAdsMap(paid)
        Host.run(300)
        assertNull(LoadAdsClock.admobInterstitialAd)
        val nativeFrame = FrameLayout(paid)
        NativeClock.loadHoneyBeeMapNavigationAdmobNativeAdPriority(paid, nativeFrame)
        Host.run(300)
        // Paid, the native frame is hidden and left empty.
        assertEquals(View.GONE, nativeFrame.visibility)
        assertEquals(0, nativeFrame.childCount)
        // Paid, the splash moves to MainActivity at once. Running 10 s afterwards checks that its
        // timer starts nothing more.
        Host.launch<SplashScreen>(Intent(Host.app, SplashScreen::class.java))
        assertEquals(MainActivity::class.java.name, startedNow())
        Host.run(10_000)
        assertNull("the splash's timer opens no second MainActivity", startedNow())
    }

    @Test
    fun thePremiumButtonRunsThePurchaseWhichTheStandInRefusesSoAdsStay() {
        val main = open(MainActivity::class.java)
        main.findViewById<View>(R.id.ivPremium).performClick()
        Host.run(300)
        // Billing here refuses the purchase, so the failure toast shows and ads stay on.
        assertEquals("The purchase did not go through", ShadowToast.getTextOfLatestToast())
        assertTrue(AppBillingHelperClock(main).shouldShowAds())

        // Only a paid purchase counts; these are built here, as Play would report them.
        val helper = PurchaseHelperClock(main)
        val ok = BillingResult(BillingClient.BillingResponseCode.OK)
        val removeAds = listOf(main.getString(R.string.APP_IN_PURCHASE))
        // A PENDING purchase of the product leaves ads on; only the PURCHASED one turns them off.
        helper.onPurchasesUpdated(ok, listOf(Purchase(removeAds, Purchase.PurchaseState.PENDING)))
        assertTrue(AppBillingHelperClock(main).shouldShowAds())
        helper.onPurchasesUpdated(ok, listOf(Purchase(removeAds, Purchase.PurchaseState.PURCHASED)))
        assertFalse(AppBillingHelperClock(main).shouldShowAds())
        // Paid, with currentAds at 0, the wallpaper button opens WallpapersActivity directly.
        LoadAdsClock.currentAds = 0
        main.findViewById<View>(R.id.wallpaperBtn).performClick()
        assertEquals(WallpapersActivity::class.java.name, startedNow())
    }

    @Test
    fun anAdModelWrittenToTheDatabaseIsAppliedToLoadAdsClock() {
        val app = Host.app as ClockMyApp
        // addModelToFirebase writes nextAds 5, and the database listener then applies the stored
        // model back. The local changes made afterwards are overwritten with 5 and with the banner
        // id from resources.
        LoadAdsClock.nextAds = 5
        app.addModelToFirebase(app)
        LoadAdsClock.nextAds = 1
        LoadAdsClock.banner_admob_inApp = "changed"
        Host.run(100)
        assertEquals(5, LoadAdsClock.nextAds)
        assertEquals(app.getString(R.string.admob_banner_id), LoadAdsClock.banner_admob_inApp)

        // Reads the same path the app writes to, to check that the stored model carries the
        // app-open id from resources.
        var stored: ClockAdsModel? = null
        FirebaseDatabase.getInstance().getReference("ClocksWallpaperApp/RelesAds").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                stored = snapshot.getValue(ClockAdsModel::class.java)
            }

            override fun onCancelled(error: DatabaseError) {}
        })
        Host.run(100)
        assertEquals(app.getString(R.string.app_open_ad_id_admob), stored!!.app_open_ad_id_admob)
        LoadAdsClock.nextAds = 3
        app.addModelToFirebase(app)
        Host.run(100)
    }

    @Test
    fun theRemoteImageCheckRecordsItsOutcome() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts true; the remote image check is expected to fail here and record that by setting
        // it to false.
        LoadAdsClock.dosryWala = true
        Constants.DosryWala(activity, ImageView(activity).apply { layoutParams = ViewGroup.LayoutParams(100, 100) })
        Host.idleUntil("the check to fail") { !LoadAdsClock.dosryWala }
    }
}
