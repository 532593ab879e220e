package com.example.digitalclockwallpaper

import android.app.Activity
import androidx.startup.InitializationProvider
import com.example.digitalclockwallpaper.ui.MainActivity
import com.example.digitalclockwallpaper.utils.Constants
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, with Robolectric as its host: the launcher activity of the manifest, then each
 * screen the app moves to, until MainActivity is up. Each screen is printed and pictured under
 * target/screens/. Also job 1's test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStartTest {
    @Test
    fun startsThroughConsentAndSplashToMain() {
        Host.pixabay
        // As Android does at process start: the app's content providers (androidx.startup's, which
        // starts ProcessLifecycleOwner for the app-open ad).
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${Host.app.packageName}.androidx-startup")
        var intent = Host.app.packageManager.getLaunchIntentForPackage(Host.app.packageName)!!
        val reached = mutableListOf<String>()
        var screen: Activity
        while (true) {
            screen = Host.launch(intent)
            val name = screen.javaClass.simpleName
            reached += name
            Host.run(3500)
            val picture = Host.screenshot(screen, "${reached.size}-$name")
            println("Screen ${reached.size}: $name (${picture.path})")
            if (screen is MainActivity) break
            intent = Host.nextStarted()
        }
        assertEquals(listOf("GDPRActivity", "SplashScreen", "MainActivity"), reached)
        Host.idleUntil("page 1 of wallpapers") { Constants.photoArray?.size == 60 }
        assertTrue("com.digitalclock.digitalclocklivewallpaper" in FirebaseMessaging.getInstance().topics)
    }
}
