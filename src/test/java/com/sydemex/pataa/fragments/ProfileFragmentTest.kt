/*
 * Checks ProfileFragment's figures, the screens its cards and buttons open, sign-out, and the
 * fingerprint toggle on the avatar. openTab hosts the fragment in a themed AppCompatActivity after
 * signIn. The first test then replaces the server's sessions, waits for the profile and today's
 * work to show, and clicks each control. Sign-out is clicked last because it finishes the host.
 */
package com.sydemex.pataa.fragments

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sydemex.pataa.*
import com.sydemex.pataa.screens.*
import com.sydemex.pataa.stub.*
import com.sydemex.pataa.utils.PrefsHelper
import java.time.LocalDate
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest : StubTest() {
    private fun openTab(): AppCompatActivity {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Pataa) }.setup().get()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileFragment()).commitNow()
        return a
    }

    @Test
    fun figuresScreensAndSignOut() {
        signIn()
        val d = LocalDate.now()
        // Replaces all sessions with two for today. 2h minus a 30-minute break plus 2h gives the
        // 3h 30m shown as today's work.
        server.state.sessions = mutableListOf(
            Session(20, 1, "$d 00:00:00", "$d 02:00:00", breaks = mutableListOf(Brk("$d 00:30:00", "$d 01:00:00"))),
            Session(21, 1, "$d 03:00:00", "$d 05:00:00"))
        val a = openTab()
        val text = { id: Int -> a.findViewById<TextView>(id).text.toString() }
        waitUntil { text(R.id.tvUsername) == "@ravi" && text(R.id.tvWorkToday) == "3h 30m" }
        assertEquals(listOf("Ravi Kumar", "Field_sales", "87%", "1", "3h"),
            listOf(R.id.tvName, R.id.tvRole, R.id.tvProductivity, R.id.tvDaysWorked, R.id.tvTotalHours).map(text))

        val opened = { id: Int -> a.findViewById<View>(id).performClick(); shadowOf(a).nextStartedActivity }
        assertEquals("/crm/dashboard", opened(R.id.cardCrmDashboard).getStringExtra("extra_path"))
        val started = listOf(R.id.cardLeaves, R.id.btnChangePassword, R.id.btnManualEntry, R.id.btnAttendance,
            R.id.btnReports, R.id.btnLogout).map(opened)
        assertEquals(listOf(LeavesActivity::class, ChangePasswordActivity::class, ManualEntryActivity::class,
            AttendanceHistoryActivity::class, ReportsActivity::class, LoginActivity::class).map { it.java.name },
            started.map { it.component?.className })
        // The sign-in intent must carry FLAG_ACTIVITY_CLEAR_TASK, the host must be finishing, and
        // the stored token must be gone.
        assertTrue(started.last().flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && a.isFinishing)
        assertNull(PrefsHelper.token(a))
    }

    @Test
    fun longPressOnAvatarTogglesFingerprintUnlock() {
        signIn()
        val a = openTab()
        a.findViewById<View>(R.id.tvAvatar).performLongClick()
        // A long press on the avatar opens the dialog, and its positive button reads Enable while
        // fingerprint unlock is off.
        val enable = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Enable", enable.text.toString())
        enable.performClick()
        waitUntil { PrefsHelper.isBiometricEnabled(a) }
    }
}
