package com.sydemex.pataa.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sydemex.pataa.LoginActivity
import com.sydemex.pataa.R
import com.sydemex.pataa.StubTest
import com.sydemex.pataa.screens.*
import com.sydemex.pataa.stub.Brk
import com.sydemex.pataa.stub.Session
import com.sydemex.pataa.utils.PrefsHelper
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest : StubTest() {
    private fun openTab(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Pataa) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileFragment()).commitNow()
        return activity
    }

    @Test
    fun figuresScreensAndSignOut() {
        signIn()
        val d = LocalDate.now()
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
        assertEquals(listOf(LeavesActivity::class, ChangePasswordActivity::class, ManualEntryActivity::class,
                AttendanceHistoryActivity::class, ReportsActivity::class).map { it.java.name },
            listOf(R.id.cardLeaves, R.id.btnChangePassword, R.id.btnManualEntry, R.id.btnAttendance, R.id.btnReports)
                .map { opened(it).component?.className })

        val login = opened(R.id.btnLogout)
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(PrefsHelper.token(a))
        assertTrue(a.isFinishing)
    }

    @Test
    fun longPressOnAvatarTogglesFingerprintUnlock() {
        signIn()
        val a = openTab()
        a.findViewById<View>(R.id.tvAvatar).performLongClick()
        val dlg = ShadowAlertDialog.getLatestAlertDialog()
        val enable = dlg.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Enable", enable.text.toString())
        enable.performClick()
        waitUntil { PrefsHelper.isBiometricEnabled(a) }
    }
}
