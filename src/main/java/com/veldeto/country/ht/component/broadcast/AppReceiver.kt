/*
 * On boot completion, asks AppService to send a heartbeat unless one of two times kept in AppPrefs
 * holds it back. A success within the last 12 hours skips the send, and so does a check within the
 * last hour. A stored time of zero or less turns off its own check.
 */
package com.veldeto.country.ht.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.veldeto.country.ht.common.ComTime
import com.veldeto.country.ht.component.service.AppService
import com.veldeto.country.ht.shared.AppPrefs

class AppReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            sendHeartBeat(context)
        }
    }

    private fun sendHeartBeat(context: Context) {
        val currentTime = ComTime.getCurrentTime()
        val lastCheckTime: Long = AppPrefs.readLastHeartbeatCheckTime(context)
        val lastSuccessTime: Long = AppPrefs.readLastHeartbeatSuccessTime(context)

        // 전송에 성공했다면 12시간 이내로는 전송을 하지 않는다
        if (lastSuccessTime > 0 && currentTime - lastSuccessTime < 43200000L) {
            return
        }

        // 전송에 실패했다면 1시간 이내로 한번더 전송을 하지 않는다.
        if (lastCheckTime > 0 && currentTime - lastCheckTime < 3600000L) {
            return
        }

        // 정보업데이트을 진행한다.
        AppService.startHeartBeat(context, AppService.CMD_HEARTBEAT)
    }
}
