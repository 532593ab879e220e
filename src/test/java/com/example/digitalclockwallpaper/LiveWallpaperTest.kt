/*
 * Runs the wallpaper engine of LiveWallpaperService under Robolectric with native graphics, and
 * draws into a 540×960 bitmap in place of a real surface. startEngine builds the engine, swaps in
 * BitmapHolder, reports the surface size and visibility, then drains the main looper so the first
 * frame exists when it returns. The clock to draw comes from shared state: the TinyDB keys and
 * Constants.selectedClock, which must be set before startEngine. Redraw timing is checked by
 * counting posted frames while Robolectric's looper clock is advanced.
 */
package com.example.digitalclockwallpaper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.preference.PreferenceManager
import android.service.wallpaper.WallpaperService
import com.android.internal.view.BaseSurfaceHolder
import com.example.digitalclockwallpaper.clockliveview.AirPlaneClockLive
import com.example.digitalclockwallpaper.livewallpaper.LiveWallpaperService
import com.example.digitalclockwallpaper.utils.Constants
import com.example.digitalclockwallpaper.utils.TinyDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.Date

/** Job 6: the engine of LiveWallpaperService draws the chosen clock, again every 5 s while visible, and its views. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveWallpaperTest {

    /** The host's part: the wallpaper's surface, here a canvas over a bitmap. */
    private class BitmapHolder : BaseSurfaceHolder() {
        val bitmap: Bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888)
        var canvas = TextCanvas(bitmap)
        var frames = 0

        /**
         * Every lock makes a fresh TextCanvas and keeps it in canvas, so canvas.texts after a draw
         * holds only the last frame's texts.
         */
        override fun lockCanvas(): Canvas = TextCanvas(bitmap).also { canvas = it }
        override fun unlockCanvasAndPost(canvas: Canvas) {
            frames++
        }

        override fun isCreating() = false
        override fun setKeepScreenOn(screenOn: Boolean) {}
        override fun onUpdateSurface() {}
        override fun onRelayoutContainer() {}
        override fun onAllowLockCanvas() = true
    }

    private fun startEngine(): Pair<WallpaperService.Engine, BitmapHolder> {
        val engine = Robolectric.setupService(LiveWallpaperService::class.java).onCreateEngine()
        val holder = BitmapHolder()
        // The engine has no host to give it a surface, so its private mSurfaceHolder is replaced
        // before any surface callback, and later draws land in this bitmap.
        WallpaperService.Engine::class.java.getDeclaredField("mSurfaceHolder").apply { isAccessible = true }.set(engine, holder)
        engine.onSurfaceChanged(holder, 0, holder.bitmap.width, holder.bitmap.height)
        engine.onVisibilityChanged(true)
        // Runs the work already posted to the main looper, so a frame is drawn before the caller
        // reads pixels.
        shadowOf(Looper.getMainLooper()).idle()
        return engine to holder
    }

    @Test
    fun drawsEachThemeAndRedrawsEveryFiveSecondsWhileVisible() {
        val themes = mapOf(1 to "desert1", 8 to "jungle2", 15 to "snow3", 22 to "sport4", 29 to "airplan5", 36 to "dark6", 37 to "flower1", 45 to "desert1")
        for ((clock, picture) in themes) {
            val tinyDB = TinyDB(Host.app)
            tinyDB.putInt("position", clock)
            // Stores the first position of the group of six that holds the clock: clock 8 gives
            // 7/6*6+1 = 7, clock 36 gives 31, clock 37 gives 37.
            tinyDB.putInt("live_clocks", (clock - 1) / 6 * 6 + 1)
            Constants.selectedClock = clock
            val (engine, holder) = startEngine()
            val size = (holder.bitmap.width * .6f).toInt()
            // The face is 60% of the width, 324 px, centred at (270, 480); this reads 2 px inside
            // its top-left corner, at (110, 320), where the theme's backdrop should show.
            val corner = holder.bitmap.getPixel(270 - size / 2 + 2, 480 - size / 2 + 2)
            assertEquals(picture, Host.assetColor("${picture}_bg.webp"), corner)
            assertEquals(picture, Color.BLACK, holder.bitmap.getPixel(2, 2))
            assertTrue("$picture shows the time: ${holder.canvas.texts}", Host.showsTime(holder.canvas.texts))
            // Hiding the engine stops its 5 s redraws before the next one starts.
            engine.onVisibilityChanged(false)
        }

        val (engine, holder) = startEngine()
        val first = holder.frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(first + 1, holder.frames)
        engine.onSurfaceChanged(holder, 0, holder.bitmap.width, holder.bitmap.height)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The surface change draws one frame at once and the next 5 s tick draws another, so
        // exactly two more than after the first tick.
        assertEquals("drawn at once for the new size, then 5 s later", first + 3, holder.frames)
        engine.onVisibilityChanged(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(first + 3, holder.frames)
    }

    @Test
    fun anInflatedAirPlaneClockKeepsItsFaceSizeOverTheWallpaper() {
        TinyDB(Host.app).putInt("draw_position", 29)
        // Nothing in the app sets this flag: as a stored setting would.
        PreferenceManager.getDefaultSharedPreferences(Host.app).edit().putBoolean(Constants.Wallpaper, true).commit()
        Constants.selectedClock = 29
        Constants.backImage = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        try {
            val clock = AirPlaneClockLive(Host.app, null)
            clock.config(270f, 480f, 324, Date(), Paint())
            val bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888)
            clock.draw(Canvas(bitmap))
            // config centres the face at (270, 480) with size 324, half 162: 3 px inside its
            // bottom-right corner, at (429, 639), is the airplane backdrop, while 3 px outside, at
            // (435, 645), is the blue wallpaper, so the face is not stretched over the screen.
            assertEquals(Host.assetColor("airplan5_bg.webp"), bitmap.getPixel(270 + 162 - 3, 480 + 162 - 3))
            assertEquals(Color.BLUE, bitmap.getPixel(270 + 162 + 3, 480 + 162 + 3))
        } finally {
            // backImage is static; clearing it keeps later tests from drawing over blue.
            Constants.backImage = null
        }
    }
}
