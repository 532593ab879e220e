package com.example.digitalclockwallpaper.clockpreview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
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
 * What the desert, jungle, mountain and airplane previews share, drawn as the other previews draw:
 * the theme's picture for Constants.selectedClock stretched over the view when "have_wallpaper" is
 * set, the same picture as a centred square two thirds of the width, then the time text over it.
 * The clocks firstClock..firstClock + 5 have the pictures assetName + (1..6) + "_bg.webp".
 */
abstract class ThemeClockPreview(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    fontId: Int,
    private val assetName: String,
    private val firstClock: Int
) : View(context, attrs, defStyleAttr) {
    internal var xAxis = 0f
    internal var yAxis = 0f
    private val font: Typeface? = ResourcesCompat.getFont(context.applicationContext, fontId)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        xAxis = (width / 2).toFloat()
        yAxis = (height / 2).toFloat()
        val number = Constants.selectedClock - firstClock + 1
        if (number !in 1..6) return
        val picture = resources.assets.open("$assetName${number}_bg.webp").use(BitmapFactory::decodeStream)
        if (TinyDB(context).getBoolean(Constants.Wallpaper)) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(picture, width, height, false), 0f, 0f, null)
        }
        val half = (width / 1.5).toInt() / 2
        val center = Rect(xAxis.toInt() - half, yAxis.toInt() - half, xAxis.toInt() + half, yAxis.toInt() + half)
        canvas.drawBitmap(picture, null, center, null)
        drawDigital(canvas)
    }

    internal open fun drawDigital(canvas: Canvas) = drawPlainDigital(canvas, context, xAxis, yAxis, font)
}

/**
 * The one layout of the desert, jungle and mountain clocks, in white: day, time and date centred on
 * (x, y).
 */
internal fun drawPlainDigital(canvas: Canvas, context: Context, x: Float, y: Float, font: Typeface?) {
    val now = Calendar.getInstance().time
    val dp = context.resources.displayMetrics.density
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, R.color.white)
        typeface = font
    }
    paint.textSize = 16 * dp
    canvas.drawText(SimpleDateFormat("EEEE").format(now).uppercase(Locale.ROOT), x, y - 45 * dp, paint)
    paint.textSize = 56 * dp
    canvas.drawText(SimpleDateFormat("hh:mm").format(now), x, y + 20 * dp, paint)
    paint.textSize = 14 * dp
    canvas.drawText(SimpleDateFormat("dd.MM.yyyy").format(now), x, y + 50 * dp, paint)
}
