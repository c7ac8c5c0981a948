/*
 * Runs a foreground service that waits on a Pusher channel, named from the device's Android ID,
 * for the sign-in tokens to arrive. onStartCommand opens the socket first, then creates a
 * low-importance notification channel and promotes the service to the foreground. When any event
 * arrives on the channel, its data is parsed into PusherResponse and the access and refresh tokens
 * are stored in NewSharedPreference. After that the service leaves the foreground, disconnects,
 * sets the portal flags and opens the portal app list. Bound clients reach the running instance
 * through MyLocalBinder.getService().
 */
package app.elrorex.android.Mvvm.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.IBinder
import android.provider.Settings
import android.util.Log

import app.elrorex.android.Mvvm.model.response.PusherResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.R

import com.google.gson.Gson
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

class LoginService : Service()  {

    val contxt: Context? = null
    /**
     * A single binder instance is handed to every client that binds.
     */
    private val mBinder = MyLocalBinder()



    override fun onBind(intent: Intent?): IBinder? {
        return mBinder
    }

    inner class MyLocalBinder : Binder() {
        fun getService(): LoginService {
            return this@LoginService
        }
    }

    /**
     * The socket is set up before startForeground, so connecting starts even while the
     * notification is still being built.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val UDID = Settings.Secure.getString(
            applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        setupSocket(UDID)


        val CHANNEL_ID = "Foreground Service ID"
        // The notification channel must exist before a notification that names it is posted; a
        // channel with the same ID that is created again is left as it is.
        val channel =
            NotificationChannel(
                CHANNEL_ID,
                CHANNEL_ID,
                NotificationManager.IMPORTANCE_LOW
            )
        val notificationManager = getSystemService(
            NotificationManager::class.java
        )
        notificationManager?.createNotificationChannel(channel)
        val notificationBuilder = Notification.Builder(applicationContext, CHANNEL_ID)
        val notification = notificationBuilder
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    this.resources,
                    R.mipmap.ic_launcher_app_icon_new
                )
            )
            .setSmallIcon(R.mipmap.ic_launcher_app_icon_new)
            .setContentTitle(resources.getString(R.string.app_name) as CharSequence)
            .setContentText("Running...")
            .setSubText("")
            .setAutoCancel(true)
            .setChannelId(CHANNEL_ID)
            .build()
        // Posting with ID 1 marks the service as foreground; StopForegroundService later removes
        // this notification.
        startForeground(1, notification)

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * stopForeground(true) drops the foreground state and removes the notification, but the
     * service itself keeps running until it is stopped.
     */
    fun StopForegroundService() {
        stopForeground(true)
    }


    fun setupSocket(UDID : String){
        val options = PusherOptions()
        options.setCluster("mt1")
        options.setWssPort(443)
        options.setWsPort(80)
        options.setEncrypted(true)
        options.setHost("ws-mt1.pusher.com")
        // The key is picked by environment: exactly "live" selects the live key, and any other
        // value selects the demo key.
        val AppId = if(Constants.AMSEnvironment == "live") "YOUR_PUSHER_LIVE_KEY" else "YOUR_PUSHER_DEMO_KEY"
        val pusher = Pusher(AppId, options)
        pusher.connect(object : ConnectionEventListener {
            override fun onConnectionStateChange(change: ConnectionStateChange) {
                println(
                    "State_changed_to " + change.currentState + " from " + change.previousState
                )
                // When the state changes to RECONNECTING, the listener calls connect again instead
                // of waiting for the client's own retry.
                if (change.currentState === ConnectionState.RECONNECTING){
                    pusher.connect();
                }
            }

            override fun onError(
                message: String?,
                code: String?,
                e: Exception?
            ) {
                println(
                    "There was a problem connecting! " +
                            message + ", " + code
                )
                e?.printStackTrace()
                // Only error code "4009" triggers a reconnect; every other error is just logged.
                if (code == "4009"){

                    pusher.connect()

                }
            }
        }, ConnectionState.ALL)

        pusher.connect()
        // The channel name is the literal prefix followed by this device's Android ID, so each
        // device listens only on its own channel.
        val channel: Channel = pusher.subscribe("ObvoMex"+
                Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID),
            object : ChannelEventListener {
                override fun onSubscriptionSucceeded(channelName: String) {
                    println("Subscribed_to_channel: $channelName")
                }

                override fun onEvent(event: PusherEvent?) {
                    Log.e("DataFromSocket", event.toString())
                }
            })

//         Bind a new listener to specific events
        channel.bind(
            "App/Events/Senddatatoapp"
        ) { event -> Log.e("onEvent", event.eventName) }

//         Bind a global listener to all events
        channel.bindGlobal {
            val data: Any = it.getData()
            try {
                    // If the data is not valid JSON for PusherResponse, the exception goes to the
                    // catch below, which logs it, and the service stays subscribed.
                    val response = Gson().fromJson(data.toString(),PusherResponse::class.java)
                    Log.e("Pusher Response ----- ", if (response?.token?.accessToken != null) "token received" else "")
                    // The !! throws when either token is missing, so none of the steps below run
                    // and the socket stays open for a later event.
                    NewSharedPreference.getInstance().putString("access_token",response?.token?.accessToken!!)
                    NewSharedPreference.getInstance().putString("refresh_token",response?.token?.refreshToken!!)
                    // The foreground notification and the socket are closed before the flags are
                    // set and the activity is launched.
                    StopForegroundService()
                    pusher.disconnect()
                    NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, true)
                    NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL_SESSION, true)
                    val intent = Intent(
                        this@LoginService,
                        Portal_MyApps_Activity::class.java
                    )
                    // A service is not an Activity, so starting an activity from it requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)

            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
