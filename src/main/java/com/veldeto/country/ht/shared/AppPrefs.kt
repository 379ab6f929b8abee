/*
 * Keeps the two heartbeat timestamps, in epoch milliseconds, in one private preferences file;
 * AppService writes them and the tests read them back.
 */
package com.veldeto.country.ht.shared

import android.content.Context

/**
 * The app's SharedPreferences. A time never written reads 0.
 */
object AppPrefs {
    private const val KEY_LAST_HEARTBEAT_CHECK_TIME = "KEY_LAST_HEARTBEAT_CHECK_TIME"
    private const val KEY_LAST_HEARTBEAT_SUCCESS_TIME = "KEY_LAST_HEARTBEAT_SUCCESS_TIME"

    private fun getPrefs(context: Context) = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

    fun readLastHeartbeatCheckTime(context: Context) = getPrefs(context).getLong(KEY_LAST_HEARTBEAT_CHECK_TIME, 0L)

    /**
     * apply updates the in-memory values at once and writes to disk later, so a read right after
     * returns the new time.
     */
    fun writeLastHeartbeatCheckTime(context: Context, time: Long) =
        getPrefs(context).edit().putLong(KEY_LAST_HEARTBEAT_CHECK_TIME, time).apply()

    fun readLastHeartbeatSuccessTime(context: Context) = getPrefs(context).getLong(KEY_LAST_HEARTBEAT_SUCCESS_TIME, 0L)

    fun writeLastHeartbeatSuccessTime(context: Context, time: Long) =
        getPrefs(context).edit().putLong(KEY_LAST_HEARTBEAT_SUCCESS_TIME, time).apply()
}
