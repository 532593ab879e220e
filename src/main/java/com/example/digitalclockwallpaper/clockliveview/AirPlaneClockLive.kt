/*
 * Draws one of six airplane-themed digital clock faces, each with a white time and date read-out,
 * over a full-view background. A caller must call config first with a centre point, a face size, a
 * date and a paint. config reads "draw_position" from TinyDB, decodes the matching webp asset and
 * scales it into a square face centred on (xAxis, yAxis). onDraw then paints either that asset
 * stretched to twice the centre coordinates or plain black, adds Constants.backImage if set, draws
 * the face, and calls drawDigital. drawDigital picks its text layout from Constants.selectedClock,
 * not from draw_position.
 */
package com.example.digitalclockwallpaper.clockliveview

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
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AirPlaneClockLive : View {
    /**
     * Created only in config; onDraw dereferences it with !!, so config must run before the first
     * frame is drawn.
     */
    private var tinyDB: TinyDB? = null

    /**
     * The face image scaled to size×size; it stays null until config receives a positive size.
     */
    private var bitmap: Bitmap? = null
    /**
     * Half the face size by integer division, so size 301 gives 150; onDraw subtracts it from the
     * centre so the face is centred on (xAxis, yAxis).
     */
    private var radius = 0
    private var paint: Paint? = null
    private var calender: Calendar? = null
    /**
     * Centre of the face, set by config; drawDigital offsets every text anchor from it, and onDraw
     * doubles it to size the stretched background.
     */
    internal var xAxis: Float = 0f
    internal var yAxis: Float = 0f
    private var typeFace: Typeface? = null
    /**
     * Last decoded airplane asset, shared by config and onDraw; it stays null until a
     * draw_position in 25..30 has been read, and both methods dereference it with !!.
     */
    private var bitmapBackground: Bitmap? = null

    /**
     * Uses an anti-aliased paint and the bahnschrift font; config later replaces paint with the
     * caller's.
     */
    constructor(context: Context) : super(context) {
        this.calender = Calendar.getInstance()
        // config dereferences calender with !!, so every constructor creates it.
        this.paint = Paint(Paint.ANTI_ALIAS_FLAG)

        this.typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.bahnschrift)
    }

    /**
     * Delegates to the three-argument constructor, which creates calender and a flagless Paint,
     * then swaps in an anti-aliased paint and loads the font again.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        this.paint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.bahnschrift)
    }

    /**
     * The paint made here has no flags, but onDraw sets ANTI_ALIAS_FLAG on whichever paint is
     * current before drawing.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        this.calender = Calendar.getInstance()
        this.paint = Paint()
        this.typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.bahnschrift)
    }

    /**
     * The paint argument replaces the view's paint, and a null one makes onDraw skip all drawing.
     * The date only goes into calender, which drawDigital does not read. Asset opening can throw
     * IOException.
     */
    @Throws(IOException::class)
    fun config(x: Float, y: Float, size: Int, date: Date, paint: Paint?) {
        this.xAxis = x
        this.yAxis = y

        this.paint = paint
        calender!!.time = date
        // onDraw reads "have_wallpaper" through this stored instance.
        tinyDB = TinyDB(context)


        // draw_position chooses only the background asset; the text layout is chosen separately in
        // drawDigital by Constants.selectedClock.
        val selectedItem = TinyDB(context).getInt("draw_position")

        // Positions 25..30 pick the matching airplane background asset
        when (selectedItem) {
            // use closes the asset stream after decoding, even when decoding throws; open throws
            // IOException if the asset cannot be opened.
            25 -> bitmapBackground = resources.assets.open(
                "airplan1_bg.webp"
            ).use(BitmapFactory::decodeStream)

            26 -> bitmapBackground = resources.assets.open(
                "airplan2_bg.webp"
            ).use(BitmapFactory::decodeStream)

            27 -> bitmapBackground = resources.assets.open(
                "airplan3_bg.webp"
            ).use(BitmapFactory::decodeStream)

            28 -> bitmapBackground = resources.assets.open(
                "airplan4_bg.webp"
            ).use(BitmapFactory::decodeStream)

            29 -> bitmapBackground = resources.assets.open(
                "airplan5_bg.webp"
            ).use(BitmapFactory::decodeStream)

            // A position outside 25..30 matches no branch, so bitmapBackground keeps whatever an
            // earlier call decoded.
            30 -> bitmapBackground = resources.assets.open(
                "airplan6_bg.webp"
            ).use(BitmapFactory::decodeStream)


        }

        // With size 0 or less, no face is scaled, and bitmap and radius keep their earlier values,
        // which is null and 0 on a fresh view.
        if (size > 0) {
            // With filter false, scaling uses nearest-neighbour sampling; size 400 gives a 400×400
            // face and radius 200.
            bitmap = Bitmap.createScaledBitmap(bitmapBackground!!, size, size, false)
            this.radius = size / 2
        }
    }


    /**
     * Draws in fixed layers, back to front: background, Constants.backImage, the face bitmap, then
     * the text from drawDigital. Each later layer covers the earlier ones.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // When have_wallpaper is true, the asset is decoded again as the background; the clock
        // bitmap keeps the size from config.
        val haveWallpaper = tinyDB!!.getBoolean("have_wallpaper")
        // The local copy lets the null check smart-cast; a null paint from config skips the whole
        // frame.
        val paint1 = paint
        if (paint1 != null) {
            // Assigning flags replaces every existing flag with anti-alias alone.
            paint1.flags = Paint.ANTI_ALIAS_FLAG
            if (haveWallpaper) {
                // draw_position is read again on every frame, so a changed position shows without
                // calling config again, at the cost of decoding the asset on each draw.
                when (TinyDB(context).getInt("draw_position")) {
                    25 -> bitmapBackground = resources.assets.open(
                        "airplan1_bg.webp"
                    ).use(BitmapFactory::decodeStream)

                    26 -> bitmapBackground = resources.assets.open(
                        "airplan2_bg.webp"
                    ).use(BitmapFactory::decodeStream)

                    27 -> bitmapBackground = resources.assets.open(
                        "airplan3_bg.webp"
                    ).use(BitmapFactory::decodeStream)

                    28 -> bitmapBackground = resources.assets.open(
                        "airplan4_bg.webp"
                    ).use(BitmapFactory::decodeStream)

                    29 -> bitmapBackground = resources.assets.open(
                        "airplan5_bg.webp"
                    ).use(BitmapFactory::decodeStream)

                    30 -> bitmapBackground = resources.assets.open(
                        "airplan6_bg.webp"
                    ).use(BitmapFactory::decodeStream)

                    else -> {}
                }

                // The size is twice the centre coordinates, so a centre in the middle of the view
                // covers it fully: centre (540, 960) gives 1080×1920. A zero centre coordinate
                // makes createScaledBitmap throw IllegalArgumentException.
                val background =  Bitmap.createScaledBitmap(bitmapBackground!!,(xAxis*2).toInt(),(yAxis*2).toInt(),false)


                canvas.drawBitmap(background, 0f, 0f, null)
            } else {
                // drawPaint floods the whole clip with the paint, here solid black, in place of a
                // wallpaper.
                paint1.style = Paint.Style.FILL
                paint1.color =  Color.BLACK
                canvas.drawPaint(paint1)
            }
            // backImage is drawn at the top-left corner at its own pixel size, over the background
            // and under the face.
            if (Constants.backImage != null) {
                canvas.drawBitmap(Constants.backImage!!, 0f, 0f, null)
            }
            // bitmap is non-null only if config ran with size > 0, otherwise !! throws.
            canvas.drawBitmap(bitmap!!, xAxis - radius, yAxis - radius, null)
            // Text is drawn last so it sits on top of the face bitmap.
            drawDigital(canvas)

            canvas.save()
        }
    }

    /**
     * Formats the current time in many patterns, then draws a subset of the strings chosen by
     * Constants.selectedClock. All positions are dp offsets from (xAxis, yAxis). paint2 is new on
     * each call, and in each branch its settings carry from one drawText to the next.
     */
    internal fun drawDigital(canvas: Canvas) {
        val paint2 = Paint(Paint.ANTI_ALIAS_FLAG)
        // No locale is passed, so names of days and months follow the device's default locale;
        // "hh" is the 12-hour clock, 01 to 12.
        val commaDateFormat = SimpleDateFormat("dd,MM,yyyy")
        val dotDateFormat = SimpleDateFormat("dd.MM.yyyy")
        val shortMonthDateFormat = SimpleDateFormat("MMM,dd,yyyy")
        val shortYearDateFormat = SimpleDateFormat("dd,MMM,yy")
        val hmsdf1 = SimpleDateFormat("hh:mm")
        val timesdf = SimpleDateFormat("hh:mm:ss")
        val sdfDayName = SimpleDateFormat("EEEE")
        val hourFormat = SimpleDateFormat("hh")
        val sdfHm = SimpleDateFormat("hh:")
        val sdfYear = SimpleDateFormat("yyyy")
        val sdfSEC = SimpleDateFormat("mm:ss")
        val amPmFormat = SimpleDateFormat("aa")
        val secondFormat = SimpleDateFormat("ss")
        val minFormat = SimpleDateFormat("mm")
        val shortDayFormat = SimpleDateFormat("EEE")
        val shortMonthYearFormat = SimpleDateFormat("MMM,dd,yyyy")
        val monthFormat = SimpleDateFormat("MMMM")
        val dayYearFormat = SimpleDateFormat("dd yyyy")
        val monthDayFormat = SimpleDateFormat("MMMM dd")
        val monthDayYearFormat = SimpleDateFormat("MMMM dd yyyy")



        // The current system time is used here, not the date config stored in calender.
        val now = Calendar.getInstance()

        // Kotlin's uppercase uses the invariant locale, so "Monday" becomes "MONDAY" whatever the
        // device language.
        val commaDate = commaDateFormat.format(now.time).uppercase()
        val strHr = hmsdf1.format(now.time)
        val dayName = sdfDayName.format(now.time).uppercase()
        val strMin = minFormat.format(now.time).uppercase()
        val strHour = hourFormat.format(now.time).uppercase()
        val ampm = amPmFormat.format(now.time).uppercase()
        val shortDay = shortDayFormat.format(now.time).uppercase()
        val sec = secondFormat.format(now.time).uppercase()
        val shortMonthDate = shortMonthDateFormat.format(now.time).uppercase()
        val dotDate = dotDateFormat.format(now.time)
        val StrMonth = monthFormat.format(now.time).uppercase()
        val strDate = dayYearFormat.format(now.time).uppercase()
        val shortMonthYear = shortMonthYearFormat.format(now.time).uppercase()
        val strYear = sdfYear.format(now.time).uppercase()
        val monthDay = monthDayFormat.format(now.time).uppercase()
        val shortYearDate = shortYearDateFormat.format(now.time).uppercase()
        val time = timesdf.format(now.time).uppercase()
        val monthDayYear = monthDayYearFormat.format(now.time).uppercase()


        // Stroke style and the orange colour are only starting values: every branch below switches
        // to FILL and sets white before its first drawText.
        paint2.strokeWidth = dp(1.5).toFloat()
        paint2.style = Paint.Style.STROKE
        paint2.color =  0xFFFF7800.toInt()
        paint2.typeface = typeFace



        // Any selectedClock outside 25..30 draws no text, leaving only the background and face.
        when (Constants.selectedClock) {
            25 -> {

                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(15.0f).toFloat()
                // CENTER centres each string on its x, and y is the baseline; the alignment then
                // stays for the rest of the branch.
                paint2.textAlign=Paint.Align.CENTER
                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // xAxis / 1 equals xAxis; this puts the day name 30 dp left of and 85 dp above the
                // centre.
                canvas.drawText(dayName, (xAxis / 1)- dp(30), this.yAxis -
                        dp(85), paint2)



                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(15.0f).toFloat()

                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // AM/PM goes on the same baseline as the day name, 40 dp right of the centre.
                canvas.drawText(ampm, (xAxis / 1) + dp(40), this.yAxis -
                        dp(85), paint2)

                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(65.0f).toFloat()
                paint2.textAlign=Paint.Align.CENTER
                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // Large hh:mm, centred on x, with its baseline 20 dp above the centre.
                canvas.drawText(strHr, (xAxis / 1)-dp(0), this.yAxis -
                        dp(20), paint2)

                paint2.textSize = dp(15.0f).toFloat()
                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // dotDate holds only digits and dots, so it was left as formatted without
                // uppercasing.
                canvas.drawText(dotDate, (xAxis / 1) + dp(5), this.yAxis +
                        dp(65), paint2)

            }

            26 -> {

                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(15.0f).toFloat()
                paint2.textAlign=Paint.Align.CENTER
                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // Day name 10 dp left of and 80 dp above the centre; AM/PM shares that baseline at
                // +50 dp.
                canvas.drawText(dayName, (xAxis / 1)- dp(10), this.yAxis -
                        dp(80), paint2)



                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(15.0f).toFloat()

                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                canvas.drawText(ampm, (xAxis / 1) + dp(50), this.yAxis -
                        dp(80), paint2)

                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(45.0f).toFloat()
                paint2.textAlign=Paint.Align.CENTER
                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // Full hh:mm:ss at 45 dp, since the seconds make it wider than the hh:mm used in
                // layout 25.
                canvas.drawText(time, (xAxis / 1)-dp(0), this.yAxis -
                        dp(30), paint2)


                paint2.textSize = dp(12.0f).toFloat()


                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }


                // The month day year line sits with its baseline on the centre line.
                canvas.drawText(monthDayYear, (xAxis / 1) + dp(0), this.yAxis +
                        dp(0), paint2)





            }

            27 -> {

                paint2.style = Paint.Style.FILL
                // No textAlign is set before this text, and paint2 starts left-aligned, so the day
                // name, comma date, AM/PM and seconds all start at their x rather than centring on
                // it.
                paint2.textSize = dp(13.0f).toFloat()

                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                canvas.drawText(dayName, (xAxis / 1) + dp(5), this.yAxis -
                        dp(75), paint2)



                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(13.0f).toFloat()

                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                canvas.drawText(commaDate, (xAxis / 1) + dp(5), this.yAxis +
                        dp(75), paint2)

                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(17.0f).toFloat()

                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // AM/PM and seconds form a small column 75 dp right of the centre, 20 dp above and
                // 20 dp below it.
                canvas.drawText(ampm, (xAxis / 1) + dp(75), this.yAxis -
                        dp(20), paint2)


                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(17.0f).toFloat()

                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                canvas.drawText(sec, (xAxis / 1) + dp(75), this.yAxis +
                        dp(20), paint2)

                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(65.0f).toFloat()
                // From here the text is centred, so hour and minutes stack on x + 30 dp: hour with
                // its baseline 10 dp above the centre, minutes 50 dp below it.
                paint2.textAlign=Paint.Align.CENTER
                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                canvas.drawText(strHour, (xAxis / 1) + dp(30), this.yAxis -
                        dp(10), paint2)

                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(65.0f).toFloat()
                paint2.textAlign=Paint.Align.CENTER
                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                canvas.drawText(strMin, (xAxis / 1) + dp(30), this.yAxis +
                        dp(50), paint2)




            }

            28 -> {

                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(15.0f).toFloat()
                paint2.textAlign=Paint.Align.CENTER

                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // Day name centred 40 dp right of and 40 dp above the centre, under the time,
                // whose baseline is 60 dp above.
                canvas.drawText(dayName, (xAxis / 1) + dp(40), this.yAxis -
                        dp(40), paint2)


                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(35.0f).toFloat()
                paint2.textAlign=Paint.Align.CENTER

                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                canvas.drawText(time, (xAxis / 1) + dp(20), this.yAxis -
                        dp(60), paint2)


                paint2.textAlign=Paint.Align.CENTER

                paint2.textSize = dp(15.0f).toFloat()


                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }


                // Month day year centred 10 dp right of the centre and 70 dp below it.
                canvas.drawText(monthDayYear, (xAxis / 1) + dp(10), this.yAxis +
                        dp(70), paint2)



            }

            29 -> {

                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(15.0f).toFloat()
                paint2.textAlign = Paint.Align.CENTER
                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // In this layout all text sits below the centre and is centred on x: day name at
                // +40 dp, time at +75 dp, and date at +100 dp.
                canvas.drawText(dayName, (xAxis / 1) - dp(0), this.yAxis +
                        dp(40), paint2)


                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(40.0f).toFloat()
                paint2.textAlign = Paint.Align.CENTER
                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                canvas.drawText(time, (xAxis / 1) - dp(0), this.yAxis +
                        dp(75), paint2)


                paint2.textSize = dp(12.0f).toFloat()


                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }


                canvas.drawText(monthDayYear, (xAxis / 1) + dp(0), this.yAxis +
                        dp(100), paint2)

            }

            30 -> {

                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(20.0f).toFloat()
                paint2.textAlign = Paint.Align.CENTER

                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // Day name goes lowest, 90 dp below the centre, with the big hh:mm above it at +60
                // dp.
                canvas.drawText(dayName, (xAxis / 1) - dp(0), this.yAxis +
                        dp(90), paint2)


                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(22.0f).toFloat()


                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // Still centred from the day name, so the seconds centre 85 dp right of the centre
                // on the same baseline as hh:mm.
                canvas.drawText(sec, (xAxis / 1) + dp(85), this.yAxis +
                        dp(60), paint2)


                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(60.0f).toFloat()
                paint2.textAlign = Paint.Align.CENTER

                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                canvas.drawText(strHr, (xAxis / 1) - dp(0), this.yAxis +
                        dp(60), paint2)


                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(13.0f).toFloat()


                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }

                // Full month name at 20 dp left and "dd yyyy" at 40 dp right, both 10 dp below the
                // centre and centred on their x.
                canvas.drawText(StrMonth, (xAxis / 1) - dp(20), this.yAxis +
                        dp(10), paint2)


                paint2.style = Paint.Style.FILL
                paint2.textSize = dp(13.0f).toFloat()
                paint2.color = context.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                }
                canvas.drawText(strDate, (xAxis / 1) + dp(40), this.yAxis +
                        dp(10), paint2)


            }

        }


    }

    /**
     * px = dp × density, truncated toward zero. At density 2.75, dp(85) gives 233.75, which becomes
     * 233.
     */
    private fun dp(i: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            i.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * Same truncation as the Int overload; at density 2.0, dp(1.5) gives 3.
     */
    private fun dp(i: Double): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            i.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * Keeps the fractional pixels; the text sizes use this overload, so dp(15.0f) at density 2.75
     * stays 41.25.
     */
    fun dp(i: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, resources.displayMetrics)
    }




}
