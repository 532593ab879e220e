/*
 * Draws a preview of one of six sports-styled digital clock faces, chosen by
 * Constants.selectedClock values 19 to 24. Each onDraw stores the view center in xAxis and yAxis
 * and reads the have_wallpaper flag. If the flag is set, it stretches the face's background asset
 * across the whole view; otherwise it fills the view with the transparent color resource. It then
 * decodes the same asset into a centered square two-thirds of the view width and calls
 * drawDigital, which formats the current time and date and places each string as a dp offset from
 * the stored center, in the sports typeface. drawDigital therefore depends on onDraw having set
 * the center first, and the dp helpers supply all density scaling.
 */
package com.example.digitalclockwallpaper.clockpreview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.example.digitalclockwallpaper.R
import com.example.digitalclockwallpaper.utils.Constants
import com.example.digitalclockwallpaper.utils.TinyDB

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Needs no attributes of its own; any of the three constructors gives a usable view, and each ends
 * with the sports font loaded into typeFace.
 */
class SportsClockPreview : View {
    /**
     * Horizontal center of the view in pixels, rewritten at the start of every onDraw; drawDigital
     * positions every string as an offset from it, so it is 0 until the first draw.
     */
    internal var xAxis = 0f
    /**
     * Vertical counterpart of xAxis, also the reference for every text baseline in drawDigital.
     */
    internal var yAxis = 0f
    /**
     * Paint for onDraw's background fill; drawDigital builds its own local Paint instead of using
     * this one.
     */
    private var paint: Paint? = null
    /**
     * Face artwork for the centered square; keeps the bitmap from the previous draw when the id is
     * outside 19–24, and is null only if no draw has yet matched an id.
     */
    private var bitmap: Bitmap? = null
    /**
     * Same asset as bitmap, decoded separately for the full-view wallpaper layer, and likewise
     * retained between draws when no id matches.
     */
    private var bitmapBackground: Bitmap? = null
    /**
     * Recreated on every onDraw just to read the wallpaper flag.
     */
    private var tinyDB: TinyDB? = null
    /**
     * Sports font from resources, applied to every string drawDigital draws.
     */
    private var typeFace: Typeface? = null

