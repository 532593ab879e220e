/*
 * Drives the settings rows, the privacy page, the exit dialog of the main screen, the push message
 * service and the splash title through Robolectric, and checks mostly the intents that each action
 * starts. started() takes the next intent from the application's started-activity queue and
 * removes it. Because of this, each tap that starts a screen must be matched by exactly one
 * started() or chosen(), in the same order. Wallpaper clearing is counted by the
 * WallpaperManagerOnSdk35 shadow named in Config.
 */
package com.example.digitalclockwallpaper

import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.example.digitalclockwallpaper.fcm.FirebaseCloudMessaging
import com.example.digitalclockwallpaper.ui.MainActivity
import com.example.digitalclockwallpaper.ui.PrivacyPolicey
import com.example.digitalclockwallpaper.ui.SettingsActivity
import com.example.digitalclockwallpaper.ui.SplashScreen
import com.google.firebase.messaging.RemoteMessage
import com.streetview.liveearth.gpsnavigation.app.PrivacyWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 10 to 12 and 16, and the splash title: settings, privacy page, exit dialog, push notification. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [WallpaperManagerOnSdk35::class])
class ScreensTest {
    /**
     * Robolectric removes the intent it returns; a tap that starts nothing leaves null here, and
     * the caller's access then fails.
     */
    private fun started() = shadowOf(Host.app).nextStartedActivity

    /**
     * Intent.createChooser keeps the real intent under EXTRA_INTENT; this takes it back out.
     */
    private fun chosen() = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    @Test
    fun eachSettingsRowDoesWhatItSays() {
        val settings = Host.launch<SettingsActivity>(Intent(Host.app, SettingsActivity::class.java))
        fun tap(row: Int) = settings.findViewById<View>(row).performClick()

        // Without the write-settings grant, removing the wallpaper sends the user to the system
        // page that grants it.
        Host.allowWriteSettings(false)
        tap(R.id.llRemoveWallpaper)
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started().action)
        Host.allowWriteSettings(true)
        tap(R.id.llRemoveWallpaper)
        // With the grant but nothing to remove, the row only shows a toast and the shadow counts
        // no clear.
        assertEquals("No Wallpaper Found", ShadowToast.getTextOfLatestToast())
        assertEquals(0, WallpaperManagerOnSdk35.clears)

        tap(R.id.llFeedback)
        // The mail intent's address is the scheme-specific part of its mailto-style URI.
        assertEquals("support@mail.example", chosen().data!!.schemeSpecificPart)
        tap(R.id.llPrivacyPolicy)
        assertEquals(PrivacyPolicey::class.java.name, started().component!!.className)
        tap(R.id.llRateUs)
        assertEquals("market://details?id=${Host.app.packageName}", started().dataString)
        tap(R.id.llMoreApps)
        assertEquals("https://play.google.com/store/apps/developer?id=Sample_Studio", started().dataString)
        tap(R.id.llTellFriend)
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com/store/apps/details"))
    }

    @Test
    fun privacyPageLoadsItsLinkInsideAndAgreeReachesMain() {
        val page = Host.launch<PrivacyPolicey>(Intent(Host.app, PrivacyPolicey::class.java))
        val web = page.findViewById<WebView>(R.id.webView)
        assertEquals(Host.app.getString(R.string.privacy_policy_link), shadowOf(web).lastLoadedUrl)
        val link = "https://example.org/terms"
        // A hand-built request stands for a tapped link; since the same WebView's last URL becomes
        // that link, the client loads links in this WebView.
        web.webViewClient.shouldOverrideUrlLoading(web, object : android.webkit.WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertTrue(web.webViewClient is PrivacyWebView)
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        page.findViewById<View>(R.id.agrredBtn).performClick()
        assertEquals(MainActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun backOnMainAsksBeforeLeaving() {
        val main = Host.launch<MainActivity>(Intent(Host.app, MainActivity::class.java))
        // The first back press only shows the dialog; cancel closes it and the activity stays
        // open.
        main.onBackPressed()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_dialog_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)

        main.onBackPressed()
        // A second press gives a new dialog, and confirm finishes the activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_confirm).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aDataMessagePostsNotificationOneThatOpensItsLink() {
        // Host.pixabay gives the base URL on which the icon and feature picture URLs are built.
        val pictures = Host.pixabay
        val service = Robolectric.setupService(FirebaseCloudMessaging::class.java)
        val manager = Host.app.getSystemService(NotificationManager::class.java)
        val message = mapOf(
            "title" to "New clocks", "short_desc" to "Six new faces", "app_url" to "https://example.org/app",
            "icon" to "${pictures}users/505.png", "feature" to "${pictures}images/1000.png"
        )
        service.onMessageReceived(RemoteMessage(message))
        // The service creates the channel id_channel and posts under id 1.
        assertNotNull(manager.getNotificationChannel("id_channel"))
        val notification = shadowOf(manager).getNotification(1)!!
        // The big view is a RemoteViews; applying it into a FrameLayout inflates real views whose
        // texts and image can be read.
        val big = notification.bigContentView.apply(Host.app, FrameLayout(Host.app)) as ViewGroup
        assertEquals("New clocks", big.findViewById<TextView>(R.id.titlePlaceName).text)
        assertEquals("Six new faces", big.findViewById<TextView>(R.id.text).text)
        assertNotNull(big.findViewById<android.widget.ImageView>(R.id.image_pic).drawable)
        // Tapping the notification opens the message's app_url.
        assertEquals(Uri.parse("https://example.org/app"), shadowOf(notification.contentIntent).savedIntent.data)

        // cancelAll empties id 1, so each later check sees only the new post; a message without
        // pictures, and one without app_url, must each still post.
        manager.cancelAll()
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Plain", "short_desc" to "No pictures", "app_url" to "https://example.org")))
        assertNotNull(shadowOf(manager).getNotification(1))
        manager.cancelAll()
        service.onMessageReceived(RemoteMessage(mapOf("title" to "No link", "short_desc" to "Nothing to open")))
        assertNotNull(shadowOf(manager).getNotification(1))
    }

    @Test
    fun theSplashTitleIsTypedOut() {
        val splash = Host.launch<SplashScreen>(Intent(Host.app, SplashScreen::class.java))
        val first = splash.findViewById<TextView>(R.id.fName)
        val second = splash.findViewById<TextView>(R.id.sName)
        // The amounts given to Host.run add up: after 600 the first title is partly typed, after
        // 2800 it is whole and the second has not begun, and after 5000 both are done.
        Host.run(600)
        assertTrue(first.text.isNotEmpty() && first.text.length < "Digital Clock".length)
        Host.run(2200)
        assertEquals("Digital Clock", first.text.toString())
        assertEquals("", second.text.toString())
        Host.run(2200)
        assertEquals("Wallpaper", second.text.toString())
    }
}
