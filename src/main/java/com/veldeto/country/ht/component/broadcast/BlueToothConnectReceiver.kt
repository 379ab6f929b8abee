/*
 * Relays Bluetooth ACL link events to a single listener, passing true on connect and false on
 * disconnect. The owner registers the receiver at runtime with registerReceiver and must call
 * unregisterReceiver on the same Context when done. The filter also takes disconnect-requested,
 * but onReceive does nothing for that action. Setting a new listener through the property or the
 * setter replaces the old one, and with no listener set, events are dropped.
 */
package com.veldeto.country.ht.component.broadcast

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

class BlueToothConnectReceiver : BroadcastReceiver() {

    interface OnBlueToothConnectListener {
        fun onBlueToothConnectListener(bConnect: Boolean)
    }

    var m_hBlueToothConnectListener: OnBlueToothConnectListener? = null
    
    
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                m_hBlueToothConnectListener?.onBlueToothConnectListener(true);
            }
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                m_hBlueToothConnectListener?.onBlueToothConnectListener(false);
            }
        }
    }

    /**
     * With a null context nothing is registered, and a later unregisterReceiver would then throw,
     * because Android rejects unregistering a receiver it never registered.
     */
    fun registerReceiver(context: Context?) {
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        // 매니패스트 등록이 안되어 있으므로, 바로 리시버 등록, DEFAULT NOT_EXPORTED 이기때문에, 외부로 부터 브로드케스트를 받을려면 EXPORTED 으로 등록
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.registerReceiver(this, filter, Context.RECEIVER_EXPORTED)
        } else {
            context?.registerReceiver(this, filter)
        }
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }

    fun setOnBlueToothConnectListener(listener: OnBlueToothConnectListener) {
        m_hBlueToothConnectListener = listener
    }
}