    /**
     * Used when the view is created from code; builds the anti-aliased paint directly.
     */
    constructor(context: Context) : super(context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.sports)
    }

    /**
     * Inflation path: the delegated three-argument constructor runs first and makes a plain Paint,
     * which this body then replaces with an anti-aliased one, loading the font a second time.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.sports)
    }

    /**
     * Creates a Paint without anti-aliasing; onDraw sets ANTI_ALIAS_FLAG on the paint before each
     * use, so every construction path draws the same way.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint = Paint()
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.sports)
    }

    /**
     * Recomputes the center, draws the background layer, then the centered artwork and the text.
     * Example with a 1080×1920 view: xAxis = 540, yAxis = 960.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer division happens before conversion, so an odd width of 1081 gives 540.0, and the
        // scaled wallpaper below comes out 1080 wide.
        xAxis = (width / 2).toFloat()
        yAxis = (height / 2).toFloat()
        tinyDB = TinyDB(context)
        // Read on every draw, so a change to the stored flag shows on the next redraw.
        val isWallpaper = tinyDB!!.getBoolean("have_wallpaper")
        if (paint == null) return
        // Sets anti-aliasing regardless of which constructor built the paint.
        paint!!.flags = Paint.ANTI_ALIAS_FLAG
        if (isWallpaper) {
            // Precondition for the wallpaper path: the selected id must be 19–24 now or on an
            // earlier draw, because bitmapBackground is dereferenced with !! below. Each asset
            // stream is closed by use once it is decoded.
            when (Constants.selectedClock) {
                19 -> resources.assets.open("sport1_bg.webp").use(BitmapFactory::decodeStream).also { bitmapBackground = it }
                20 -> resources.assets.open("sport2_bg.webp").use(BitmapFactory::decodeStream).also { bitmapBackground = it }
                21 -> resources.assets.open("sport3_bg.webp").use(BitmapFactory::decodeStream).also { bitmapBackground = it }
                22 -> resources.assets.open("sport4_bg.webp").use(BitmapFactory::decodeStream).also { bitmapBackground = it }
                23 -> resources.assets.open("sport5_bg.webp").use(BitmapFactory::decodeStream).also { bitmapBackground = it }
                24 -> resources.assets.open("sport6_bg.webp").use(BitmapFactory::decodeStream).also { bitmapBackground = it }
            }
            // Stretches the artwork to twice the center coordinates, which is the view size
            // rounded down to an even number, ignoring aspect ratio; filter false means no
            // bilinear smoothing. The view must have a non-zero size, because createScaledBitmap
            // rejects zero dimensions.
            val scaled = Bitmap.createScaledBitmap(
                bitmapBackground!!,
                (2 * xAxis).toInt(),
                (2 * yAxis).toInt(),
                false
            )
            canvas.drawBitmap(scaled, 0f, 0f, null)
        } else {
            // drawPaint covers the entire clip, so this fill spans the whole view and does not
            // depend on the sizes computed above.
            paint!!.style = Paint.Style.FILL
            paint!!.color = ContextCompat.getColor(context, R.color.transparent)
            canvas.drawPaint(paint!!)
        }
        // Decodes the same asset again into bitmap whatever the wallpaper flag says, so the
        // artwork appears centered in both modes.
        when (Constants.selectedClock) {
            19 -> resources.assets.open("sport1_bg.webp").use(BitmapFactory::decodeStream).also { bitmap = it }
            20 -> resources.assets.open("sport2_bg.webp").use(BitmapFactory::decodeStream).also { bitmap = it }
            21 -> resources.assets.open("sport3_bg.webp").use(BitmapFactory::decodeStream).also { bitmap = it }
            22 -> resources.assets.open("sport4_bg.webp").use(BitmapFactory::decodeStream).also { bitmap = it }
            23 -> resources.assets.open("sport5_bg.webp").use(BitmapFactory::decodeStream).also { bitmap = it }
            24 -> resources.assets.open("sport6_bg.webp").use(BitmapFactory::decodeStream).also { bitmap = it }
        }

            // Center point as whole pixels; for 1080×1920 this is (540, 960).
            val canvasWidth = xAxis.toInt()
            val canvasHeight = yAxis.toInt()

            val canvasCenter = Point(canvasWidth, canvasHeight)

            // Both sides derive from width, so the artwork is always a square two-thirds of the
            // view width: 1080 / 1.5 = 720.
            val bitmapWidth = (width / 1.5).toInt()
            val bitmapHeight = (width / 1.5).toInt()

            // Centered square: with center (540, 960) and side 720 this is left 180, top 600,
            // right 900, bottom 1320; drawBitmap scales the whole bitmap into it.
            val rect = Rect(
                canvasCenter.x - bitmapWidth / 2,
                canvasCenter.y - bitmapHeight / 2,
                canvasCenter.x + bitmapWidth / 2,
                canvasCenter.y + bitmapHeight / 2
            )
            // Text is drawn only when some artwork has been decoded, so the clock digits never
            // appear without their face.
            bitmap?.let {
                canvas.drawBitmap(it, null, rect, null)
                drawDigital(canvas)
                canvas.save()
            }
    }
    /**
     * Draws the time and date strings for the selected face over the artwork. Relies on xAxis and
     * yAxis from onDraw; every string is centered horizontally on its x and uses y as its
     * baseline.
     */
    internal fun drawDigital(canvas: Canvas) {
        // Local paint shadows the field; every branch replaces its stroke style and orange color
        // before anything is drawn, and ids outside 19–24 draw nothing.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = dp(1.5).toFloat()
        paint.style = Paint.Style.STROKE
        paint.color = 0xFFFF7800.toInt()
        paint.typeface = typeFace

        // Patterns use the default locale, so month and day names follow the device language; the
        // results are then uppercased with Locale.ROOT, whose case rules do not depend on that
        // language.
        val dateFormat1 = SimpleDateFormat("dd,MM,yyyy")
        val dateFormat2 = SimpleDateFormat("dd.MM.yyyy")
        val dateFormat3 = SimpleDateFormat("MMM,dd,yyyy")
        val dateFormat4 = SimpleDateFormat("dd,MMM,yy")
        val dateFormat5 = SimpleDateFormat("hh:mm")
        val dateFormat6 = SimpleDateFormat("EEEE")
        val dateFormat7 = SimpleDateFormat("hh")
        val dateFormat8 = SimpleDateFormat("hh:")
        val dateFormat9=SimpleDateFormat("yyyy")
        val dateFormat12 =SimpleDateFormat("mm:ss")
        val dateFormat14 = SimpleDateFormat("aa")
        val dateFormat15 = SimpleDateFormat("ss")
        val dateFormat16 = SimpleDateFormat("mm")
        val dateFormat17 = SimpleDateFormat("EEE")
        val dateFormat10 = SimpleDateFormat("MMM,dd,yyyy")
        val dateFormat13 = SimpleDateFormat("MMMM")
        val dateFormat18 = SimpleDateFormat("dd yyyy")
        val dateFormat19 = SimpleDateFormat("MMMM dd")
        // A single Calendar snapshot feeds every string so hour, minute and second agree; nothing
        // in this class requests further redraws, so the text shows the time of the latest onDraw.
        val calendar = Calendar.getInstance()
        val dateString1 = dateFormat1.format(calendar.time).uppercase(Locale.ROOT)
        val timeString = dateFormat5.format(calendar.time)
        val dayOfWeekString1 = dateFormat6.format(calendar.time).uppercase(Locale.ROOT)
        val minutes = dateFormat16.format(calendar.time).uppercase(Locale.ROOT)
        // hh is the 12-hour field padded to two digits: at 21:05:07 this gives 09, with minutes
        // 05, seconds 07 and, in an English locale, aM_PM PM.
        val clock12=dateFormat7.format(calendar.time).uppercase(Locale.ROOT)
        val aM_PM=dateFormat14.format(calendar.time).uppercase(Locale.ROOT)
        val dayOfWeekString = dateFormat17.format(calendar.time).uppercase(Locale.ROOT)
        val seconds = dateFormat15.format(calendar.time).uppercase(Locale.ROOT)
        val dateString3 = dateFormat10.format(calendar.time).uppercase(Locale.ROOT)
        val dateString4 = dateFormat2.format(calendar.time).uppercase(Locale.ROOT)
        val monthString = dateFormat13.format(calendar.time).uppercase(Locale.ROOT)
        val dateString = dateFormat18.format(calendar.time).uppercase(Locale.ROOT)
        val dateString5 = dateFormat3.format(calendar.time).uppercase(Locale.ROOT)
        val dateString6 = dateFormat9.format(calendar.time).uppercase(Locale.ROOT)
        // MMMM dd gives the full month name and the two-digit day, uppercased.
        val fullDate = dateFormat19.format(calendar.time).uppercase(Locale.ROOT)
        val daymonthyear=dateFormat4.format(calendar.time).uppercase(Locale.ROOT)

        // Each branch lays out one face by setting a text size in dp and a color (white or the
        // sport2 resource), then placing the string at an offset from the center.
        when (Constants.selectedClock) {
            // Large hour on the left, with the minutes and the small AM/PM and seconds to its
            // right, the weekday above, and the month-day and year below. For a 1080-wide view at
            // density 2.75, the hour sits at x = 540 − dp(50) = 540 − 137 = 403.
            19 -> {
                //white
                paint.style = Paint.Style.FILL
                // dp(18f) picks the Float overload, so the size keeps its fraction: 18 × 2.75 =
                // 49.5 px.
                paint.textSize = dp(18f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(dayOfWeekString1, xAxis / 1 - dp(10), yAxis - dp(55), paint)
                //sportclock2
                paint.style = Paint.Style.FILL
                paint.textSize = dp(90f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.sport2)
                canvas.drawText(clock12, xAxis / 1 - dp(50), yAxis + dp(10), paint)

                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(50f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(minutes, xAxis / 1 + dp(35), yAxis - dp(10), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(20f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(aM_PM, xAxis / 1 + dp(20), yAxis + dp(20), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(18f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(seconds, xAxis / 1 + dp(50), yAxis + dp(20), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(12f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(fullDate, xAxis / 1 + dp(30), yAxis + dp(40), paint)
                //white
                paint.style = Paint.Style.FILL
                // textAlign is not set here; it is still CENTER from the previous step.
                paint.textSize = dp(16f).toFloat()
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    dateString6,
                    xAxis / 1 + dp(5),
                    yAxis + dp(60),
                    paint
                )
            }

            // Hour and minutes side by side on one line above center, with the numeric date and
            // the short weekday under them at the far left and far right.
            20 -> {
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(50f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(clock12, xAxis / 1 - dp(50), yAxis - dp(70), paint)
                //sportclock2
                paint.style = Paint.Style.FILL
                paint.textSize = dp(50f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.sport2)
                canvas.drawText(minutes, xAxis / 1 + dp(20), yAxis - dp(70), paint)
                //sport2
                paint.style = Paint.Style.FILL
                paint.textSize = dp(12f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.sport2)
                canvas.drawText(dateString1, xAxis / 1 - dp(70), yAxis - dp(50), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(15f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(dayOfWeekString, xAxis / 1 + dp(70), yAxis - dp(65), paint)
            }
            // Hour stacked over minutes in the left column with the weekday between them, seconds
            // and AM/PM further right, and the date near the bottom.
            21 -> {
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(50f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(clock12, xAxis / 1 - dp(60), yAxis - dp(50), paint)

                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(50f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(minutes, xAxis / 1 - dp(60), yAxis + dp(20), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(13f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(dayOfWeekString1, xAxis / 1 - dp(60), yAxis - dp(25), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(13f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(aM_PM, xAxis / 1 - dp(15), yAxis + dp(10), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(13f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(seconds, xAxis / 1 - dp(15), yAxis - dp(50), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(15f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    dateString1,
                    xAxis / 1 - dp(45),
                    yAxis + dp(80),
                    paint
                )
            }
            // Hour and minutes in sport2, offset diagonally, with AM/PM under the hour and the
            // seconds and short day,month,year date stacked above the minutes.
            22 -> {
                //sport2
                paint.style = Paint.Style.FILL
                paint.textSize = dp(60f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.sport2)
                canvas.drawText(clock12, xAxis / 1 - dp(40), yAxis - dp(60), paint)
                //sportclock2
                paint.style = Paint.Style.FILL
                paint.textSize = dp(55f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.sport2)
                canvas.drawText(minutes, xAxis / 1 + dp(30), yAxis - dp(30), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(25f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(aM_PM, xAxis / 1 - dp(40), yAxis - dp(25), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(18f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(seconds, xAxis / 1 + dp(30), yAxis - dp(100), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(12f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(daymonthyear, xAxis / 1 + dp(30), yAxis - dp(80), paint)
            }
            // Same arrangement as face 21, with slightly smaller digits and date and everything
            // shifted up a little.
            23 -> {
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(45f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(clock12, xAxis / 1 - dp(60), yAxis - dp(60), paint)

                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(45f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(minutes, xAxis / 1 - dp(60), yAxis + dp(10), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(13f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(dayOfWeekString1, xAxis / 1 - dp(60), yAxis - dp(30), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(13f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(aM_PM, xAxis / 1 - dp(15), yAxis + dp(0), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(13f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(seconds, xAxis / 1 - dp(15), yAxis - dp(60), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(13f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    dateString1,
                    xAxis / 1 - dp(55),
                    yAxis + dp(75),
                    paint
                )
            }
            // Hour and minutes on one line above center, AM/PM above the hour, and the date and
            // short weekday side by side below.
            24 -> {
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(50f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(clock12, xAxis / 1 - dp(30), yAxis - dp(60), paint)
                //sportclock2
                paint.style = Paint.Style.FILL
                paint.textSize = dp(50f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.sport2)
                canvas.drawText(minutes, xAxis / 1 + dp(40), yAxis - dp(60), paint)
                //sport2
                paint.style = Paint.Style.FILL
                paint.textSize = dp(17f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.sport2)
                canvas.drawText(aM_PM, xAxis / 1 - dp(35), yAxis - dp(100), paint)
                //sportclock2
                paint.style = Paint.Style.FILL
                paint.textSize = dp(12f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.sport2)
                canvas.drawText(dateString1, xAxis / 1 - dp(30), yAxis - dp(30), paint)
                //white
                paint.style = Paint.Style.FILL
                paint.textSize = dp(12f).toFloat()
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(dayOfWeekString, xAxis / 1 + dp(30), yAxis - dp(30), paint)
            }
        }
    }
    /**
     * Converts whole dp to pixels and truncates toward zero: at density 2.75, dp(10) = 27.5 → 27.
     */
    private fun dp(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), this.resources.displayMetrics
        ).toInt()
    }

    /**
     * Double overload for fractional values such as the 1.5 dp stroke width; at density 2.75 that
     * gives 4.125 → 4.
     */
    private fun dp(dp: Double): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), this.resources.displayMetrics
        ).toInt()
    }

    /**
     * Float overload keeps sub-pixel precision and is the one chosen for every text size in
     * drawDigital.
     */
    fun dp(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp, resources.displayMetrics
        )
    }


}
