/*
 * Checks three broadcast receivers under Robolectric. Each test registers a receiver whose
 * listener appends to m_got, sends broadcasts and compares the whole list, so an extra or a
 * missing callback fails it.
 */
package com.veldeto.country.ht

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import com.veldeto.country.ht.component.broadcast.BlueToothConnectReceiver
import com.veldeto.country.ht.component.broadcast.ChangeChatDataReceiver
import com.veldeto.country.ht.component.broadcast.ChangeRadioDataReceiver
import com.veldeto.country.ht.data.model.vodata.TubeLinkVo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReceiversTest {

    private val m_context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test, so the list starts empty every time.
     */
    private val m_got = mutableListOf<Any>()

    private fun send(vararg actions: String) {
        actions.forEach { m_context.sendBroadcast(Intent(it).setPackage(m_context.packageName)) }
        // Registered receivers run on the main looper, so nothing is delivered until it idles.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun blueToothConnect() {
        val receiver = BlueToothConnectReceiver()
        receiver.setOnBlueToothConnectListener(object : BlueToothConnectReceiver.OnBlueToothConnectListener {
            override fun onBlueToothConnectListener(bConnect: Boolean) { m_got.add(bConnect) }
        })
        receiver.registerReceiver(m_context)
        send(BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED)
        receiver.unregisterReceiver(m_context)
        // Sent after unregistering, these must add nothing, so the list stays one true and one
        // false.
        send(BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED)
        assertEquals(listOf(true, false), m_got)
    }

    @Test
    fun chatData() {
        val receiver = ChangeChatDataReceiver()
        receiver.setOnDataChangeListener(object : ChangeChatDataReceiver.OnChatDataListener {
            override fun onChangeData() { m_got.add("change") }
            override fun onCancel() { m_got.add("cancel") }
        })
        receiver.registerReceiver(m_context)
        ChangeChatDataReceiver.sendChatData(m_context)
        ChangeChatDataReceiver.sendChatConnectionCancel(m_context)
        // With no actions, send only idles the looper, which delivers what the two helpers
        // broadcast.
        send()
        // The receiver stays registered, but with a null listener the next two broadcasts must add
        // nothing.
        receiver.setOnDataChangeListener(null)
        ChangeChatDataReceiver.sendChatData(m_context)
        ChangeChatDataReceiver.sendChatConnectionCancel(m_context)
        send()
        assertEquals(listOf("change", "cancel"), m_got)
    }

    @Test
    fun radioData() {
        val receiver = ChangeRadioDataReceiver()
        receiver.setOnDataChangeListener(object : ChangeRadioDataReceiver.OnChangeRadioDataListener {
            override fun onChangeRadioData(_voRadio: TubeLinkVo) { m_got.add(_voRadio) }
        })
        receiver.registerReceiver(m_context)
        val vo = TubeLinkVo("Morning", "https://tube.example/1")
        ChangeRadioDataReceiver.sendChangeRadioData(m_context, vo)
        send(ChangeRadioDataReceiver.ACTION_RADIO_DATA_CHANGED)
        // assertEquals compares the received TubeLinkVo with vo by data-class equals, on title and
        // url.
        assertEquals(listOf(vo), m_got)
    }
}
