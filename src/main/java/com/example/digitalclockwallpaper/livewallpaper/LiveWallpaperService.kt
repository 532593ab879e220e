/*
 * Draws a digital clock as a live wallpaper and redraws it on a five-second timer. Each
 * ClockEngine reads stored settings through TinyDB once when built, then a Handler on its creating
 * thread runs draw, which locks the surface, picks a clock style from the stored "live_clocks"
 * value and paints it centred on the surface. Visibility and surface callbacks start, restart or
 * cancel the queued redraw, and each draw clears any queued runs before scheduling its own, so it
 * leaves at most one redraw waiting.
 */
package com.example.digitalclockwallpaper.livewallpaper

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import com.example.digitalclockwallpaper.clockliveview.AirPlaneClockLive
import com.example.digitalclockwallpaper.clockliveview.DarkClockLive
import com.example.digitalclockwallpaper.clockliveview.DesertClockLive
import com.example.digitalclockwallpaper.clockliveview.FlowerClockLive
import com.example.digitalclockwallpaper.clockliveview.JungleClockLive
import com.example.digitalclockwallpaper.clockliveview.SnowClockLive
import com.example.digitalclockwallpaper.clockliveview.SportsClockLive
import com.example.digitalclockwallpaper.utils.TinyDB

import java.util.Date

class LiveWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine {
        // Each call builds a fresh engine with its own handler, settings snapshot and redraw
        // timer.
        return ClockEngine()
    }

    inner class ClockEngine : Engine() {
        /**
         * Starts true so the redraw chain begun in init keeps rescheduling before any visibility
         * callback arrives.
         */
        private var visible = true
        private var width = 0
        private var height = 0
        var tinyDb: TinyDB? = null
        /**
         * Read once in init; a later change to the stored "position" does not reach an existing
         * engine.
         */
        private var clockNumber = 0
        private val wallpaper: Int
        private val delayHandler: Handler
        private val runnable: Runnable
        /**
         * Clock size relative to surface width: a 1080 px wide surface gives a 648 px clock.
         */
        private val sizeFactor = .6f
        private val paint: Paint = Paint()


        init {
            tinyDb = TinyDB(applicationContext)
            clockNumber = tinyDb!!.getInt("position")
            wallpaper = tinyDb!!.getInt("have_wallpaper")
            // The handler uses the looper of the thread building the engine, so every draw runs on
            // that thread; the !! throws if that thread has no looper.
            delayHandler = Handler(Looper.myLooper()!!)
            runnable = Runnable {
                try {
                    draw()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL_AND_STROKE
            // This first run can happen before the surface exists, in which case lockCanvas
            // returns null and draw only schedules the next run.
            delayHandler.post(runnable)

        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (this.visible) {
                // Posting without clearing can queue a second run next to a pending delayed one;
                // draw's removeCallbacks collapses them back to one.
                delayHandler.post(runnable)
            } else {
                delayHandler.removeCallbacks(runnable)
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            visible = false
            // Clearing the flag as well as the queue makes a draw already in progress stop rather
            // than reschedule against a surface that is gone.
            delayHandler.removeCallbacks(runnable)
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int,
        ) {
            this.width = width
            this.height = height
            // The pending redraw is replaced by one for the new size, while visible.
            delayHandler.removeCallbacks(runnable)
            if (visible) delayHandler.post(runnable)
            super.onSurfaceChanged(holder, format, width, height)
        }

        private fun draw() {
            val holder = surfaceHolder
            var canvas: Canvas? = null
            try {
                canvas = holder.lockCanvas()
                if (canvas != null) {
                    // Read on every frame, so a stored change shows within five seconds; any value
                    // not listed below, including an unset one, falls back to the desert clock.
                    when (tinyDb!!.getInt("live_clocks")) {
                        1 -> {
                            drawDesertClock(canvas)
                        }
                        7 -> {
                            drawJungleClock(canvas)
                        }
                        13 -> {
                            drawSnowClock(canvas)
                        }
                        19 -> {
                            drawSportsClock(canvas)
                        }
                        25 -> {
                            drawAirPlaneClock(canvas)
                        }
                        31 -> {
                            drawDarkClock(canvas)
                        }
                        37 -> {
                            drawFlowerClock(canvas)
                        }
                        else -> {
                            drawDesertClock(canvas)
                        }
                    }
                }
            } finally {
                // Unlock only a canvas that was actually locked; finally posts it even if a
                // clock's drawing threw.
                if (canvas != null) holder.unlockCanvasAndPost(canvas)
            }
            // Redraw every five seconds while visible, otherwise stop the service
            delayHandler.removeCallbacks(runnable)
            if (visible) {
                delayHandler.postDelayed(runnable, 5000L)
            } else {
                stopSelf()
            }
        }

        private fun drawDesertClock(canvas: Canvas?) {
            try {
                // A new clock object is built every frame and must be configured before draw.
                val live = DesertClockLive(applicationContext)
                tinyDb!!.putInt("draw_position", clockNumber)
                // Centre and size come from the latest onSurfaceChanged: a 1080 x 2340 surface
                // gives centre (540, 1170) and size 648.
                live.config(
                    (width / 2.0).toFloat(),
                    (height / 2.0).toFloat(),
                    (width * sizeFactor).toInt(),
                    Date(),
                    paint
                )
                // The null case cannot occur from draw, which already checked the canvas; the
                // elvis just exits without drawing.
                live.draw(canvas ?: return)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun drawJungleClock(canvas: Canvas?) {
            try {
                // Same steps as the desert clock, with the jungle style.
                val live = JungleClockLive(applicationContext)
                tinyDb!!.putInt("draw_position", clockNumber)
                live.config(
                    (width / 2.0).toFloat(),
                    (height / 2.0).toFloat(),
                    (width * sizeFactor).toInt(),
                    Date(),
                    paint
                )
                live.draw(canvas ?: return)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun drawSnowClock(canvas: Canvas?) {
            try {
                // Same steps as the desert clock, with the snow style.
                val live = SnowClockLive(applicationContext)
                tinyDb!!.putInt("draw_position", clockNumber)
                live.config(
                    (width / 2.0).toFloat(),
                    (height / 2.0).toFloat(),
                    (width * sizeFactor).toInt(),
                    Date(),
                    paint
                )
                live.draw(canvas ?: return)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun drawSportsClock(canvas: Canvas?) {
            try {
                // Same steps as the desert clock, with the sports style.
                val live = SportsClockLive(applicationContext)
                tinyDb!!.putInt("draw_position", clockNumber)
                live.config(
                    (width / 2.0).toFloat(),
                    (height / 2.0).toFloat(),
                    (width * sizeFactor).toInt(),
                    Date(),
                    paint
                )
                live.draw(canvas ?: return)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun drawAirPlaneClock(canvas: Canvas?) {
            try {
                // Same steps as the desert clock, with the airplane style.
                val live = AirPlaneClockLive(applicationContext)
                tinyDb!!.putInt("draw_position", clockNumber)
                live.config(
                    (width / 2.0).toFloat(),
                    (height / 2.0).toFloat(),
                    (width * sizeFactor).toInt(),
                    Date(),
                    paint
                )
                live.draw(canvas ?: return)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun drawDarkClock(canvas: Canvas?) {
            try {
                // Same steps as the desert clock, with the dark style.
                val live = DarkClockLive(applicationContext)
                tinyDb!!.putInt("draw_position", clockNumber)
                live.config(
                    (width / 2.0).toFloat(),
                    (height / 2.0).toFloat(),
                    (width * sizeFactor).toInt(),
                    Date(),
                    paint
                )
                live.draw(canvas ?: return)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Same steps as the desert clock, with the flower style; any exception is printed and
         * skips only this frame's clock, and the canvas is still posted.
         */
        private fun drawFlowerClock(canvas: Canvas?) {
            try {
                val live = FlowerClockLive(applicationContext)
                tinyDb!!.putInt("draw_position", clockNumber)
                live.config(
                    (width / 2.0).toFloat(),
                    (height / 2.0).toFloat(),
                    (width * sizeFactor).toInt(),
                    Date(),
                    paint
                )
                live.draw(canvas ?: return)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }




    }
}
