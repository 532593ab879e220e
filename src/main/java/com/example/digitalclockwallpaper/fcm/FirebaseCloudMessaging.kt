/*
 * Turns each incoming push message's data payload into a custom notification. onMessageReceived
 * copies the title, link, description and two image URLs out of the payload into fields,
 * downloading both images synchronously through getBitmapImage, and on Android O and later
 * registers a high-importance channel first. getNotification then reads those fields to fill a
 * small and a large RemoteViews layout, attaches a tap action that views the link, and posts the
 * result. The fields are the only handoff between the two steps, so they must be filled before
 * getNotification runs.
 */
package com.example.digitalclockwallpaper.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.example.digitalclockwallpaper.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class FirebaseCloudMessaging : FirebaseMessagingService() {
    private val CHANNEL_ID = "id_channel"
    private val CHANNEL_NAME = "name_channel"
    private val CHANNEL_DESCRIPTION = "description_channel"
    /**
     * Per-message state: overwritten on every message and read only by getNotification, never
     * cleared in between.
     */
    private var title : String? =null
    private var appUrl : String? =null
    private var description : String? =null
    private var icon : String? =null
    private var bitIcon :Bitmap? = null
    private var bitmap :Bitmap? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // A missing field is null, so a missing "icon" or "feature" leaves its image view blank.
        try {
            title = remoteMessage.data.get("title")
            appUrl = remoteMessage.data.get("app_url")
            description = remoteMessage.data.get("short_desc")
            icon = remoteMessage.data["icon"]
            // Both downloads run on the thread delivering the message and block it until each
            // finishes or fails, so a slow image server delays the notification.
            bitIcon = icon?.let { getBitmapImage(it) }
            bitmap = remoteMessage.data["feature"]?.let { getBitmapImage(it) }
            Log.d("fcm", "onMessageReceived: ")
        }catch (e:Exception){
            Log.d("fcm", "Error : ${e.localizedMessage}")
        }
        // Channels exist only from Android O; on older versions NotificationCompat ignores the
        // channel ID passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = CHANNEL_DESCRIPTION
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.BLUE
            notificationChannel.enableVibration(true)
            // Values alternate pause and vibrate durations in milliseconds, starting with a 100 ms
            // pause before the first 200 ms buzz.
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            try {
                // This runs on every message; once a channel with this ID exists, later calls do
                // not change its importance, lights or vibration.
                nm.createNotificationChannel(notificationChannel)
            }catch (e:Exception){
                Log.d("fcm", "Error Notfication : ${e.localizedMessage}")
            }
        }

        getNotification()

    }

    private fun getNotification() {

        // Only the large layout gets the feature image; the small one shows title, text and icon.
        val contentView = RemoteViews(this.packageName, R.layout.fcm_notification_large)
        val smallContentView = RemoteViews(this.packageName, R.layout.fcm_notification_small)
                contentView.setTextViewText(R.id.text, description)
        smallContentView.setTextViewText(R.id.text, description)
        contentView.setTextViewText(R.id.titlePlaceName, title)
        smallContentView.setTextViewText(R.id.titlePlaceName, title)
        smallContentView.setImageViewBitmap(R.id.image_app, bitIcon)
        contentView.setImageViewBitmap(R.id.image_app, bitIcon)
        contentView.setImageViewBitmap(R.id.image_pic, bitmap)

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_baseline_notifications_24)
                .setCustomBigContentView(contentView)
                .setCustomContentView(smallContentView)

        // Tapping the notification opens appUrl with whatever app handles that URI; without one the
        // intent has no data.
        val intent = Intent(Intent.ACTION_VIEW, appUrl?.let { Uri.parse(it) })
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        var flags = 0
        // The intent is implicit (a VIEW action with no component), and the flag set depends on
        // the version: 34 and up gives IMMUTABLE plus ALLOW_UNSAFE_IMPLICIT_INTENT, 31 to 33 gives
        // IMMUTABLE, 23 to 30 gives ONE_SHOT plus IMMUTABLE, and older versions ONE_SHOT alone.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                flags = flags or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                // From Android S a PendingIntent must declare its mutability, otherwise
                // getActivity throws.
                flags = flags or PendingIntent.FLAG_IMMUTABLE
            }
            else -> {
                flags = flags or PendingIntent.FLAG_ONE_SHOT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags = flags or PendingIntent.FLAG_IMMUTABLE
                }
            }
        }
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, flags)
        builder.setContentIntent(pendingIntent)

        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The fixed ID 1 means each new message replaces the previous notification instead of
        // adding another.
        nm.notify(1, builder.build())


    }


    /**
     * Returns null on any failure: bad URL, connect error or undecodable data. decodeStream(null)
     * also yields null. The stream and the connection are closed once read.
     */
    private fun getBitmapImage(iconUrl : String): Bitmap? {
        return try {
            val url = URL(iconUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input: InputStream? = try {
                // HttpURLConnection throws an IOException here for error statuses, so a 404 image
                // yields a null stream and then a null bitmap.
                connection.inputStream
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            BitmapFactory.decodeStream(input).also {
                input?.close()
                connection.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
