/*
 * Exercises HomeFragment through clock in, breaks, clock out, sign-out and sign-in again, and the
 * figures it shows, all against the StubServer. openTab hosts the fragment in a themed
 * AppCompatActivity; one test uses MainActivity instead. startWork taps the work toggle and picks
 * an item from the task dialog. answer replies to whatever activity-for-result the screen started,
 * which is how the camera and the capture consent are answered. Each test then waits on view text
 * or on records in server.state.
 */
package com.sydemex.pataa.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydemex.pataa.LoginActivity
import com.sydemex.pataa.MainActivity
import com.sydemex.pataa.R
import com.sydemex.pataa.StubTest
import com.sydemex.pataa.TrackingService
import com.sydemex.pataa.api.HeartbeatRequest
import com.sydemex.pataa.screens.CrmWebViewActivity
import com.sydemex.pataa.screens.TasksActivity
import com.sydemex.pataa.stub.Brk
import com.sydemex.pataa.stub.OrderRec
import com.sydemex.pataa.stub.Session
import com.sydemex.pataa.stub.now
import com.sydemex.pataa.utils.PrefsHelper
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : StubTest() {
    /**
     * Reassigned whenever a test changes host activity, so text, click and answer always act on
     * the current one.
     */
    private lateinit var a: AppCompatActivity

    private fun openTab() {
        a = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Pataa) }.setup().get()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
    }

    private fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = a.findViewById<View>(id).performClick()
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog()

    /** Answers the camera (or consent) request the screen just made; null data means cancelled. */
    private fun answer(data: Intent?) {
        // Idling first lets the request posted by the preceding click actually start before it is
        // looked up.
        shadowOf(a.mainLooper).idle()
        val req = shadowOf(a).nextStartedActivityForResult
        // Null data maps to RESULT_CANCELED; any intent, even an empty one, maps to RESULT_OK with
        // that data.
        shadowOf(a).receiveResult(req.intent, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
    }

    /**
     * An 8 by 8 bitmap under the extras key "data", the shape of a thumbnail returned by a camera
     * capture.
     */
    private fun selfie() = Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))

    /** Start work, picking the item at [pick] (0 = no task) from the tasks list. */
    private fun startWork(pick: Int) {
        click(R.id.btnToggleWork)
        // The task dialog only appears once the task list has been fetched, hence the wait before
        // clicking an item.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        shadowOf(dialog()).clickOnItem(pick)
    }

    @Test
    fun clockInBreakAndClockOut() {
        signIn()
        openTab()
        val app = RuntimeEnvironment.getApplication()
        // Item 2 selects the task whose id the asserts below expect to be 102 on the new session.
        startWork(2)
        answer(selfie())
        waitUntil { server.state.selfies.isNotEmpty() && text(R.id.tvStatusSelfie) == "just now" }
        val s = server.state.sessions.last()
        assertTrue(s.isOpen)
        assertEquals(102L, s.taskId)
        assertEquals(listOf("clock_in" to "image/jpeg"), server.state.selfies.map { it.type to it.contentType })
        assertEquals(s.id, PrefsHelper.sessionId(app))
        assertEquals(TrackingService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertEquals("Working", text(R.id.tvStatus))
        assertEquals("Working on: Follow up on quote", text(R.id.tvWorkingOnTask))
        // The timer must leave zero within three seconds of real time, and waitUntil advances the
        // looper clock alongside.
        waitUntil(3000) { text(R.id.tvTimer) != "00:00:00" }

        click(R.id.btnBreak)
        // Item 1 of the break dialog is the lunch type, as the break record confirms.
        shadowOf(dialog()).clickOnItem(1)
        waitUntil { text(R.id.tvStatus) == "On break" }
        assertEquals("lunch", s.breaks.single().type)
        assertTrue(s.onBreak)
        click(R.id.btnBreak)
        waitUntil { text(R.id.tvStatus) == "Working" }
        assertFalse(s.onBreak)

        click(R.id.btnToggleWork)
        // Clock out asks for confirmation before requesting the second selfie.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        answer(selfie())
        waitUntil { text(R.id.tvStatus) == "Off" }
        assertFalse(s.isOpen)
        assertEquals("clock_out", server.state.selfies.last().type)
        assertFalse(PrefsHelper.hasActiveSession(app))
        assertEquals(TrackingService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnBreak).visibility)
    }

    @Test
    fun sessionLeftOpenBySignOutIsTakenUpAfterSignInAndClockOutEndsIt() {
        signIn()
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        startWork(0)
        answer(selfie())
        waitUntil { text(R.id.tvStatus) == "Working" }
        val s = server.state.sessions.last()
        a.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_profile
        shadowOf(a.mainLooper).idle()
        click(R.id.btnLogout)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        val login = signInWith("ravi", "ravi@123")
        // A successful sign-in finishes the sign-in screen and starts the next activity; that
        // intent is reused below.
        waitUntil { login.isFinishing }

        // The new MainActivity must take up the session left open before sign-out, showing Working
        // with the same id.
        a = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        waitUntil { text(R.id.tvStatus) == "Working" }
        assertEquals(s.id, PrefsHelper.sessionId(a))
        click(R.id.btnToggleWork)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        answer(selfie())
        waitUntil { text(R.id.tvStatus) == "Off" }
        assertFalse(s.isOpen)
    }

    @Test
    fun cancelledCameraOrFailedStartStaysClockedOut() {
        signIn()
        openTab()
        startWork(0)
        answer(null)
        // A cancelled camera must create no session, so the count stays at the 5 the server holds.
        assertEquals(5, server.state.sessions.size)

        // Adding an open session makes the next start fail with the server's "already open"
        // message. The screen must then stay Off and save no session.
        server.state.sessions += Session(40, 1, now())
        startWork(0)
        answer(selfie())
        waitUntil { ShadowToast.getTextOfLatestToast() == "A session is already open" }
        assertFalse(PrefsHelper.hasActiveSession(a))
        assertEquals("Off", text(R.id.tvStatus))
        // Six is the five from before plus the one added above, so the failed start created none.
        assertEquals(6, server.state.sessions.size)
    }

    @Test
    fun figuresAndCardsShowWhatStandInComputed() {
        signIn()
        val d = LocalDate.now()
        server.state.sessions += listOf(
            Session(20, 1, "$d 00:00:00", "$d 02:00:00", breaks = mutableListOf(Brk("$d 00:30:00", "$d 01:00:00"))),
            Session(21, 1, "$d 03:00:00", "$d 05:00:00"))
        server.state.orders += OrderRec(9, "ORD1009", createdAt = "$d 10:00:00")
        server.state.heartbeats += listOf(true, false, false, false).map { HeartbeatRequest(21, 80, false, it, 0) }
        // The stored 42 shows at first. Once the server answers, the figure becomes 87 and is
        // saved back, as lastProductivity checks.
        PrefsHelper.setLastProductivity(RuntimeEnvironment.getApplication(), 42)
        openTab()
        assertEquals("42%", text(R.id.tvProductivityStat))
        waitUntil { text(R.id.tvCustomersCount) == "3" }
        assertEquals(listOf("3h 30m", "0h 30m", "87%", "High activity", "3", "1", "2"),
            listOf(R.id.tvWorkTotal, R.id.tvBreakTotal, R.id.tvProductivityStat, R.id.tvActivityLabel,
                R.id.tvTasksCount, R.id.tvOrdersCount, R.id.tvAlertsCount).map(::text))
        assertEquals(87, PrefsHelper.lastProductivity(a))
        assertEquals("Ravi Kumar", text(R.id.tvUserName))

        click(R.id.quickTasks)
        assertEquals(TasksActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        click(R.id.quickAlerts)
        val web = shadowOf(a).nextStartedActivity
        assertEquals(CrmWebViewActivity::class.java.name, web.component?.className)
        // The alerts card opens the web screen with a path in extra_path rather than a native
        // screen.
        assertEquals("/crm/notifications", web.getStringExtra("extra_path"))
    }

    @Test
    fun idleAnswersTrackingRowsAndScreenCaptureConsent() {
        signIn()
        server.state.sessions += Session(30, 1, now())
        PrefsHelper.saveSession(RuntimeEnvironment.getApplication(), 30)
        // A heartbeat marked just before opening reads "just now"; location was never marked, so
        // it reads "never".
        PrefsHelper.markHeartbeatOk(RuntimeEnvironment.getApplication())
        openTab()
        assertEquals(listOf("just now", "never"), listOf(R.id.tvStatusHeartbeat, R.id.tvStatusLocation).map(::text))

        // The fragment set idleListener when it opened, so calling it directly plays a 300-second
        // idle spell. The negative button discards those seconds, and the positive one below
        // reports them as working.
        TrackingService.idleListener!!(300)
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { server.state.sessions.last().discardedIdleSeconds == 300L }
        TrackingService.idleListener!!(120)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { server.state.idleResponses.isNotEmpty() }
        assertEquals(listOf("working" to 120L), server.state.idleResponses.map { it.response to it.idleSeconds })

        val consent = a.findViewById<View>(R.id.btnEnableScreenshot)
        assertEquals(View.VISIBLE, consent.visibility)
        consent.performClick()
        // An empty intent answers the consent with RESULT_OK, which must enable screen capture and
        // hide the button.
        answer(Intent())
        assertTrue(PrefsHelper.isScreenCaptureEnabled(a))
        assertEquals(View.GONE, consent.visibility)
        // Removing the fragment is expected to clear TrackingService.idleListener, so the service
        // keeps no hold on the gone view.
        a.supportFragmentManager.beginTransaction().remove(a.supportFragmentManager.fragments[0]).commitNow()
        assertNull(TrackingService.idleListener)
    }
}
