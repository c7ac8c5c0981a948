/*
 * Shows a no-internet screen that closes itself once the device is connected again. From onCreate,
 * startTimer schedules a TimerTask that runs at once and then every 7000 ms on the timer's own
 * thread. The task posts a connectivity check through handler to the main thread, and tapping the
 * no_internet text runs the same check at once. onDestroy cancels the timer and drops posted
 * checks, so finish is not run after the screen is gone.
 */
package app.elrorex.android.Mvvm.utils

import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import java.util.Timer
import java.util.TimerTask

class NoInternetActivityNew : AppCompatActivity() {
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * Built with the activity on the main thread, so blocks posted here run there and may call
     * finish.
     */
    val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)
        startTimer()
        findViewById<TextView>(R.id.no_internet).setOnClickListener {
            if (Helper.isConnected(this@NoInternetActivityNew)) {
                finish()
            }
        }
    }

    fun startTimer() {
        try {
            timer = Timer()
            initializeTimerTask()
            // Starts with no delay, so the first check runs right after onCreate and then every 7
            // seconds.
            timer!!.schedule(
                timerTask,
                0,
                7000
            )
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        timer?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun initializeTimerTask() {
        try {
            timerTask = object : TimerTask() {
                override fun run() {
                    handler.post {
                        if (Helper.isConnected(this@NoInternetActivityNew)) {
                            finish()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
