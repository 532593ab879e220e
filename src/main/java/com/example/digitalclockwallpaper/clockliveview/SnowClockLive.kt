/*
 * Draws one of six snow-themed digital clock faces centred on a point, as a custom View. config
 * has to run before the first draw. It stores the centre, paint and date, creates the TinyDB,
 * decodes the background asset chosen by the stored "draw_position" (13 to 18) and, when size is
 * positive, scales it into a square whose half-width becomes the radius. onDraw fills the canvas
 * with that asset stretched to twice the centre, or with black, then overlays Constants.backImage
 * if one is set. It then draws the square centred on the point and calls drawDigital, which lays
 * out date, time, weekday and am/pm text according to Constants.selectedClock.
 */
package com.example.digitalclockwallpaper.clockliveview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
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
import java.util.Date

class SnowClockLive: View {
    /**
     * Square copy of the background, drawn centred on (xAxis, yAxis); it stays null until config
     * runs with a positive size, and onDraw dereferences it with !!.
     */
    private var bitmap: Bitmap? = null
    /**
     * Assigned only in config; onDraw reads "have_wallpaper" through it, so drawing before config
     * throws.
     */
    private var tinyDB: TinyDB? = null
    private var typeFace: Typeface? = null

    /**
     * Most recently decoded snow asset; it stays null if draw_position has never been one of 13 to
     * 18.
     */
    private var bitmapBackground: Bitmap? = null
    /**
     * Set from the date passed to config, but drawDigital formats a fresh Calendar.getInstance()
     * instead, so the text shows the device time at draw time.
     */
    private var calender: Calendar = Calendar.getInstance()
    private var paint: Paint? = null
    /**
     * The centre point. onDraw sizes the full background as twice these values, so a centre of
     * (540, 1170) gives a 1080 x 2340 bitmap.
     */
    private var xAxis = 0f
    private var yAxis = 0f
    /**
     * Half of size using integer division, so a size of 301 gives 150.
     */
    private var radius = 0

