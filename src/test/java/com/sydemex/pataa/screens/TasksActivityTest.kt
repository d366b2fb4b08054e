/*
 * Tests the task list and the task detail screen against tasks on the test server. openTask taps a
 * row and returns the intent it started. detail() builds the detail screen from that intent and
 * returns the controller, so a test can pause and resume it. answerDialog fills the newest
 * dialog's text field and confirms it.
 */
package com.sydemex.pataa.screens

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R
import com.sydemex.pataa.StubTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TasksActivityTest : StubTest() {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun task(id: Long) = server.state.tasks.first { it.id == id }

    /** Signs in, opens the tasks list and taps the row of task [id]; returns the detail screen it opens. */
    private fun openTask(id: Long): Pair<TasksActivity, Intent> {
        signIn()
        val list = Robolectric.buildActivity(TasksActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recyclerTasks)
        // Waits until every task is bound and at least two rows are laid out, since task 102 sits
        // in the second row.
        waitUntil { rv.adapter?.itemCount == server.state.tasks.size && rv.childCount > 1 }
        // This assumes rows follow the server's task order, so a task's index in that list is also
        // its row.
        rv.getChildAt(server.state.tasks.indexOfFirst { it.id == id }).performClick()
        return list to shadowOf(list).nextStartedActivity
    }

    private fun detail(id: Long) =
        Robolectric.buildActivity(TaskDetailActivity::class.java, openTask(id).second).setup()

    /** Types [text] into the latest dialog's field and presses its positive button. */
    private fun answerDialog(text: String) {
        val d = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(d).view as EditText).setText(text)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun listShowsStandInTasksAndRowOpensThatTask() {
        val (list, intent) = openTask(102)
        val row = list.findViewById<RecyclerView>(R.id.recyclerTasks).getChildAt(1)
        assertEquals(listOf("Follow up on quote", "Suresh Patil", "Callback"),
            listOf(R.id.tvTitle, R.id.tvCustomer, R.id.tvLeadStatus).map { row.text(it) })
        assertEquals(View.GONE, list.findViewById<View>(R.id.tvEmpty).visibility)

        val d = Robolectric.buildActivity(TaskDetailActivity::class.java, intent).setup().get().window.decorView
        // The screen shows the first 16 characters of the stored last-called time.
        val lastCalled = task(102).lastCalledAt!!.take(16)
        assertEquals(listOf("Follow up on quote", "Sent quote for 2 units", "Suresh Patil", "9823012345", "Callback", "2",
            lastCalled, "Asked for EMI options", "Call back on Friday"),
            listOf(R.id.tvTitle, R.id.tvDescription, R.id.tvCustomer, R.id.tvPhone, R.id.tvLeadStatus, R.id.tvCallAttempts,
                R.id.tvLastCalled, R.id.tvCustomerNotes, R.id.etFeedback).map { d.text(it) })

        // With the server's tasks cleared, a freshly built list must come up empty.
        server.state.tasks.clear()
        val empty = Robolectric.buildActivity(TasksActivity::class.java).setup().get()
        waitUntil { empty.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
    }

    @Test
    fun callOutcomeWithFeedbackUpdatesLeadStatusFeedbackAndAttempts() {
        val c = detail(101)
        val a = c.get()
        a.findViewById<View>(R.id.btnWhatsapp).performClick()
        // WhatsApp gets the number with 91 in front, while the dial intent gets it bare.
        assertEquals("https://wa.me/919876543210", shadowOf(a).nextStartedActivity.dataString)
        a.findViewById<View>(R.id.btnCall).performClick()
        val dial = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:9876543210", dial.action to dial.dataString)

        // Pausing and then resuming imitates the return from the dialler, after which the
        // call-outcome dialog is shown.
        c.pause().resume() // back from the dialler
        // Item 0 is the Interested outcome, and a feedback prompt follows it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) // Interested
        answerDialog("Wants a home demo")
        val d = a.window.decorView
        // The attempt count reaching 1 shows that the server's update has reached the screen.
        waitUntil { d.text(R.id.tvCallAttempts) == "1" }
        val t = task(101)
        assertEquals(listOf("interested", "Wants a home demo", 1), listOf(t.leadStatus, t.feedback, t.callAttempts))
        assertEquals(listOf("Interested", "Wants a home demo", t.lastCalledAt!!.take(16)),
            listOf(R.id.tvLeadStatus, R.id.etFeedback, R.id.tvLastCalled).map { d.text(it) })
        assertEquals(2, a.findViewById<Spinner>(R.id.spLeadStatus).selectedItemPosition)
    }

    @Test
    fun noteIsAppendedWithItsStamp() {
        val a = detail(101).get()
        a.findViewById<View>(R.id.btnAddNote).performClick()
        answerDialog("Bring the brochure")
        // Waits for the description to differ from its original text, which means the update has
        // arrived.
        waitUntil { a.window.decorView.text(R.id.tvDescription) != "Explain the RO+UV model" }
        val desc = task(101).description!!
        // The note goes on a new line after the old description, with a [yyyy-MM-dd HH:mm] stamp
        // before it. The description itself is the assertion's failure message.
        assertTrue(desc, desc.matches(Regex("Explain the RO\\+UV model\n\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d] Bring the brochure")))
        assertEquals(desc, a.window.decorView.text(R.id.tvDescription))
    }

    @Test
    fun markDoneSetsStatusDoneAndCloses() {
        val a = detail(101).get()
        a.findViewById<View>(R.id.btnMarkDone).performClick()
        waitUntil { a.isFinishing }
        assertEquals("done", task(101).status)
    }

    @Test
    fun unchangedFeedbackSendsNothingAndFailedUpdateShowsItsMessage() {
        val a = detail(101).get()
        // Saving feedback that was not changed shows "No changes" at once, with no wait.
        a.findViewById<View>(R.id.btnSaveFeedback).performClick()
        assertEquals("No changes", ShadowToast.getTextOfLatestToast())

        // With task 101 gone from the server, the next update gets a 404.
        server.state.tasks.removeIf { it.id == 101L } // gone from the server meanwhile
        val done = a.findViewById<View>(R.id.btnMarkDone)
        done.performClick()
        // Waits for any toast other than the earlier one.
        waitUntil { ShadowToast.getTextOfLatestToast() != "No changes" }
        assertEquals("Failed: HTTP 404 Not Found", ShadowToast.getTextOfLatestToast())
        // A failed update keeps the screen open and the button enabled for another try.
        assertFalse(a.isFinishing)
        assertTrue(done.isEnabled)
    }
}
