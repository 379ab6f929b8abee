/*
 * Carries two in-app signals, chat data changed and chat connection cancel, as broadcasts bound to
 * this package by setPackage. Senders call the static helpers. A screen creates a receiver, sets
 * its OnChatDataListener and registers it for both actions, and onReceive maps them to
 * onChangeData and onCancel. On Android 13 and later the registration is marked not exported, so
 * broadcasts from other apps are not delivered. Each registerReceiver needs a matching
 * unregisterReceiver on the same Context.
 */
package com.veldeto.country.ht.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

// 채팅 스택에 쌓여있는 채팅정보가 변경되었을경우 브로드케스트 정보를 사용한다.
// 새로 대화정보를 받았을때는 아래의 코드를 방송으로 전송한다.
// com.veldeto.country.ht.CHAT_DATA_CHANGED
class ChangeChatDataReceiver : BroadcastReceiver() {

    companion object {
        val TAG = ChangeChatDataReceiver::class.java.simpleName
        const val ACTION_CHAT_DATA_CHANGED = "com.veldeto.country.ht.CHAT_DATA_CHANGED"
        const val ACTION_CHAT_CONNECT_CANCEL = "com.veldeto.country.ht.CHAT_CONNECTION_CANCEL"

        fun sendChatData(context: Context) {
            // setPackage limits delivery to receivers inside this app.
            context.sendBroadcast(Intent(ACTION_CHAT_DATA_CHANGED).setPackage(context.packageName))
        }

        fun sendChatConnectionCancel(context: Context) {
            context.sendBroadcast(Intent(ACTION_CHAT_CONNECT_CANCEL).setPackage(context.packageName))
        }
    }


    interface OnChatDataListener {
        fun onChangeData()
        fun onCancel()
    }

    var m_hOnChatDataListener: OnChatDataListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_CHAT_DATA_CHANGED) {
            m_hOnChatDataListener?.onChangeData()
        }

        if (intent.action == ACTION_CHAT_CONNECT_CANCEL) {
            m_hOnChatDataListener?.onCancel()
        }
    }

    fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter(ACTION_CHAT_DATA_CHANGED)
        intentFilter.addAction(ACTION_CHAT_CONNECT_CANCEL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, intentFilter)
        }
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }

    /**
     * Passing null stops delivery to any listener while the receiver stays registered.
     */
    fun setOnDataChangeListener(listener: OnChatDataListener?) {
        m_hOnChatDataListener = listener
    }

}
