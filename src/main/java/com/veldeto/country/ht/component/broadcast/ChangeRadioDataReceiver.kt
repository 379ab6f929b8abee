/*
 * Passes a TubeLinkVo from a sender to a listener inside the app through a broadcast bound to this
 * package. sendChangeRadioData puts the item under EXTRA_RADIO_DATA, and onReceive reads it back
 * as a Parcelable and calls onChangeRadioData with it. A screen sets the listener, registers the
 * receiver and unregisters it on the same Context later. On Android 13 and later the registration
 * is not exported.
 */
package com.veldeto.country.ht.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.veldeto.country.ht.data.model.vodata.TubeLinkVo

class ChangeRadioDataReceiver : BroadcastReceiver() {
    companion object {
        val TAG = ChangeRadioDataReceiver::class.java.simpleName
        /**
         * The action contains CHAT but differs from both chat receiver actions, so neither
         * receiver gets the other's broadcasts.
         */
        const val ACTION_RADIO_DATA_CHANGED = "com.veldeto.country.ht.CHAT_RADIO_CHANGED"
        const val EXTRA_RADIO_DATA = "com.veldeto.country.ht.EXTRA_RADIO_DATA"

        fun sendChangeRadioData(context: Context, _voRadio: TubeLinkVo) {
            val intent = Intent(ACTION_RADIO_DATA_CHANGED)
            intent.setPackage(context.packageName)
            intent.putExtra(EXTRA_RADIO_DATA, _voRadio)
            context.sendBroadcast(intent);
        }
    }

    interface OnChangeRadioDataListener {
        fun onChangeRadioData(_voRadio: TubeLinkVo)
    }

    var m_hOnChangeRadioDataListener: OnChangeRadioDataListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_RADIO_DATA_CHANGED) {
            // An intent without the extra is dropped here instead of passing null on to the
            // listener.
            val voRadio: TubeLinkVo = intent.getParcelableExtra(EXTRA_RADIO_DATA) ?: return
            m_hOnChangeRadioDataListener?.onChangeRadioData(voRadio)
        }
    }

    fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter(ACTION_RADIO_DATA_CHANGED)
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
     * Null detaches the listener while the receiver stays registered.
     */
    fun setOnDataChangeListener(listener: OnChangeRadioDataListener?) {
        m_hOnChangeRadioDataListener = listener
    }
}
