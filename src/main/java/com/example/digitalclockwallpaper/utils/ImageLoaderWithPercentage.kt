package com.example.digitalclockwallpaper.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.ByteArrayOutputStream
import java.net.URL
import java.util.concurrent.Executors

/**
 * Downloads a picture while the bar and the text show how much of it has come, in per cent, then
 * hands it to Glide with the given options and hides both. A failed download shows the options'
 * error image. A view that was bound to another picture meanwhile is left to that one.
 */
class ImageLoaderWithPercentage(
    private val imageView: ImageView,
    private val progressBar: ProgressBar,
    private val percentText: TextView
) {
    fun load(url: String, requestOptions: RequestOptions) {
        imageView.tag = url
        showProgress(0)
        progressBar.visibility = View.VISIBLE
        percentText.visibility = View.VISIBLE
        downloads.execute {
            val bytes = try {
                download(url)
            } catch (e: Exception) {
                null
            }
            main.post {
                if (imageView.tag != url) return@post
                progressBar.visibility = View.GONE
                percentText.visibility = View.GONE
                Glide.with(imageView).load(bytes).apply(requestOptions).into(imageView)
            }
        }
    }

    private fun download(url: String): ByteArray {
        val connection = URL(url).openConnection()
        val total = connection.contentLength
        val out = ByteArrayOutputStream()
        connection.getInputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                out.write(buffer, 0, read)
                if (total > 0) {
                    val percent = out.size() * 100 / total
                    main.post { if (imageView.tag == url) showProgress(percent) }
                }
            }
        }
        return out.toByteArray()
    }

    private fun showProgress(percent: Int) {
        progressBar.progress = percent
        percentText.text = "$percent%"
    }

    companion object {
        private val downloads = Executors.newFixedThreadPool(4)
        private val main = Handler(Looper.getMainLooper())
    }
}
