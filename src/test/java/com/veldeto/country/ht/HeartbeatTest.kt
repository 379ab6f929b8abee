/*
 * Drives the boot heartbeat under Robolectric. boot feeds AppReceiver a broadcast and runs any
 * AppService start it queued until the service stops itself. The tests then check the POST body,
 * the stored times, and which stored times let a later boot start the service.
 */
package com.veldeto.country.ht

import android.content.Intent
import com.sun.net.httpserver.HttpServer
import com.veldeto.country.ht.component.broadcast.AppReceiver
import com.veldeto.country.ht.component.service.AppService
import com.veldeto.country.ht.shared.AppPrefs
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeartbeatTest {

    private val m_context = RuntimeEnvironment.getApplication()
    private val m_hour = 3600000L

    /** Delivers the boot broadcast and runs the service it starts to its end; false if none starts. */
    private fun boot(action: String = Intent.ACTION_BOOT_COMPLETED): Boolean {
        AppReceiver().onReceive(m_context, Intent(action))
        // Robolectric records startService instead of running it; null means the receiver started
        // nothing.
        val intent = shadowOf(m_context).nextStartedService ?: return false
        // Runs onCreate and then onStartCommand with startId 1, which starts the worker thread.
        val service = Robolectric.buildService(AppService::class.java, intent).create().startCommand(0, 1).get()
        // The POST runs off the test thread, so this polls up to 400 × 25 ms = 10 s for stopSelf.
        for (i in 1..400) {
            if (shadowOf(service).isStoppedBySelf) break
            Thread.sleep(25)
        }
        return true
    }

    @Test
    fun bootSendsOneHeartbeat() {
        val bodies = CopyOnWriteArrayList<String>()
        // Listens on heartbeat_url's own port, so the service's real request arrives here.
        val port = URL(m_context.getString(R.string.heartbeat_url)).port
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/heartbeat") {
            bodies.add(String(it.requestBody.readBytes()))
            // -1 sends no body; 200 is the only status the service records as success.
            it.sendResponseHeaders(200, -1)
            it.close()
        }
        server.start()
        try {
            assertTrue(boot())
            assertEquals(listOf("app=com.veldeto.country.ht"), bodies)
            assertTrue(AppPrefs.readLastHeartbeatCheckTime(m_context) > 0)
            assertTrue(AppPrefs.readLastHeartbeatSuccessTime(m_context) > 0)
            assertFalse(boot())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun failedSendAndThrottleRules() {
        // No server: the check time is written, the success time is not, and the hour rule holds.
        assertTrue(boot())
        assertTrue(AppPrefs.readLastHeartbeatCheckTime(m_context) > 0)
        assertEquals(0L, AppPrefs.readLastHeartbeatSuccessTime(m_context))
        assertFalse(boot())

        val now = System.currentTimeMillis()
        fun starts(success: Long, check: Long): Boolean {
            AppPrefs.writeLastHeartbeatSuccessTime(m_context, success)
            AppPrefs.writeLastHeartbeatCheckTime(m_context, check)
            return boot()
        }
        // A success time 11 hours old blocks a start even with no check time; when both times are
        // 13 hours old, a start is expected.
        assertFalse(starts(now - 11 * m_hour, 0))
        assertTrue(starts(now - 13 * m_hour, now - 13 * m_hour))
        assertFalse(boot(Intent.ACTION_SCREEN_ON))
    }
}
