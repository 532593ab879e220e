package com.example.digitalclockwallpaper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.app.AppOpsManager
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.Process
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.pixabay.PixabayServer
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/**
 * The host's part that Android would play: starting the activities the app asks for, running the
 * main looper while background work finishes, and taking pictures of screens.
 */
object Host {
    /** The Pixabay stand-in in stubs/, started once, with the app pointed at it. */
    val pixabay: String by lazy { PixabayServer.start(0).also { System.setProperty("pixabay.url", it) } }

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    /** Starts the activity of the intent; notifications are already allowed, as the user did once. */
    fun <T : Activity> launch(intent: Intent): T {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper, with time passing, until the condition holds (or fails after 10 s). */
    fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Lets the app run for a while of its own time, as a user would watch it. */
    fun run(millis: Long) {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Lets the app run until it starts another activity, and returns that intent. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        idleUntil("an activity to start") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Whether the app may write system settings (Settings.System.canWrite), as the user allowed it. */
    fun allowWriteSettings(allowed: Boolean) {
        val appOps = app.getSystemService(AppOpsManager::class.java)
        shadowOf(appOps).setMode(
            AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.packageName,
            if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        )
    }

    /** The colour of a clock picture in the assets. */
    fun assetColor(name: String): Int = BitmapFactory.decodeStream(app.assets.open(name)).getPixel(0, 0)

    /** Whether the drawn texts show the time of now (or of the minute before). */
    fun showsTime(texts: List<String>): Boolean = listOf(Date(), Date(System.currentTimeMillis() - 60_000)).any { time ->
        val hour = SimpleDateFormat("hh").format(time)
        val minute = SimpleDateFormat("mm").format(time)
        texts.any { "$hour:$minute" in it } || (hour in texts && minute in texts)
    }

    fun screenshot(activity: Activity, name: String): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/** A canvas over a bitmap that also keeps the texts drawn on it. */
class TextCanvas(val bitmap: Bitmap) : Canvas(bitmap) {
    val texts = mutableListOf<String>()

    override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
        texts += text
        super.drawText(text, x, y, paint)
    }
}

/**
 * Robolectric 4.18.1's own WallpaperManager shadow needs a class of SDK 36 and fails on SDK 35: this
 * one has no live wallpaper set, and clearing it is only counted.
 */
@Implements(WallpaperManager::class)
class WallpaperManagerOnSdk35 {
    @Implementation
    fun getWallpaperInfo(): WallpaperInfo? = null

    @Implementation
    fun clear() {
        clears++
    }

    companion object {
        var clears = 0
    }
}
