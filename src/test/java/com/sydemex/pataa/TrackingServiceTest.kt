/*
 * Drives TrackingService end to end against the StubServer. clockIn signs in and opens a session,
 * and start grants the permissions and runs the queued start intent through a ServiceController.
 * Each test then fakes system signals through Robolectric shadows (battery, location, calls,
 * screen state and app usage) and waits for the matching records in server.state. idle moves the
 * main looper's clock so the service's timed work fires. tearDown destroys the service and clears
 * idleListener so neither leaks into the next test.
 */
package com.sydemex.pataa

import android.Manifest
import android.app.NotificationManager
import android.app.usage.UsageStatsManager
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import android.telephony.TelephonyManager
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.SessionRequest
import com.sydemex.pataa.utils.PrefsHelper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

@RunWith(RobolectricTestRunner::class)
class TrackingServiceTest : StubTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Kept so tearDown can destroy whichever service the test started; it stays null when nothing
     * was started or the test already destroyed it.
     */
    private var controller: ServiceController<TrackingService>? = null

    @After fun tearDown() { controller?.destroy(); TrackingService.idleListener = null }

    /** Signs in and clocks in through the stand-in, as Home does; returns the session id. */
    private fun clockIn(): Long {
        val token = signIn()
        val r = runBlocking { ApiClient.service.startSession(ApiClient.bearer(token), SessionRequest("test", "1.3.0-debug")) }
        // The service reads the open session from PrefsHelper. With no saved session it stops
        // itself, as stopEndsItAll checks.
        PrefsHelper.saveSession(app, r.sessionId!!)
        return r.sessionId!!
    }

    /** Starts the service through its companion, then runs the intent that start() sent. */
    private fun start(): TrackingService {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        TrackingService.start(app)
        // TrackingService.start only records the intent on the shadow application. The controller
        // creates the service with that same intent and then delivers onStartCommand with startId
        // 1.
        controller = Robolectric.buildService(TrackingService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        return controller!!.get()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Going off-hook and then idle forms one finished call, which the first test expects to arrive
     * as a single outgoing call log.
     */
    private fun call() = shadowOf(app.getSystemService(TelephonyManager::class.java)).run {
        setCallState(TelephonyManager.CALL_STATE_OFFHOOK); setCallState(TelephonyManager.CALL_STATE_IDLE)
    }
    private fun notification(id: Int) = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    @Test
    fun startedServiceSendsHeartbeatLocationAndCalls() {
        val sid = clockIn()
        shadowOf(app.getSystemService(BatteryManager::class.java)).apply {
            setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42); setIsCharging(true)
        }
        val service = start()
        val n = shadowOf(service).lastForegroundNotification
        assertEquals(PiaCrmApp.CHANNEL_TRACKING, n.channelId)
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component?.className)

        waitUntil { PrefsHelper.lastHeartbeatOkAt(app) > 0 }
        val hb = server.state.heartbeats.single()
        // Battery level 42 and charging come from the shadow set above. The screen was never
        // turned off, so the heartbeat reports not idle and "on".
        assertEquals(listOf(sid, 42, true, false, "on"), listOf(hb.sessionId, hb.batteryLevel, hb.isCharging, hb.isIdle, hb.screenState))

        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 12.97; longitude = 77.59; accuracy = 8f; isMock = true
        })
        waitUntil { PrefsHelper.lastLocationOkAt(app) > 0 }
        val loc = server.state.locations.single()
        assertEquals(listOf(sid, 12.97, 77.59, "gps"), listOf(loc.sessionId, loc.latitude, loc.longitude, loc.provider))
        // The next heartbeat says the last fix was mocked.
        idle(TrackingService.HEARTBEAT_MS)
        // Moving the clock one HEARTBEAT_MS fires the next beat, which takes the count from 1 to
        // 2.
        waitUntil { server.state.heartbeats.size == 2 }
        assertEquals(true, server.state.heartbeats[1].isMockLocation)

        call()
        waitUntil { server.state.callLogs.isNotEmpty() }
        val log = server.state.callLogs.single()
        assertEquals(listOf(sid, "outgoing"), listOf(log.sessionId, log.type))
        // The two times are compared as strings. Because both use the same Z-suffixed form, string
        // order matches time order.
        assertTrue(log.startedAt.endsWith("Z") && log.endedAt!! >= log.startedAt)
    }

    @Test
    fun screenOffPastThresholdAlertsOncePerSpell() {
        val sid = clockIn()
        var heard: Long? = null
        TrackingService.idleListener = { heard = it }
        start()
        waitUntil { server.state.heartbeats.isNotEmpty() }
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        // Stops one IDLE_CHECK_MS short of IDLE_THRESHOLD_S in milliseconds, so no check has yet
        // seen the full threshold. The following 2 * IDLE_CHECK_MS crosses it with one check to
        // spare.
        idle(TrackingService.IDLE_THRESHOLD_S * 1000 - TrackingService.IDLE_CHECK_MS)
        assertTrue(server.state.idleAlerts.isEmpty())
        assertNull(heard)

        idle(2 * TrackingService.IDLE_CHECK_MS)
        waitUntil { server.state.idleAlerts.isNotEmpty() }
        val alert = server.state.idleAlerts.single()
        assertEquals(sid, alert.sessionId)
        assertTrue(alert.idleSeconds >= TrackingService.IDLE_THRESHOLD_S)
        assertEquals(alert.idleSeconds, heard)
        assertEquals(PiaCrmApp.CHANNEL_ALERTS, notification(TrackingService.NOTIF_IDLE).channelId)

        // Still off: no second alert; the heartbeats (the clock moved a beat at a time) report idle.
        idle(TrackingService.IDLE_THRESHOLD_S * 1000)
        // Each poll moves the clock one heartbeat, so the loop exits on the first beat that
        // reports isIdle.
        waitUntil { idle(TrackingService.HEARTBEAT_MS); server.state.heartbeats.last().isIdle }
        assertEquals(1, server.state.idleAlerts.size)
        assertEquals("off", server.state.heartbeats.last().screenState)
    }

    @Test
    fun appUsagePastLimitRaisesDistractionNotification() {
        val sid = clockIn()
        val t = PrefsHelper.sessionStart(app)
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // Each record starts at the session start, lasts one second and holds min minutes in the
        // foreground. The service is expected to send totalSeconds = min * 60; for example, 40
        // becomes 2400 and 10 becomes 600.
        fun use(pkg: String, min: Long) = usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
            .setPackageName(pkg).setFirstTimeStamp(t).setLastTimeStamp(t + 1000).setTotalTimeInForeground(min * 60_000).build())
        use("com.google.android.apps.maps", 40)
        use("com.instagram.android", 10)
        start()
        waitUntil { PrefsHelper.lastAppUsageOkAt(app) > 0 }
        assertEquals(mapOf("com.google.android.apps.maps" to 2400L, "com.instagram.android" to 600L),
            server.state.appUsage[sid]!!.associate { it.packageName to it.totalSeconds })
        assertNull(notification(TrackingService.NOTIF_DISTRACTION))

        // A second record for the same package raises its total from 10 to 16 minutes. No
        // notification followed the first 10, but one must follow this, and its text quotes 16
        // min.
        use("com.instagram.android", 6)
        idle(TrackingService.APP_USAGE_MS)
        waitUntil { notification(TrackingService.NOTIF_DISTRACTION) != null }
        val n = notification(TrackingService.NOTIF_DISTRACTION)
        assertEquals(PiaCrmApp.CHANNEL_DISTRACTION, n.channelId)
        assertTrue(shadowOf(n).contentText.toString().startsWith("You've spent 16 min on com.instagram.android"))
    }

    @Test
    fun stopEndsItAll() {
        signIn()
        // Without an open session the service stops itself.
        assertTrue(shadowOf(start()).isStoppedBySelf)
        // The self-stopped service is destroyed here so that the second start gets a fresh
        // controller.
        controller!!.destroy()

        clockIn()
        start()
        waitUntil { server.state.heartbeats.size == 1 }
        // stop records a stop request on the shadow application, and destroy then runs onDestroy.
        // After that, the test expects no location listeners, no call logging and no further
        // timers.
        TrackingService.stop(app)
        assertEquals(TrackingService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        controller!!.destroy()
        controller = null

        val lm = app.getSystemService(LocationManager::class.java)
        assertTrue(shadowOf(lm).locationUpdateListeners.isEmpty())
        call()
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        // Three app-usage periods of looper time plus a real 300 ms sleep give any leftover timer
        // or background call time to land. The counts must still be one heartbeat, no call logs
        // and no idle alerts.
        idle(3 * TrackingService.APP_USAGE_MS)
        Thread.sleep(300)
        idle(1000)
        assertEquals(1, server.state.heartbeats.size)
        assertTrue(server.state.callLogs.isEmpty() && server.state.idleAlerts.isEmpty())
    }
}
