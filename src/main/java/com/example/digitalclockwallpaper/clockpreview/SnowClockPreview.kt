/*
 * Draws a preview of one of six snow-themed digital clock faces onto a custom View, chosen by
 * Constants.selectedClock values 13 through 18. Each onDraw reads the have_wallpaper flag from
 * TinyDB and then either paints a full-view background decoded from a bundled webp asset or fills
 * the canvas with a colour. It then draws the same asset as a centred square image. drawDigital
 * lays out the current date, time, day name and, on some faces, separate hour, minute and AM/PM
 * strings around the view centre. onDraw must set the shared xAxis and yAxis centre before
 * drawDigital reads them, and the dp helpers turn every offset and text size into pixels.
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

class SnowClockPreview : View {
    /**
     * Rebuilt on every onDraw call, so the have_wallpaper flag is read fresh for each frame.
     */
    private var tinyDB: TinyDB? = null
    /**
     * Horizontal centre of the view in pixels. onDraw writes it and drawDigital uses it as the
     * anchor for all text.
     */
    private var xAxis = 0f
    private var yAxis = 0f
    private var paint: Paint? = null
    private var bitmap: Bitmap? = null
    /**
     * Stays set across draws. A selectedClock value outside 13..18 leaves the image from the
     * previous draw in place.
     */
    private var bitmapBackground: Bitmap? = null
    /**
     * Has no initializer, so every constructor must assign it. drawDigital copies it into its own
     * paint.
     */
    private var typeFace: Typeface?

    constructor(context: Context) : super(context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.montserrat_bold)
    }

    /**
     * Delegates to the three-argument constructor, so that body runs first and builds a plain
     * Paint. This body then replaces it with an anti-aliased one.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    ) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.montserrat_bold)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Created without flags, but onDraw sets ANTI_ALIAS_FLAG on it before anything is drawn,
        // so all three constructors end up drawing the same way.
        paint = Paint()
        typeFace = ResourcesCompat.getFont(context.applicationContext, R.font.montserrat_bold)
    }

    /**
     * Draws in a fixed order: background or colour fill, then the centred clock image, then the
     * text. Each layer paints over the one before it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer division truncates before the conversion to float. A width of 1081 gives xAxis
        // 540.0, not 540.5.
        xAxis = (width / 2).toFloat()
        yAxis = (height / 2).toFloat()


        tinyDB = TinyDB(context)
        // When true, a picture background is drawn. When false, the canvas is only filled with a
        // colour, so the clock image and text show over it.
        val isWallpaper = tinyDB!!.getBoolean("have_wallpaper")

        paint?.apply {
            // The member paint takes this flag on every draw, whichever constructor created it.
            flags = Paint.ANTI_ALIAS_FLAG
            if (isWallpaper) {
                // Each case from 13 to 18 maps to one asset, snow1_bg.webp through snow6_bg.webp.
                // use closes the stream once decodeStream returns.
                when (Constants.selectedClock) {
                    13 -> {
                        val asset = resources.assets
                        val inputStream = asset.open("snow1_bg.webp")
                        bitmapBackground = inputStream.use(BitmapFactory::decodeStream)
                    }

                    14 -> {
                        val asset = resources.assets
                        val inputStream = asset.open("snow2_bg.webp")
                        bitmapBackground = inputStream.use(BitmapFactory::decodeStream)
                    }

                    15 -> {
                        val asset = resources.assets
                        val inputStream = asset.open("snow3_bg.webp")
                        bitmapBackground = inputStream.use(BitmapFactory::decodeStream)
                    }

                    16 -> {
                        val asset = resources.assets
                        val inputStream = asset.open("snow4_bg.webp")
                        bitmapBackground = inputStream.use(BitmapFactory::decodeStream)
                    }

                    17 -> {
                        val asset = resources.assets
                        val inputStream = asset.open("snow5_bg.webp")
                        bitmapBackground = inputStream.use(BitmapFactory::decodeStream)
                    }

                    18 -> {
                        val asset = resources.assets
                        val inputStream = asset.open("snow6_bg.webp")
                        bitmapBackground = inputStream.use(BitmapFactory::decodeStream)
                    }
                }
                // The target size is xAxis and yAxis doubled, which equals the view size only when
                // both dimensions are even. A 1081-pixel width scales to 1080. bitmapBackground
                // must hold an image decoded on this draw or an earlier one.
                val scaledBackground = Bitmap.createScaledBitmap(
                    bitmapBackground!!,
                    (xAxis * 2).toInt(),
                    (yAxis * 2).toInt(),
                    false
                )
                canvas.drawBitmap(scaledBackground, 0f, 0f, null)
            } else {
                style = Paint.Style.FILL
                // drawPaint covers the entire canvas clip with this colour, whatever the style and
                // bounds.
                color = ContextCompat.getColor(context, R.color.transparent)
                paint?.let { canvas.drawPaint(it) }
            }

            // Decodes the same asset as the background above, this time into bitmap, which is
            // drawn as the centred square.
            when (Constants.selectedClock) {
                13 -> {
                    val asset = resources.assets
                    val inputStream = asset.open("snow1_bg.webp")
                    bitmap = inputStream.use(BitmapFactory::decodeStream)
                }

                14 -> {
                    val asset = resources.assets
                    val inputStream = asset.open("snow2_bg.webp")
                    bitmap = inputStream.use(BitmapFactory::decodeStream)
                }

                15 -> {
                    val asset = resources.assets
                    val inputStream = asset.open("snow3_bg.webp")
                    bitmap = inputStream.use(BitmapFactory::decodeStream)
                }

                16 -> {
                    val asset = resources.assets
                    val inputStream = asset.open("snow4_bg.webp")
                    bitmap = inputStream.use(BitmapFactory::decodeStream)
                }

                17 -> {
                    val asset = resources.assets
                    val inputStream = asset.open("snow5_bg.webp")
                    bitmap = inputStream.use(BitmapFactory::decodeStream)
                }

                18 -> {
                    val asset = resources.assets
                    val inputStream = asset.open("snow6_bg.webp")
                    bitmap = inputStream.use(BitmapFactory::decodeStream)
                }
            }

            // A view 1080 wide and 1920 high gives centre (540, 960) and side 720, so the
            // destination is Rect(180, 600, 900, 1320).
            val point = Point(xAxis.toInt(), yAxis.toInt())
            val imageWidth = (width / 1.5).toInt()
            // Height also comes from the width, so the image is always a square sized to two
            // thirds of the view width, and the source bitmap is stretched to fit it.
            val imageHeight = (width / 1.5).toInt()
            val destination = Rect(
                point.x - imageWidth / 2,
                point.y - imageHeight / 2,
                point.x + imageWidth / 2,
                point.y + imageHeight / 2
            )

            // Runs only once an image has been decoded, so with no bitmap yet neither the image
            // nor the text is drawn.
            bitmap?.let {
                canvas.drawBitmap(
                    it, null, destination, null
                )
                // The text goes on after the image so that it sits on top of it.
                drawDigital(canvas)
                canvas.save()
            }
        }
    }


    /**
     * Builds a local paint for each face, then overrides its style, size, alignment and colour
     * before each string. Every position is an offset in dp from the centre stored by onDraw.
     */
    private fun drawDigital(canvas: Canvas) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // This stroke setup only applies until the first override; every branch switches to
            // FILL before it draws text.
            strokeWidth = 1.5.dp().toFloat()
            style = Paint.Style.STROKE
            color = 0xFFFF7800.toInt()
            typeface = typeFace
        }

        // These formatters use the default locale, so the day name and the AM/PM marker follow the
        // device language. Only the case is forced by uppercase(Locale.ROOT).
        val formatterDate = SimpleDateFormat("dd.MM.yyyy")
        // hh is the 12-hour clock from 01 to 12, so 14:05 shows as 02:05. Faces 13 to 16 show no
        // AM/PM except face 13.
        val formatterTime = SimpleDateFormat("hh:mm")
        val formatterDay = SimpleDateFormat("EEEE")
        val formatterHour = SimpleDateFormat("hh")
        val formatterAmPm = SimpleDateFormat("aa")
        val formatterMin = SimpleDateFormat("mm")

        // A single Calendar snapshot feeds every string, so the date, time and day are consistent
        // within one frame.
        val calendar = Calendar.getInstance()
        val mTime: String = formatterTime.format(calendar.time)
        val mDay: String = formatterDay.format(calendar.time).uppercase(Locale.ROOT)
        val mMin: String? = formatterMin.format(calendar.time).uppercase(Locale.ROOT)
        val mHour: String = formatterHour.format(calendar.time).uppercase(Locale.ROOT)
        val mAmPm: String = formatterAmPm.format(calendar.time).uppercase(Locale.ROOT)
        val mDate: String = formatterDate.format(calendar.time)


        when (Constants.selectedClock) {
            13 -> {
                paint?.style = Paint.Style.FILL
                paint?.textSize = 14f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                // drawText takes the text baseline as y, and CENTER alignment makes x the
                // horizontal middle. On a density of 2.0, yAxis + 40.dp() puts the date baseline
                // 80 pixels below centre.
                canvas.drawText(
                    mDate, (xAxis / 1) + 0.dp(), yAxis + 40.dp(), paint!!
                )

                paint?.style = Paint.Style.FILL
                paint?.textSize = 60f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mTime, (xAxis / 1) - 0.dp(), yAxis + 10.dp(), paint!!
                )

                paint?.style = Paint.Style.FILL
                paint?.textSize = 14f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mDay, (xAxis / 1) - 0.dp(), yAxis - 50.dp(), paint!!
                )

                // Reuses the 14dp white fill settings left over from the day name, placing AM/PM
                // 15dp above it.
                canvas.drawText(
                    mAmPm, (xAxis / 1) - 0.dp(), yAxis - 65.dp(), paint!!
                )

            }

            14 -> {
                paint?.style = Paint.Style.FILL
                paint?.textSize = 14f.dp()
                paint?.textAlign = Paint.Align.CENTER
                // Face 14 draws the day name in the jungleClock colour above the centre, with the
                // large time above it.
                paint?.color = ContextCompat.getColor(context, R.color.jungleClock)
                canvas.drawText(
                    mDay, (xAxis / 1) + 0.dp(), yAxis - 30.dp(), paint!!
                )

                paint?.style = Paint.Style.FILL
                paint?.textSize = 60f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mTime, (xAxis / 1) - 0.dp(), yAxis - 50.dp(), paint!!
                )
            }

            15 -> {
                paint?.style = Paint.Style.FILL
                paint?.textSize = 14f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mDay, (xAxis / 1) + 0.dp(), yAxis + 40.dp(), paint!!
                )

                paint?.style = Paint.Style.FILL
                paint?.textSize = 60f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mTime, (xAxis / 1) - 0.dp(), yAxis - 10.dp(), paint!!
                )

                paint?.style = Paint.Style.FILL
                paint?.textSize = 13f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mDate, (xAxis / 1) - 0.dp(), yAxis + 20.dp(), paint!!
                )
            }

            16 -> {
                paint?.style = Paint.Style.FILL
                paint?.textSize = 12f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mDay, (xAxis / 1) - 50.dp(), yAxis + 40.dp(), paint!!
                )

                paint?.style = Paint.Style.FILL
                // Face 16 puts the 70dp time on the centre line. Day and date sit 50dp left and
                // right of centre below it.
                paint?.textSize = 70f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mTime, (xAxis / 1) - 0.dp(), yAxis + 20.dp(), paint!!
                )
                paint?.style = Paint.Style.FILL
                paint?.textSize = 13f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mDate, (xAxis / 1) + 50.dp(), yAxis + 40.dp(), paint!!
                )
            }

            17 -> {
                paint?.style = Paint.Style.FILL
                paint?.textSize = 70f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                // Face 17 stacks the hour above the minute at the same x, then the day name and
                // the date further down.
                canvas.drawText(
                    mHour, (xAxis / 1) + 0.dp(), yAxis - 35.dp(), paint!!
                )

                paint?.style = Paint.Style.FILL
                paint?.textSize = 70f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mMin!!, (xAxis / 1) + 0.dp(), yAxis + 30.dp(), paint!!
                )

                // Style is not set here, but the minute block just above left it at FILL.
                paint?.textSize = 12f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mDate, (xAxis / 1) - 0.dp(), yAxis + 70.dp(), paint!!
                )

                paint?.style = Paint.Style.FILL
                paint?.textSize = 12f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mDay, (xAxis / 1) + 0.dp(), yAxis + 55.dp(), paint!!
                )
            }

            18 -> {
                paint?.style = Paint.Style.FILL
                // Face 18 puts the hour and minute 40dp left of centre and the day and date in a
                // column 60dp right of centre.
                paint?.textSize = 80f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mHour, (xAxis / 1) - 40.dp(), yAxis - 25.dp(), paint!!
                )

                paint?.style = Paint.Style.FILL
                paint?.textSize = 55f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mMin!!, (xAxis / 1) - 40.dp(), yAxis + 35.dp(), paint!!
                )

                paint?.textSize = 12f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mDate, (xAxis / 1) + 60.dp(), yAxis - 25.dp(), paint!!
                )

                paint?.style = Paint.Style.FILL
                paint?.textSize = 12f.dp()
                paint?.textAlign = Paint.Align.CENTER
                paint?.color = ContextCompat.getColor(context, R.color.white)
                canvas.drawText(
                    mDay, (xAxis / 1) + 60.dp(), yAxis - 40.dp(), paint!!
                )
            }
        }
    }


    /**
     * applyDimension multiplies by the display density, and toInt truncates. With density 1.5,
     * 1.dp() gives 1.5, which becomes 1.
     */
    private fun Int.dp(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), resources.displayMetrics
    ).toInt()

    /**
     * Same truncation for fractional inputs: 1.5.dp() on density 1.5 gives 2.25, which becomes 2
     * pixels of stroke width.
     */
    private fun Double.dp(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), resources.displayMetrics
    ).toInt()

    /**
     * Keeps the fractional pixel value, so text sizes such as 14f.dp() are not rounded.
     */
    fun Float.dp(): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, resources.displayMetrics
    )

}
