/*
 * Runs the heartbeat as a started service. startHeartBeat sends an intent carrying a command code,
 * and onStartCommand runs sendHeartBeat on a worker thread. The service then stops itself with
 * that start's id.
 */
package com.veldeto.country.ht.component.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.veldeto.country.ht.R
import com.veldeto.country.ht.common.ComTime
import com.veldeto.country.ht.shared.AppPrefs
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class AppService : Service() {

    companion object {
        const val CMD_HEARTBEAT = 1
        private const val EXTRA_CMD = "EXTRA_CMD"

        fun startHeartBeat(context: Context, cmd: Int) {
            context.startService(Intent(context, AppService::class.java).putExtra(EXTRA_CMD, cmd))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or one without the extra, reads as 0, which matches no command, so the
        // service stops at once.
        if (intent?.getIntExtra(EXTRA_CMD, 0) == CMD_HEARTBEAT) {
            Thread {
                sendHeartBeat()
                // stopSelf(startId) stops only if no newer start has arrived meanwhile, so an
                // overlapping command keeps the service alive.
                stopSelf(startId)
            }.start()
        } else {
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    /**
     * POSTs the app's package name to heartbeat_url. Only a 200 records the success time, so after
     * a failure AppReceiver retries in an hour.
     */
    private fun sendHeartBeat() {
        // Written before the request, so a failed attempt still counts as a check.
        AppPrefs.writeLastHeartbeatCheckTime(this, ComTime.getCurrentTime())
        try {
            val conn = URL(getString(R.string.heartbeat_url)).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.outputStream.use { it.write("app=$packageName".toByteArray()) }
            // responseCode waits for the reply; any other status, such as 500, leaves the success
            // time unchanged.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                AppPrefs.writeLastHeartbeatSuccessTime(this, ComTime.getCurrentTime())
            }
            conn.disconnect()
        } catch (e: IOException) {
            // The server can't be reached: the success time stays as it was.
        }
    }
}
