/*
 * Checks the leave screen's counts, the apply dialog's date checks and a submit, then a second
 * apply that the server refuses. idle() runs queued main-looper work, so each new dialog exists
 * before getLatestDialog reads it.
 */
package com.sydemex.pataa.screens

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class LeavesActivityTest : StubTest() {
    @Test
    fun listCountsAndApplyingALeave() {
        signIn()
        val a = Robolectric.buildActivity(LeavesActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerLeaves)
        // This is a lambda, so each call rereads the three count views as they stand at that
        // moment.
        val counts = { listOf(R.id.tvCountPending, R.id.tvCountApproved, R.id.tvCountRejected).map { a.findViewById<TextView>(it).text.toString() } }
        waitUntil { rv.adapter?.itemCount == 3 }
        assertEquals(listOf("0", "2", "1"), counts())

        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        a.findViewById<View>(R.id.fabApply).performClick(); idle()
        var dlg = ShadowDialog.getLatestDialog() as AlertDialog
        // A refused submit leaves the dialog open, so this same button is pressed again below.
        val submit = dlg.getButton(DialogInterface.BUTTON_POSITIVE)
        submit.performClick()
        assertEquals("Pick from + to dates", ShadowToast.getTextOfLatestToast())
        // Opens the date picker from btn, sets the given day of January 2027 and confirms it.
        // DatePicker months count from 0.
        val pick = { btn: Int, day: Int ->
            dlg.findViewById<View>(btn)!!.performClick()
            val p = ShadowDialog.getLatestDialog() as DatePickerDialog
            p.updateDate(2027, 0, day)
            p.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        }
        // From the 10th to the 8th puts the to-date before the from-date.
        pick(R.id.btnFromDate, 10); pick(R.id.btnToDate, 8)
        submit.performClick()
        assertEquals("To-date must be on/after from-date", ShadowToast.getTextOfLatestToast())
        pick(R.id.btnToDate, 12)
        submit.performClick()
        waitUntil { !dlg.isShowing && rv.adapter?.itemCount == 4 }
        assertEquals("Leave submitted, awaiting approval", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("1", "2", "1"), counts())
        waitUntil { rv.childCount > 0 }
        // The leaves route sorts by createdAt, newest first, so the new leave is the top row.
        assertEquals("PENDING", rv.getChildAt(0).findViewById<TextView>(R.id.tvStatus).text.toString())
        val l = server.state.leaves.last()
        assertEquals("2027-01-10 2027-01-12 pending", "${l.fromDate} ${l.toDate} ${l.status}")

        // A leave over dates already applied for is refused by the server: the reason shows, the dialog stays.
        a.findViewById<View>(R.id.fabApply).performClick(); idle()
        dlg = ShadowDialog.getLatestDialog() as AlertDialog
        // The 11th overlaps the leave from the 10th to the 12th. The route refuses any request
        // where an existing leave starts on or before the 11th and ends on or after it.
        pick(R.id.btnFromDate, 11); pick(R.id.btnToDate, 11)
        // The toast is cleared so the wait below catches the server's reply rather than the
        // earlier toast.
        ShadowToast.reset()
        // The route sends this refusal with status 200 rather than an error status.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("These dates overlap a leave already applied", ShadowToast.getTextOfLatestToast())
        assertEquals(true, dlg.isShowing)
        assertEquals(4, server.state.leaves.size)
    }
}