    /**
     * The anti-aliased paint is only a default; config replaces it with the caller's paint.
     */
    constructor(context: Context) : super(context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.montserrat_bold)
    }

    /**
     * Delegates to the three-argument constructor, which sets a plain Paint; this body then
     * replaces it with an anti-aliased one and loads the typeface again.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    ) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.montserrat_bold)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // No anti-alias flag here, but onDraw sets the flag on whichever paint is current.
        paint = Paint()
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.montserrat_bold)
    }

    /**
     * The paint passed here becomes the view's paint, and a null paint makes onDraw skip all
     * drawing.
     */
    fun config(x: Float, y: Float, size: Int, date: Date, paint: Paint?) {
        this.xAxis = x
        this.yAxis = y
        this.paint = paint
        this.calender.time = date
        // This instance is kept for onDraw; the when below reads draw_position through a second,
        // separate TinyDB.
        tinyDB = TinyDB(this.context)
        // Background image for the selected snow clock
        when (TinyDB(this.context).getInt("draw_position")) {
            // Values 13 to 18 map to snow1 through snow6. Any other value keeps the previous
            // bitmapBackground, which is still null on a first call. use closes the asset stream
            // once it is decoded.
            13 -> {
                bitmapBackground = resources.assets.open("snow1_bg.webp").use(BitmapFactory::decodeStream)
            }
            14 -> {
                bitmapBackground = resources.assets.open("snow2_bg.webp").use(BitmapFactory::decodeStream)
            }
            15 -> {
                bitmapBackground = resources.assets.open("snow3_bg.webp").use(BitmapFactory::decodeStream)
            }
            16 -> {
                bitmapBackground = resources.assets.open("snow4_bg.webp").use(BitmapFactory::decodeStream)
            }
            17 -> {
                bitmapBackground = resources.assets.open("snow5_bg.webp").use(BitmapFactory::decodeStream)
            }
            18 -> {
                bitmapBackground = resources.assets.open("snow6_bg.webp").use(BitmapFactory::decodeStream)
            }

        }
        // A size of zero or less leaves bitmap and radius as they were. A positive size needs a
        // decoded background, otherwise the !! throws.
        if (size > 0) {
            this.bitmap = Bitmap.createScaledBitmap(bitmapBackground!!, size, size, false)
            this.radius = size.div(2)
        }
    }

    /**
     * Each frame may decode an asset and allocate a scaled bitmap, so allocation inside onDraw is
     * expected here.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Read before the paint check, so the tinyDB!! throws if config has not run, even when
        // paint is null.
        val hasBg = tinyDB!!.getBoolean("have_wallpaper")
        if (paint == null) return
        // Forces anti-aliasing even when the paint passed to config lacked it.
        paint!!.flags = Paint.ANTI_ALIAS_FLAG
        if (hasBg) {
            // The asset is decoded again on every draw, so a changed draw_position alters the full
            // background without calling config. The centred square still comes from config.
            when (TinyDB(this.context).getInt("draw_position")) {
                13 -> {
                    bitmapBackground = resources.assets.open("snow1_bg.webp").use(BitmapFactory::decodeStream)
                }
                14 -> {
                    bitmapBackground = resources.assets.open("snow2_bg.webp").use(BitmapFactory::decodeStream)
                }
                15 -> {
                    bitmapBackground = resources.assets.open("snow3_bg.webp").use(BitmapFactory::decodeStream)
                }
                16 -> {
                    bitmapBackground = resources.assets.open("snow4_bg.webp").use(BitmapFactory::decodeStream)
                }
                17 -> {
                    bitmapBackground = resources.assets.open("snow5_bg.webp").use(BitmapFactory::decodeStream)
                }
                18 -> {
                    bitmapBackground = resources.assets.open("snow6_bg.webp").use(BitmapFactory::decodeStream)
                }

            }
            // Stretches the asset to the rectangle from the origin to twice the centre; it covers
            // the view only when the centre is the view's middle.
            val scaledBitmap =
                Bitmap.createScaledBitmap(bitmapBackground!!, (xAxis * 2).toInt(), (yAxis * 2).toInt(), false)
            canvas.drawBitmap(scaledBitmap, 0f, 0f, null)
        } else {
            // drawPaint floods the whole clip with black. This changes the style and color of the
            // shared paint that config supplied.
            paint!!.style = Paint.Style.FILL;
            paint!!.color = Color.BLACK;
            canvas.drawPaint(paint!!);
        }
        // Drawn unscaled at the origin, over the background and under the clock face.
        if (Constants.backImage != null) {
            canvas.drawBitmap(Constants.backImage!!, 0f, 0f, null)
        }
        // Top-left is the centre minus the radius: a centre of (540, 1170) with size 400 gives
        // radius 200 and places the square at (340, 970).
        canvas.drawBitmap(bitmap!!, xAxis - radius, yAxis - radius, null)
        drawDigital(canvas)
        canvas.save()
    }

    /**
     * Creates a new Paint on every call. Each of the six branches sets it to FILL and picks a
     * color before any text is drawn, so the initial orange stroke never shows. A selectedClock
     * outside 13 to 18 draws no text.
     */
    @SuppressLint("ResourceAsColor")
    private fun drawDigital(canvas: Canvas) {
        val paintTextDateTimeText: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paintTextDateTimeText.strokeWidth = dp(1.5).toFloat()
        paintTextDateTimeText.style = Paint.Style.STROKE
        paintTextDateTimeText.color = Color.rgb(255, 120, 0)
        paintTextDateTimeText.typeface = typeFace
        // The patterns use the default locale, so weekday names follow the device language. "hh"
        // is a 12-hour clock, so 7:05 PM renders as "07:05", with "PM" from "aa" drawn only by
        // layout 13.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy")
        val timeFormat = SimpleDateFormat("hh:mm")
        val formatter = SimpleDateFormat("EEEE")
        val hourFormat = SimpleDateFormat("hh")
        val amPmFormat = SimpleDateFormat("aa")
        val minFormat = SimpleDateFormat("mm")
        val currentDateTime = Calendar.getInstance()
        val currentTime= timeFormat.format(currentDateTime.time);
        val dayOfTheWeek = formatter.format(currentDateTime.time)
        val dayOfTheWeekUpperCase = dayOfTheWeek.uppercase()
        val currentMin = minFormat.format(currentDateTime.time)
        val currentMinUpperCase = currentMin.uppercase()
        val currentHour = hourFormat.format(currentDateTime.time)
        val currentHourUpperCase = currentHour.uppercase()
        val currentAmPm = amPmFormat.format(currentDateTime.time)
        val currentAmPmUpperCase = currentAmPm.uppercase()
        val currentDate = dateFormat.format(currentDateTime.time)
        // The layout comes from Constants.selectedClock, while the background comes from the
        // stored draw_position; both use 13 to 18. With textAlign CENTER, x is each string's
        // horizontal middle and y is its baseline.
        when (Constants.selectedClock) {
            // Layout 13 stacks am/pm at 65dp above the centre, the weekday at 50dp above, the time
            // baseline 10dp below and the date 40dp below.
            13 -> {
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(14f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentDate, (xAxis/1) + dp(0), yAxis + dp(40), paintTextDateTimeText);
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(60f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentTime, (xAxis/1) - dp(0), yAxis + dp(10), paintTextDateTimeText);
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(14f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(dayOfTheWeekUpperCase, (xAxis/1) - dp(0), yAxis - dp(50), paintTextDateTimeText);
                canvas.drawText(currentAmPmUpperCase, (xAxis/1) - dp(0), yAxis - dp(65), paintTextDateTimeText);
            }
            // The 60dp time baseline sits 50dp above the centre, and the weekday in the
            // jungleClock color sits below it at 30dp above the centre.
            14 -> {
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(14f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.jungleClock)
                canvas.drawText(dayOfTheWeekUpperCase, (xAxis/1) + dp(0), yAxis - dp(30), paintTextDateTimeText);
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(60f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentTime, (xAxis/1) - dp(0), yAxis - dp(50), paintTextDateTimeText);
            }
            // Weekday 40dp below the centre, the time baseline 10dp above, and the date between
            // them at 20dp below.
            15 -> {
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(14f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(dayOfTheWeekUpperCase, (xAxis/1) + dp(0), yAxis + dp(40), paintTextDateTimeText);
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(60f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentTime, (xAxis/1) - dp(0), yAxis - dp(10), paintTextDateTimeText);
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(13f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentDate, (xAxis/1) - dp(0), yAxis + dp(20), paintTextDateTimeText);
            }
            // A 70dp time with the weekday and date side by side 40dp below the centre, 50dp left
            // and 50dp right of it.
            16 -> {
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(12f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(dayOfTheWeekUpperCase, (xAxis/1) - dp(50), yAxis + dp(40), paintTextDateTimeText);
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(70f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentTime, (xAxis/1) - dp(0), yAxis + dp(20), paintTextDateTimeText);
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(13f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentDate, (xAxis/1) + dp(50), yAxis + dp(40), paintTextDateTimeText);
            }
            // Hour and minute are stacked at 35dp above and 30dp below the centre, followed by the
            // weekday at 55dp below and the date at 70dp below. The date block sets no style, so
            // it inherits FILL.
            17 -> {
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(70f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentHourUpperCase, (xAxis/1) + dp(0), yAxis - dp(35), paintTextDateTimeText);
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(70f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentMinUpperCase, (xAxis/1) + dp(0), yAxis + dp(30), paintTextDateTimeText);
                paintTextDateTimeText.textSize = dp(12f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentDate, (xAxis/1) - dp(0), yAxis + dp(70), paintTextDateTimeText);
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(12f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(dayOfTheWeekUpperCase, (xAxis/1) + dp(0), yAxis + dp(55), paintTextDateTimeText);
            }
            // The 80dp hour and 55dp minute form a left column 40dp left of centre. The date and
            // weekday form a right column 60dp right of centre, with the weekday 15dp above the
            // date.
            18 -> {
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(80f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentHourUpperCase, (xAxis/1) - dp(40), yAxis - dp(25), paintTextDateTimeText);
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(55f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentMinUpperCase, (xAxis/1) - dp(40), yAxis + dp(35), paintTextDateTimeText);
                paintTextDateTimeText.textSize = dp(12f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentDate, (xAxis/1) + dp(60), yAxis - dp(25), paintTextDateTimeText);
                paintTextDateTimeText.style = Paint.Style.FILL;
                paintTextDateTimeText.textSize = dp(12f).toFloat();
                paintTextDateTimeText.textAlign = Paint.Align.CENTER;
                paintTextDateTimeText.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(dayOfTheWeekUpperCase, (xAxis/1) + dp(60), yAxis - dp(40), paintTextDateTimeText);
            }
        }
    }
    /**
     * Converts density-independent pixels to pixels using the display density and truncates the
     * result. With density 2.75, dp(40) gives 110 and dp(0) gives 0.
     */
    private fun dp(value: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
    }

    /**
     * Used for the 1.5dp stroke width. At density 2.75 that is 4.125 pixels, truncated to 4.
     */
    private fun dp(value: Double): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
    }

    /**
     * Keeps the fractional pixels. Calls like dp(14f).toFloat() resolve here, so the toFloat adds
     * nothing.
     */
    fun dp(value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
    }
}
