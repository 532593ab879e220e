/*
 * Draws a clock preview as an Android View, picking one of six layouts from the shared
 * Constants.selectedClock value (37 to 42). On each onDraw it reads the have_wallpaper flag
 * through TinyDB and paints either a full-view image decoded from assets or a plain fill. It then
 * draws a square image centered in the view and calls drawDigital to put the time and date on top.
 * onDraw stores the view center in xAxis and yAxis, and drawDigital places all text from those
 * fields, so they must be set before it runs. Nothing here schedules a redraw, so the shown time
 * changes only when the view is redrawn for some other reason.
 */
package com.example.digitalclockwallpaper.clockpreview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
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
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FlowerClockPreview : View {
    /**
     * Used only for the background fill in onDraw; onDraw skips all drawing while it is null.
     */
    private var paint: Paint? = null
    /**
     * Image drawn into the centered square; kept across draws and replaced only when selectedClock
     * is 37 to 42.
     */
    private var bitmap: Bitmap? = null
    /**
     * Full-view background, decoded only when have_wallpaper is true.
     */
    private var bitmapBackground: Bitmap? = null
    /**
     * View center, set by onDraw from integer halves of width and height; drawDigital offsets
     * every text position from xAxis and yAxis.
     */
    internal var xAxis = 0f
    internal var yAxis = 0f
    private var tinyDB: TinyDB? = null
    /**
     * Font loaded in every constructor and applied by drawDigital to all clock text.
     */
    private var typeFace: Typeface? = null

    constructor(context: Context) : super(context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        typeFace = ResourcesCompat.getFont(context.applicationContext,R.font.american_captain)
    }

    /**
     * Delegates to the three-argument constructor, then replaces its flagless Paint with an
     * anti-aliased one and loads the font again.
     */
    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        typeFace = ResourcesCompat.getFont(context.applicationContext,R.font.american_captain)
    }

    /**
     * Creates Paint without flags; onDraw sets ANTI_ALIAS_FLAG before each use, so drawing is
     * anti-aliased either way.
     */
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int) : super(context,attrs,defStyleAttr) {
        paint = Paint()
        typeFace = ResourcesCompat.getFont(context.applicationContext,R.font.american_captain)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        xAxis = (width / 2).toFloat()
        yAxis = (height / 2).toFloat()
        // A new TinyDB is built on every draw, so a changed have_wallpaper value takes effect at
        // the next redraw.
        tinyDB = TinyDB(context)
        val haveWallpaper = tinyDB!!.getBoolean("have_wallpaper")
        if (paint != null) {
            // Resets the flags on every draw, whichever constructor created the Paint.
            paint!!.flags = Paint.ANTI_ALIAS_FLAG
            if (haveWallpaper) {
                // Each clock id from 37 to 42 maps to its own asset; use closes the stream once
                // decoding ends.
                when (Constants.selectedClock) {
                    37 -> {
                        val flowerimg1: InputStream = resources.assets.open("flower1_bg.webp")
                        bitmapBackground = flowerimg1.use(BitmapFactory::decodeStream)
                    }
                    38 -> {
                        val flowerimg2: InputStream = resources.assets.open("flower2_bg.webp")
                        bitmapBackground = flowerimg2.use(BitmapFactory::decodeStream)
                    }
                    39 -> {
                        val flowerimg3: InputStream = resources.assets.open("flower3_bg.webp")
                        bitmapBackground = flowerimg3.use(BitmapFactory::decodeStream)
                    }
                    40 -> {
                        val flowerimg4: InputStream = resources.assets.open("flower4_bg.webp")
                        bitmapBackground = flowerimg4.use(BitmapFactory::decodeStream)
                    }
                    41 -> {
                        val flowerimg5: InputStream = resources.assets.open("flower5_bg.webp")
                        bitmapBackground = flowerimg5.use(BitmapFactory::decodeStream)
                    }
                    42 -> {
                        val flowerimg6: InputStream = resources.assets.open("flower6_bg.webp")
                        bitmapBackground = flowerimg6.use(BitmapFactory::decodeStream)
                    }
                }
                // Scales to the size rebuilt from the center with filtering off; integer halving
                // means an odd width such as 1081 gives xAxis 540.0 and bitmapWidth 1080.
                val bitmapWidth = (xAxis * 2.0).toInt()
                val bitmapHeight = (yAxis * 2.0).toInt()
                val bitmap2 = Bitmap.createScaledBitmap(bitmapBackground!!,bitmapWidth,bitmapHeight,false)
                canvas.drawBitmap(bitmap2,0f,0f,null)
            } else {
                // Without a wallpaper, the whole canvas is filled with the transparent color
                // resource instead of an image.
                paint!!.style = Paint.Style.FILL
                paint!!.color = ContextCompat.getColor(context,R.color.transparent)
                canvas.drawPaint(paint!!)
            }
            // The centered image is chosen by the same ids and decoded from the same asset names
            // as the background above.
            when (Constants.selectedClock) {
                37 -> {
                    val flower1: InputStream = resources.assets.open("flower1_bg.webp")
                    bitmap = flower1.use(BitmapFactory::decodeStream)
                }
                38 -> {
                    val flower2: InputStream = resources.assets.open("flower2_bg.webp")
                    bitmap = flower2.use(BitmapFactory::decodeStream)
                }
                39 -> {
                    val flower3: InputStream = resources.assets.open("flower3_bg.webp")
                    bitmap = flower3.use(BitmapFactory::decodeStream)
                }
                40 -> {
                    val flower4: InputStream = resources.assets.open("flower4_bg.webp")
                    bitmap = flower4.use(BitmapFactory::decodeStream)
                }
                41 -> {
                    val flower5: InputStream = resources.assets.open("flower5_bg.webp")
                    bitmap = flower5.use(BitmapFactory::decodeStream)
                }
                42 -> {
                    val flower6: InputStream = resources.assets.open("flower6_bg.webp")
                    bitmap = flower6.use(BitmapFactory::decodeStream)
                }
            }
            val centerPoint = xAxis.toInt()
            val y = yAxis.toInt()
            val bitmapCenterPoint = Point(centerPoint,y)
            // Both sides come from the width, so the area stays square in any aspect ratio; for a
            // 1080 by 1920 view the side is 720 and the rectangle spans 180,600 to 900,1320.
            val sourceBitmapWidth = (width / 1.5).toInt()
            val sourceBitmapHeight = (width / 1.5).toInt()
            val source = Rect(bitmapCenterPoint.x - sourceBitmapWidth / 2,bitmapCenterPoint.y - sourceBitmapHeight / 2,bitmapCenterPoint.x + sourceBitmapWidth / 2,bitmapCenterPoint.y + sourceBitmapHeight / 2)
            // With a null source rectangle, the whole bitmap is scaled into the square. Text is
            // drawn only when a bitmap exists, and after it so that the text sits on top.
            bitmap?.let {
                canvas.drawBitmap(it,null,source,null)
                drawDigital(canvas)
                canvas.save()
            }

        }
    }

    /**
     * Converts dp to pixels by multiplying by the display density and truncating; at density 2.75,
     * dp(15) gives 41.25 and returns 41.
     */
    private fun dp(value: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value.toFloat(),
            resources.displayMetrics).toInt()
    }
    /**
     * Same conversion for fractional input such as the 1.5 stroke width, which at density 2.75
     * becomes 4.125 and is truncated to 4.
     */
    private fun dp(value: Double): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value.toFloat(),
            resources.displayMetrics).toInt()
    }

    /**
     * Keeps the fraction, so dp(90f) at density 2.75 returns 247.5 for a text size.
     */
    fun dp(value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value.toFloat(),
            resources.displayMetrics)
    }


    /**
     * Formats the current time and date and draws them in the layout for Constants.selectedClock;
     * any other value draws no text. Text is center-aligned, so each x is the middle of the string
     * and each y is its baseline, offset in dp from xAxis and yAxis.
     */
    @SuppressLint("SimpleDateFormat")
    internal fun drawDigital(canvas: Canvas) {
        // The stroke and orange settings here are overridden: every branch switches to FILL and
        // white before drawing, so only the typeface reaches the drawn text.
        val textpaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textpaint.strokeWidth = dp(1.5).toFloat()
        textpaint.style = Paint.Style.STROKE
        textpaint.color = Color.parseColor("#FF7800")
        textpaint.typeface = typeFace
        // The patterns use the default locale, so day names follow the device language; hh is the
        // 12-hour clock with no AM or PM marker, so 14:05 prints as 02:05.
        val sdf1 = SimpleDateFormat("dd,MM,yyyy")
        val sdf11 = SimpleDateFormat("dd.MM.yyyy")
        val sdf = SimpleDateFormat("hh:mm")
        val day = SimpleDateFormat("EEEE")
        val hour = SimpleDateFormat("hh")
        val minute = SimpleDateFormat("mm")
        val dayOfWeek: SimpleDateFormat = SimpleDateFormat("EEEE dd.MM.yyyy")

        // Every pattern formats this one Calendar, so all the strings describe the same moment.
        val c = Calendar.getInstance()
        // Uppercasing with Locale.ROOT skips locale-specific case rules; for example, Monday
        // becomes MONDAY.
        val todaysdate = sdf1.format(c.time).uppercase(Locale.ROOT)
        val formattedDate = sdf.format(c.time)
        val dayname = day.format(c.time).uppercase(Locale.ROOT)
        val currentDateTimeString = minute.format(c.time).uppercase(Locale.ROOT)
        val hrs= hour.format(c.time).uppercase(Locale.ROOT)
        val formattedDate_MM = sdf11.format(c.time)
        val dateString  = dayOfWeek.format(c.time).uppercase(Locale.ROOT)



        when (Constants.selectedClock) {
            // The date and day name sit side by side above the center, and the hh:mm time is
            // centered below them.
            37 -> {

                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(15f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(formattedDate_MM, xAxis / 1 - dp(45), yAxis - dp(35), textpaint)
                canvas.drawText(dayname, xAxis / 1 + dp(50), yAxis - dp(35), textpaint)
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(90f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(formattedDate, xAxis / 1 + dp(0), yAxis+dp(40), textpaint)
            }
            // The day name sits above and to the right of the hh:mm time, and the date sits below
            // it and to the left.
            38 -> {
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(17f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(formattedDate_MM, xAxis / 1 - dp(40), yAxis+dp(55), textpaint)
                canvas.drawText(dayname, xAxis / 1 + dp(45), yAxis - dp(50), textpaint)
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(90f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(formattedDate, xAxis / 1 +dp(0), yAxis + dp(30), textpaint)
            }
            // All text is centered horizontally: the time comes first, with the day name and then
            // the date stacked below it.
            39 -> {
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(15f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(formattedDate_MM, xAxis / 1 - dp(0), yAxis + dp(100), textpaint)
                canvas.drawText(dayname, xAxis / 1 + dp(0), yAxis + dp(80), textpaint)
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(90f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(formattedDate, xAxis / 1 +dp(0), yAxis + dp(40), textpaint)
            }
            // Hours and minutes are drawn as separate lines with the comma-separated date between
            // them, all shifted 40 dp right of center.
            40 -> {
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(80f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(hrs, xAxis / 1 + dp(40), yAxis - dp(20), textpaint)
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(17f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(todaysdate, xAxis / 1 + dp(40), yAxis +dp(0), textpaint)
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(80f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentDateTimeString, xAxis / 1 + dp(40), yAxis + dp(70), textpaint)
            }
            // The date and day name are stacked 80 dp left of center, and the hours and minutes
            // are stacked 10 dp right of center.
            41 -> {
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(17f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(formattedDate_MM, xAxis / 1-dp(80), yAxis + dp(0), textpaint)
                canvas.drawText(dayname, xAxis / 1 - dp(80), yAxis + dp(20), textpaint)
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(80f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(hrs, xAxis / 1 + dp(10), yAxis - dp(10), textpaint)
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(80f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentDateTimeString, xAxis / 1 + dp(10), yAxis +dp(60), textpaint)
            }
            // Hours and minutes are stacked 40 dp right of center, and the combined day and date
            // line is centered 90 dp below the middle.
            42 -> {
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(17f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(dateString, xAxis / 1 - dp(0), yAxis + dp(90), textpaint)
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(80f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(hrs, xAxis / 1 + dp(40), yAxis - dp(10), textpaint)
                textpaint.style = Paint.Style.FILL
                textpaint.textSize = dp(80f).toFloat()
                textpaint.textAlign = Paint.Align.CENTER
                textpaint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(currentDateTimeString, xAxis / 1 + dp(40), yAxis + dp(60), textpaint)

            }
        }
    }
}
