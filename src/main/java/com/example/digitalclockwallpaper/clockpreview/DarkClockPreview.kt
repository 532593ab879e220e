/*
 * A custom View that draws a dark-theme digital clock preview picked by Constants.selectedClock,
 * one of 31 to 36. onDraw sets the centre point in xAxis and yAxis and reads the "have_wallpaper"
 * flag through TinyDB. When the flag is set, it stretches the selected webp asset over the whole
 * view; otherwise it fills the view with the transparent colour resource. It then draws the same
 * asset into a centred square dial and calls drawDigital. drawDigital reads xAxis and yAxis and
 * the same selectedClock value to lay out the current time and date text over the dial. The text
 * shows the time of the last draw; nothing here schedules the next redraw.
 */
package com.example.digitalclockwallpaper.clockpreview

import android.annotation.SuppressLint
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

/**
 * Has all three standard View constructors, so it can be built from code or inflated from XML.
 */
class DarkClockPreview : View {

    /**
     * Replaced with a new TinyDB on every onDraw, which then reads "have_wallpaper".
     */
    private var tinyDB: TinyDB? = null
    /**
     * Used only by onDraw for the background fill; drawDigital draws its text with its own local
     * Paint.
     */
    private var paint: Paint? = null
    /**
     * The view centre in pixels, written at the start of onDraw and read by drawDigital. If
     * drawDigital runs before any onDraw, both are still 0.
     */
    internal var xAxis: Float = 0.toFloat()
    internal var yAxis: Float = 0.toFloat()
    /**
     * The dial image, decoded again on each onDraw from the asset that matches selectedClock.
     */
    private var bitmap: Bitmap? = null
    /**
     * Loaded from R.font.gothic in every constructor and applied to the text paint in drawDigital.
     */
    private var typeFace: Typeface? = null
    /**
     * The full-view background image, decoded only when have_wallpaper is true.
     */
    private var bitmapBackground: Bitmap ?= null
    /**
     * Builds an anti-aliased paint directly, without going through the three-argument constructor.
     */
    constructor(context: Context) : super(context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.gothic)
    }

    /**
     * Delegates to the three-argument constructor with defStyleAttr 0. That body sets a plain
     * Paint, and this body then replaces it with an anti-aliased one and loads the font again.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.gothic)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Starts without anti-aliasing; onDraw sets ANTI_ALIAS_FLAG on this paint before using it.
        paint = Paint()
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.gothic)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer division happens before the conversion, so odd sizes round down. For example, a
        // width of 1081 gives xAxis 540f.
        this.xAxis = (width / 2).toFloat()
        this.yAxis = (height / 2).toFloat()

        // The flag is read on every frame, so a change to the stored value shows at the next
        // redraw without any other call.
        tinyDB = TinyDB(context)
        val haveWallpaper = tinyDB!!.getBoolean("have_wallpaper")
        if (paint != null) {

            // Assigning flags replaces every existing flag with anti-aliasing alone.
            paint!!.flags = Paint.ANTI_ALIAS_FLAG
            if (haveWallpaper) {
                // Maps clock ids 31 to 36 to the assets dark1_bg.webp through dark6_bg.webp. The
                // use call closes the asset stream after decoding.
                when (Constants.selectedClock) {
                    31 -> {
                         bitmapBackground = resources.assets.open("dark1_bg.webp").use(BitmapFactory::decodeStream)
                    }

                    32 -> {
                        bitmapBackground = resources.assets.open("dark2_bg.webp").use(BitmapFactory::decodeStream)
                    }

                    33 -> {
                        bitmapBackground = resources.assets.open("dark3_bg.webp").use(BitmapFactory::decodeStream)
                    }

                    34 -> {
                        bitmapBackground = resources.assets.open("dark4_bg.webp").use(BitmapFactory::decodeStream)
                    }

                    35 -> {
                        bitmapBackground = resources.assets.open("dark5_bg.webp").use(BitmapFactory::decodeStream)
                    }

                    36 -> {
                        bitmapBackground = resources.assets.open("dark6_bg.webp").use(BitmapFactory::decodeStream)
                    }
                }
                // The target size is twice the centre coordinates, which is the view size rounded
                // down to even. A 1081×2401 view gives a 1080×2400 bitmap, and the last column and
                // row stay undrawn.
                val scaledBackground = Bitmap.createScaledBitmap(
                    bitmapBackground!!, (xAxis * 2.0).toInt(),
                    (yAxis * 2.0).toInt(), false
                )
                // Drawn at the origin with no paint, so it lies under everything drawn later in
                // this pass.
                canvas.drawBitmap(scaledBackground,0f,0f,null)
            } else {
                // Paints the whole canvas in the R.color.transparent resource; this branch is the
                // only user of the style and colour set here.
                paint!!.style = Paint.Style.FILL
                paint!!.color = ContextCompat.getColor(context, R.color.transparent)
                canvas.drawPaint(paint!!)
            }
            // Uses the same id-to-asset mapping as the background, so with have_wallpaper set the
            // dial repeats the full-screen image at a smaller size.
            when (Constants.selectedClock) {
                31 -> {
                    bitmap = resources.assets.open("dark1_bg.webp").use(BitmapFactory::decodeStream)
                }

                32 -> {
                    bitmap = resources.assets.open("dark2_bg.webp").use(BitmapFactory::decodeStream)
                }

                33 -> {
                    bitmap = resources.assets.open("dark3_bg.webp").use(BitmapFactory::decodeStream)
                }

                34 -> {
                    bitmap = resources.assets.open("dark4_bg.webp").use(BitmapFactory::decodeStream)
                }

                35 -> {
                    bitmap = resources.assets.open("dark5_bg.webp").use(BitmapFactory::decodeStream)
                }

                36 -> {
                    bitmap = resources.assets.open("dark6_bg.webp").use(BitmapFactory::decodeStream)
                }
            }

            val cx = xAxis.toInt()
            val cy = yAxis.toInt()

            val mCenterPoint = Point(cx, cy)
            // Both sides come from the width, so the dial is always square. For example, a width
            // of 1080 gives a side of 720 and a rectangle from cx−360 to cx+360 horizontally.
            val mDialWidth = (width / 1.5).toInt()
            val mDialHeight = (width / 1.5).toInt()
            val mDialRect = Rect(
                mCenterPoint.x - mDialWidth / 2,
                mCenterPoint.y - mDialHeight / 2,
                mCenterPoint.x + mDialWidth / 2,
                mCenterPoint.y + mDialHeight / 2
            )

            val mwallpaper = bitmap
            if (mwallpaper != null) {
                // A null source rectangle scales the whole bitmap into mDialRect, ignoring the
                // bitmap's own aspect ratio.
                canvas.drawBitmap(mwallpaper, null, mDialRect, null)

                // Called after the dial is drawn so the text paints on top of it. It runs only
                // when a dial bitmap was decoded.
                drawDigital(canvas)

                canvas.save()
            }
        }
    }

    /**
     * Formats one snapshot of the current time in several patterns. For the selected clock, it
     * draws a set of centred strings at fixed dp offsets from (xAxis, yAxis). With textAlign
     * CENTER, each x is the horizontal middle of the string and each y is its baseline.
     */
    @SuppressLint("SimpleDateFormat")
    internal fun drawDigital(canvas: Canvas) {
        // A new local Paint that hides the paint field, so the style changes below never affect
        // onDraw's background paint.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // This stroke setup is overwritten before drawing in every case: each branch sets FILL and
        // white before its first drawText.
        paint.strokeWidth = dp(1.5).toFloat()
        paint.style = Paint.Style.STROKE
        paint.color = 0xFFFF7800.toInt()

        // typeFace comes from the constructors. If the font cannot be loaded it is null and the
        // paint falls back to the default typeface.
        paint.typeface = typeFace

        // The formatters use the default locale, so day names, month names and the AM/PM marker
        // follow the device language. The "hh" patterns give a 12-hour clock from 01 to 12.
        val dateFormat1 = SimpleDateFormat("dd,MM,yyyy")

        //12:34
        val dateFormat2 = SimpleDateFormat("hh:mm")

        val dateDay = SimpleDateFormat("EEEE")
        val hours = SimpleDateFormat("hh")
        val dateMode = SimpleDateFormat("aa")
        val dateMin = SimpleDateFormat("mm")
        val dateShortDay = SimpleDateFormat("EEE")
        val dayDateFormat = SimpleDateFormat("EEEE dd.MM.yyyy")
        val dateSecond = SimpleDateFormat("ss")
        val dateTimeAndSeconds = SimpleDateFormat("hh:mm:ss")
        val monthDayYearFormat = SimpleDateFormat("MMMM dd yyyy")
        // A single Calendar instance feeds every formatter, so all strings describe the same
        // instant. For 14:05:09 on a Monday, time is "02:05", hour is "02", mode is "PM", seconds
        // is "09", shortDay is "MON" and timeAndSeconds is "02:05:09".
        val calendar: Calendar = Calendar.getInstance()
        // uppercase changes only letters, so day becomes "MONDAY" while the numeric fields are
        // unchanged. time is the one value that is not uppercased, and it holds only digits and a
        // colon.
        val seconds = dateSecond.format(calendar.time).uppercase()
        val date = dateFormat1.format(calendar.time).uppercase()
        val time = dateFormat2.format(calendar.time)
        val day = dateDay.format(calendar.time).uppercase()
        val minutes = dateMin.format(calendar.time).uppercase()
        val hour = hours.format(calendar.time).uppercase()
        val mode = dateMode.format(calendar.time).uppercase()
        val shortDay = dateShortDay.format(calendar.time).uppercase()
        val dayDate = dayDateFormat.format(calendar.time).uppercase()
        val timeAndSeconds = dateTimeAndSeconds.format(calendar.time).uppercase()
        val monthDayYear = monthDayYearFormat.format(calendar.time).uppercase()
        // Each branch is a fixed layout for one clock id; any other value draws no text. All
        // offsets go through dp, so layouts keep their proportions across screen densities.
        when (Constants.selectedClock) {

            //--------------------Dark Clock 1--------------------
            31 -> {
                paint.style = Paint.Style.FILL
                paint.textSize = dp(12f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                // xAxis / 1 - dp(0) equals xAxis, so the day-and-date line sits centred 10dp above
                // the middle.
                canvas.drawText(
                   dayDate, xAxis / 1 - dp(0),
                    yAxis - dp(10), paint
                )




                paint.style = Paint.Style.FILL
                paint.textSize = dp(15f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                // On a density of 3, dp(75) is 225px, so the AM/PM marker is centred 225px left of
                // the middle and its baseline is 105px below it.
                canvas.drawText(
                    mode, xAxis / 1 - dp(75),
                    yAxis + dp(35), paint
                )

                paint.style = Paint.Style.FILL
                paint.textSize = dp(15f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    seconds, xAxis / 1 + dp(70),
                    yAxis + dp(35), paint
                )

                paint.style = Paint.Style.FILL
                paint.textSize = dp(45f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)

                // The large time has its baseline 40dp below the centre, which is 5dp lower than
                // the AM/PM and seconds labels on either side.
                canvas.drawText(
                    time, xAxis / 1 - dp(0),
                    yAxis + dp(40), paint
                )


            }

            //--------------------Dark Clock 2--------------------
            32 -> {
                paint.style = Paint.Style.FILL
                paint.textSize = dp(17f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    day, xAxis / 1 + dp(20),
                    yAxis - dp(20), paint
                )


                paint.style = Paint.Style.FILL
                paint.textSize = dp(17f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mode, xAxis / 1 - dp(40),
                    yAxis - dp(20), paint
                )

                paint.style = Paint.Style.FILL
                paint.textSize = dp(40f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)

                // Clock 2 shows hours, minutes and seconds in one string rather than drawing
                // seconds separately.
                canvas.drawText(
                    timeAndSeconds, xAxis / 1 - dp(0),
                    yAxis + dp(20), paint
                )


                // The style is not set again here, and it stays FILL from the previous block.
                paint.textSize = dp(13f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)

                canvas.drawText(
                    monthDayYear, xAxis / 1 + dp(0),
                    yAxis + dp(40), paint
                )


            }

            //--------------------Dark Clock 3--------------------
            33 -> {
                paint.style = Paint.Style.FILL
                paint.textSize = dp(17f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    day, xAxis / 1 + dp(0),
                    yAxis - dp(30), paint
                )


                paint.style = Paint.Style.FILL
                paint.textSize = dp(17f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mode, xAxis / 1 - dp(80),
                    yAxis + dp(10), paint
                )

                paint.style = Paint.Style.FILL
                paint.textSize = dp(17f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    seconds, xAxis / 1 + dp(80),
                    yAxis + dp(10), paint
                )

                paint.style = Paint.Style.FILL
                paint.textSize = dp(50f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)

                canvas.drawText(
                    time, xAxis / 1 + dp(0),
                    yAxis + dp(20), paint
                )


                // The date uses the "dd,MM,yyyy" pattern, for example "07,03,2025", and sits
                // lowest at 50dp below the centre.
                paint.textSize = dp(13f)

                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)


                canvas.drawText(
                    date, xAxis / 1 + dp(0),
                    yAxis + dp(50), paint
                )


            }
            //--------------------Dark Clock 4--------------------
            34 -> {
                paint.style = Paint.Style.FILL
                paint.textSize = dp(17f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    day, xAxis / 1 - dp(0),
                    yAxis - dp(70), paint
                )


                paint.style = Paint.Style.FILL
                paint.textSize = dp(17f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mode, xAxis / 1 - dp(45),
                    yAxis - dp(0), paint
                )

                paint.style = Paint.Style.FILL
                paint.textSize = dp(17f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    seconds, xAxis / 1 + dp(45),
                    yAxis + dp(0), paint
                )

                paint.style = Paint.Style.FILL
                paint.textSize = dp(50f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)

                // Clock 4 stacks hour and minutes vertically, 20dp above and 40dp below the
                // centre, with AM/PM and seconds 45dp to each side at centre height.
                canvas.drawText(
                    hour, xAxis / 1 - dp(0),
                    yAxis - dp(20), paint
                )

                paint.style = Paint.Style.FILL
                paint.textSize = dp(50f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)

                canvas.drawText(
                    minutes, xAxis / 1 - dp(0),
                    yAxis + dp(40), paint
                )


                paint.textSize = dp(13f)

                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)


                canvas.drawText(
                    date, xAxis / 1 - dp(0),
                    yAxis + dp(65), paint
                )


            }
            //--------------------Dark Clock 5--------------------
            35 -> {
                paint.style = Paint.Style.FILL
                paint.textSize = dp(18f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mode, xAxis / 1 - dp(20),
                    yAxis - dp(35), paint
                )


                paint.style = Paint.Style.FILL
                paint.textSize = dp(15f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    seconds, xAxis / 1 + dp(75),
                    yAxis + dp(15), paint
                )

                paint.style = Paint.Style.FILL
                paint.textSize = dp(18f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                // Clock 5 places the AM/PM marker and the three-letter day name side by side, 20dp
                // either side of the centre line.
                canvas.drawText(
                    shortDay, xAxis / 1 + dp(20),
                    yAxis - dp(35), paint
                )


                paint.style = Paint.Style.FILL
                paint.textSize = dp(50f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)

                canvas.drawText(
                    time, xAxis / 1 - dp(0),
                    yAxis + dp(25), paint
                )


                paint.style = Paint.Style.FILL
                paint.textSize = dp(13f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    monthDayYear, xAxis / 1 - dp(0),
                    yAxis + dp(50), paint
                )


            }
            //--------------------Dark Clock 6--------------------
            36 -> {
                paint.style = Paint.Style.FILL
                paint.textSize = dp(11f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                // Clock 6 places all of its text at or above the centre. The small day-and-date
                // line is highest at 70dp up, and the time baseline is 20dp above the middle.
                canvas.drawText(
                    dayDate, xAxis / 1 - dp(0),
                    yAxis - dp(70), paint
                )


                paint.style = Paint.Style.FILL
                paint.textSize = dp(15f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mode, xAxis / 1 - dp(75),
                    yAxis - dp(35), paint
                )

                paint.style = Paint.Style.FILL
                paint.textSize = dp(15f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    seconds, xAxis / 1 + dp(70),
                    yAxis - dp(35), paint
                )


                paint.style = Paint.Style.FILL
                paint.textSize = dp(45f)
                paint.textAlign = Paint.Align.CENTER
                paint.color = ContextCompat.getColor(context, R.color.white)

                canvas.drawText(
                    time, xAxis / 1 - dp(0),
                    yAxis - dp(20), paint
                )


            }

        }
    }


    /**
     * Converts dp to pixels using the display density and truncates toward zero. For example,
     * dp(75) at density 2.625 gives 196.875, which becomes 196.
     */
    private fun dp(i: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            i.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * Same truncation for fractional inputs. dp(1.5) at density 2.625 gives 3.9375, which becomes
     * 3 and is the stroke width set in drawDigital.
     */
    private fun dp(f: Double): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            f.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * Keeps the unrounded float result, which is used for text sizes. For example, dp(45f) at
     * density 2.625 is 118.125px.
     */
    fun dp(f: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            f,
            resources.displayMetrics
        )
    }

}
