/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a local notification built from
 * its notification title and body. onMessageReceived logs the message and hands it to
 * sendNotification. sendNotification plays the default notification sound, registers the channel
 * the builder targets and then posts the notification. Exceptions at each stage are caught and
 * swallowed or printed, and a new registration token is only logged.
 */
package app.elrorex.android.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.util.Log

import androidx.core.app.NotificationCompat

import app.elrorex.android.R

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.e("MessageNotification", remoteMessage.toString())

        Log.e("MessageNotification",remoteMessage.notification?.body.toString())
        try {
            sendNotification(remoteMessage)
        } catch (e: Exception) {

        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            Log.e("Token", token)

        } catch (e: Exception) {
        }


    }

    fun sendNotification(remoteMessage: RemoteMessage) {
        try {
            // A present notification with a null body yields the literal text "null" here, because
            // toString on a nullable value returns "null".
            val messageBody = remoteMessage.notification?.body.toString()
            // A data-only push has no notification part, so this throws and the outer catch ends
            // the method without posting anything.
            val title = remoteMessage.notification!!.title
            val mBuilder = NotificationCompat.Builder(applicationContext)
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_app_icon_new))
            mBuilder.setSmallIcon(R.mipmap.ic_launcher_app_icon_new)

            mBuilder.setContentTitle(title)
            mBuilder.setContentText(messageBody)
            mBuilder.setSubText("")
            mBuilder.setAutoCancel(true)
            // This id must equal the one registered on the channel below, or the notification is
            // not shown on systems that use channels.
            mBuilder.setChannelId("my_channel_01")


            try {
                val builder = NotificationCompat.Builder(this)
                builder.setSmallIcon(
                    R.mipmap.ic_launcher_app_icon_new
                )

                val color = this.resources.getColor(R.color.appThemeColor)
                builder.setColor(color)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val ringtone =
                    RingtoneManager.getRingtone(applicationContext, notificationSound)
                ringtone.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val notificationManager =
                this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(
                "my_channel_01",
                "title",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            // Registering an id that already exists does not make a second channel, so repeating
            // this on every message is harmless.
            notificationManager.createNotificationChannel(notificationChannel)
            // The current time in milliseconds, cut to an Int, serves as the id, so most posts add
            // a new notification rather than replacing the last one.
            notificationManager.notify(System.currentTimeMillis().toInt(), mBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val notificationIcon: Int
        get() =
            R.drawable.latestappicon

}
