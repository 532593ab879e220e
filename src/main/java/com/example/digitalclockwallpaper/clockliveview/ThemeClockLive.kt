package com.example.digitalclockwallpaper.clockliveview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.example.digitalclockwallpaper.clockpreview.drawPlainDigital
import com.example.digitalclockwallpaper.utils.Constants
import com.example.digitalclockwallpaper.utils.TinyDB
import java.util.Date

/**
 * What the desert, jungle, sports, dark and flower live clocks share, drawn as SnowClockLive and
 * AirPlaneClockLive draw: config takes the theme's picture for TinyDB "draw_position" (clocks
 * firstClock..firstClock + 5 have assetName + (1..6) + "_bg.webp") and scales it to the face's size;
 * onDraw lays that picture over twice (x, y) when "have_wallpaper" is set, else fills black, then
 * Constants.backImage, the face centred on (x, y) and the time text.
 */
abstract class ThemeClockLive(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    fontId: Int,
    private val assetName: String,
    private val firstClock: Int
) : View(context, attrs, defStyleAttr) {
    internal var xAxis = 0f
    internal var yAxis = 0f
    private var paint: Paint? = null
    private var bitmap: Bitmap? = null
    private lateinit var bitmapBackground: Bitmap
    private var radius = 0
    private val font: Typeface? = ResourcesCompat.getFont(context.applicationContext, fontId)

    fun config(x: Float, y: Float, size: Int, date: Date, paint: Paint?) {
        xAxis = x
        yAxis = y
        this.paint = paint
        // A clock of another theme (the engine sends the mountain clocks here) takes picture 1.
        val number = (TinyDB(context).getInt("draw_position") - firstClock + 1).takeIf { it in 1..6 } ?: 1
        bitmapBackground = resources.assets.open("$assetName${number}_bg.webp").use(BitmapFactory::decodeStream)
        if (size > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmapBackground, size, size, false)
            radius = size / 2
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = paint ?: return
        paint.flags = Paint.ANTI_ALIAS_FLAG
        if (TinyDB(context).getBoolean(Constants.Wallpaper)) {
            val background = Bitmap.createScaledBitmap(bitmapBackground, (xAxis * 2).toInt(), (yAxis * 2).toInt(), false)
            canvas.drawBitmap(background, 0f, 0f, null)
        } else {
            paint.style = Paint.Style.FILL
            paint.color = Color.BLACK
            canvas.drawPaint(paint)
        }
        Constants.backImage?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.drawBitmap(bitmap!!, xAxis - radius, yAxis - radius, null)
        drawDigital(canvas)
    }

    internal open fun drawDigital(canvas: Canvas) = drawPlainDigital(canvas, context, xAxis, yAxis, font)
}
