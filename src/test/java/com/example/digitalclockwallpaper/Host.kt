package com.example.digitalclockwallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.pixabay.PixabayServer
import java.io.File
import java.time.Duration

/**
 * The host's part that Android would play: starting the activities the app asks for, running the
 * main looper while background work finishes, and taking pictures of screens.
 */
object Host {
    /** The Pixabay stand-in in stubs/, started once, with the app pointed at it. */
    val pixabay: String by lazy { PixabayServer.start(0).also { System.setProperty("pixabay.url", it) } }

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    fun <T : Activity> launch(intent: Intent): T {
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

    fun screenshot(activity: Activity, name: String): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
