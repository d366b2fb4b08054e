/*
 * Shows one task and its customer lead from values passed in the launching Intent, and sends the
 * user's changes to the server through ApiClient. onCreate copies the extras into mutable fields,
 * the bind functions paint those fields onto the view binding, and each action sends a request and
 * changes local state only after it succeeds. pushUpdate is the shared path for task updates:
 * onFinally runs first, then onSuccess on success, otherwise a failure toast. Dialing sets a flag
 * that onResume reads, so the call-outcome dialog opens when the user comes back from the dialer.
 * reloadTask pulls the server's copy of the lead fields after a call is recorded.
 */
package com.sydemex.pataa.screens

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.sydemex.pataa.R
import com.sydemex.pataa.adapters.TaskAdapter
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.TaskUpdateRequest
import com.sydemex.pataa.databinding.ActivityTaskDetailBinding
import com.sydemex.pataa.utils.PrefsHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Task detail. The user can:
 *  - dial / WhatsApp the customer, log a call outcome with a remark
 *   (which moves lead_status and records a call attempt)
 *  - manually update lead_status via the spinner
 *  - save a free-form feedback
 *  - append timestamped notes to task.description
 *  - mark task done without changing lead status
 */
class TaskDetailActivity : AppCompatActivity() {

    /**
     * The tables are read by position: spinner positions index LEAD_VALUES, and dialog item
     * indexes index both OUTCOMES arrays.
     */
    companion object {
        private const val TAG = "TaskDetail"
        /**
         * The order sets the spinner order. Any status not listed here falls back to position 0
         * ("new") wherever indexOf is used.
         */
        val LEAD_VALUES = arrayOf(
            "new", "called", "interested", "not_interested",
            "callback", "no_answer", "wrong_number", "converted", "lost",
        )
        /**
         * This array and OUTCOMES_LABELS must stay the same length and order, because the label at
         * index i is stored as the value at index i.
         */
        private val OUTCOMES_VALUES = arrayOf(
            "interested", "not_interested", "callback", "no_answer",
            "wrong_number", "converted",
        )
        private val OUTCOMES_LABELS = arrayOf(
            "✓ Interested", "✗ Not Interested", "⏰ Call Back Later",
            "📵 No Answer", "🚫 Wrong Number", "💰 Converted to Order",
        )
    }

    private lateinit var b: ActivityTaskDetailBinding

    /**
     * A value of 0 or less means no usable id. pushUpdate, markDone and saveNote all return early
     * in that case.
     */
    private var taskId: Long = 0L
    /**
     * This is the base that saveNote appends to. It changes only after a successful patch, so each
     * new note builds on the last text the server accepted.
     */
    private var existingDescription: String = ""
    private var leadStatus: String = "new"
    private var feedback: String = ""
    private var callAttempts: Int = 0
    private var lastCalledAt: String? = null
    private var customerPhone: String? = null
    private var customerName: String? = null
    private var customerNotes: String? = null
    /**
     * Set just before the dialer opens and cleared by onResume, so the outcome dialog appears once
     * per dial.
     */
    private var awaitingCallOutcome: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityTaskDetailBinding.inflate(layoutInflater)
        setContentView(b.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        taskId = intent.getLongExtra("task_id", 0L)
        b.tvTitle.text = intent.getStringExtra("task_title") ?: "Task"
        existingDescription = intent.getStringExtra("task_description") ?: ""
        b.tvDescription.text = existingDescription

        val due = intent.getStringExtra("task_due")
        val pri = intent.getStringExtra("task_priority")
        val st  = intent.getStringExtra("task_status")
        // For example, due "Friday", priority "high" and no status give "Due: Friday  • high  ".
        // Absent parts are skipped.
        b.tvMeta.text = buildString {
            if (!due.isNullOrBlank()) append("Due: $due  ")
            if (!pri.isNullOrBlank()) append("• $pri  ")
            if (!st.isNullOrBlank())  append("• $st")
        }

        if (!st.isNullOrBlank()) {
            b.tvWorkflowStatus.text = st.replaceFirstChar { it.uppercase() }
            b.tvWorkflowStatus.visibility = View.VISIBLE
        } else {
            b.tvWorkflowStatus.visibility = View.GONE
        }

        // Blank extras become null, so the later null checks also hide blank values.
        customerPhone = intent.getStringExtra("customer_phone")?.takeIf { it.isNotBlank() }
        customerName  = intent.getStringExtra("customer_name")?.takeIf { it.isNotBlank() }
        customerNotes = intent.getStringExtra("customer_notes")?.takeIf { it.isNotBlank() }
        // A passed value like "Interested" becomes "interested", which matches LEAD_VALUES. A
        // missing or blank value becomes "new".
        leadStatus    = intent.getStringExtra("lead_status")?.lowercase()?.takeIf { it.isNotBlank() } ?: "new"
        feedback      = intent.getStringExtra("feedback") ?: ""
        callAttempts  = intent.getIntExtra("call_attempts", 0)
        lastCalledAt  = intent.getStringExtra("last_called_at")

        bindCustomer()
        bindLeadStatus()
        bindStats()
        bindFeedback()
        bindCustomerNotes()
        // The spinner is set up last, after leadStatus has been read from the Intent, so its first
        // selection matches the stored status.
        setupSpinner()

        b.btnCall.setOnClickListener       { dialPhone() }
        b.btnWhatsapp.setOnClickListener   { openWhatsapp() }
        b.btnMarkDone.setOnClickListener   { markDone() }
        b.btnAddNote.setOnClickListener    { addNote() }
        b.btnSaveFeedback.setOnClickListener { saveFeedbackOnly() }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the dialog is shown, so a later resume does not open the
        // dialog a second time.
        if (awaitingCallOutcome) {
            awaitingCallOutcome = false
            showCallOutcomeDialog()
        }
    }

    // ── Binders ───────────────────────────────────────────────

    private fun bindCustomer() {
        // Views are only made visible here and never hidden, so their layout defaults decide how
        // they look when a value is missing.
        if (!customerName.isNullOrBlank()) {
            b.tvCustomer.visibility = View.VISIBLE
            b.tvCustomer.text = customerName
        }
        if (!customerPhone.isNullOrBlank()) {
            b.tvPhone.visibility = View.VISIBLE
            b.tvPhone.text = customerPhone
            b.contactRow.visibility = View.VISIBLE
        }
    }

    private fun bindLeadStatus() {
        // The label text and background drawable both come from TaskAdapter, keyed by the same
        // status string.
        b.tvLeadStatus.text = TaskAdapter.leadStatusLabel(leadStatus)
        b.tvLeadStatus.background = ContextCompat.getDrawable(this, TaskAdapter.leadStatusBg(leadStatus))
    }

    private fun bindStats() {
        b.tvCallAttempts.text = callAttempts.toString()
        // Replaces the first "T" and every other "T" with a space, then keeps 16 characters. For
        // an ISO-style timestamp that leaves the date plus hours and minutes. Null or blank shows
        // "—".
        val last = lastCalledAt?.takeIf { it.isNotBlank() }?.replace("T", " ")?.take(16) ?: "—"
        b.tvLastCalled.text = last
    }

    private fun bindFeedback() { b.etFeedback.setText(feedback) }

    private fun bindCustomerNotes() {
        b.tvCustomerNotes.text = customerNotes?.takeIf { it.isNotBlank() } ?: "—"
    }

    private fun setupSpinner() {
        val labels = LEAD_VALUES.map { TaskAdapter.leadStatusLabel(it) }
        b.spLeadStatus.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, labels
        )
        // An unknown status gives indexOf = -1, which is clamped to 0.
        val idx = LEAD_VALUES.indexOf(leadStatus).coerceAtLeast(0)
        b.spLeadStatus.setSelection(idx, false)
        b.spLeadStatus.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            // The first callback after the listener is attached is dropped, so the initial
            // selection does not send an update.
            var first = true
            override fun onItemSelected(p: android.widget.AdapterView<*>?, v: View?, pos: Int, id: Long) {
                if (first) { first = false; return }
                val newStatus = LEAD_VALUES[pos]
                // This also stops the call when onFinally or reloadTask sets the spinner back to
                // the stored status and the listener fires again.
                if (newStatus == leadStatus) return
                // onFinally puts the spinner back on the stored status; onSuccess then moves it on.
                pushUpdate(TaskUpdateRequest(leadStatus = newStatus), onSuccess = {
                    leadStatus = newStatus
                    bindLeadStatus()
                    b.spLeadStatus.setSelection(pos, false)
                    Toast.makeText(this@TaskDetailActivity, "Lead status updated", Toast.LENGTH_SHORT).show()
                }, onFinally = { b.spLeadStatus.setSelection(LEAD_VALUES.indexOf(leadStatus).coerceAtLeast(0), false) })
            }
            override fun onNothingSelected(p: android.widget.AdapterView<*>?) {}
        }
    }

    // ── Actions ───────────────────────────────────────────────

    private fun dialPhone() {
        // Without a phone number both contact buttons do nothing.
        val phone = customerPhone ?: return
        try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            // The flag is set before startActivity so that onResume sees it when the user returns.
            // The catch clears it again if no activity could be started.
            awaitingCallOutcome = true
            startActivity(intent)
        } catch (e: Exception) {
            Log.w(TAG, "dial: ${e.message}")
            awaitingCallOutcome = false
            Toast.makeText(this, "No dialer available", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openWhatsapp() {
        // WhatsApp uses raw digits; auto-prefix 91 for 10-digit Indian numbers.
        val raw = customerPhone ?: return
        // Only the digits are kept. For example, "(555) 123-4567" gives 10 digits and becomes
        // "915551234567", while a 12-digit input is passed through unchanged.
        val digits = raw.filter { it.isDigit() }
        val formatted = if (digits.length == 10) "91$digits" else digits
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$formatted"))
            // Opens the link in a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            Log.w(TAG, "whatsapp: ${e.message}")
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Picking an outcome leads to the feedback dialog. Cancel only records a call attempt and then
     * refreshes the stats.
     */
    private fun showCallOutcomeDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.dlg_call_status_title))
            .setItems(OUTCOMES_LABELS) { _, idx ->
                val newStatus = OUTCOMES_VALUES[idx]
                showFeedbackDialog(newStatus)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                pushUpdate(
                    TaskUpdateRequest(recordAttempt = true),
                    onSuccess = { reloadTask() },
                )
            }
            .show()
    }

    private fun showFeedbackDialog(newLeadStatus: String) {
        // 16dp converted to pixels for the current screen density.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val et = EditText(this).apply {
            hint = getString(R.string.hint_feedback)
            inputType = android.text.InputType.TYPE_CLASS_TEXT or
                android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 3
            setPadding(pad, pad, pad, pad)
            // Pre-fills the box with the current local feedback, not with what the server holds.
            setText(feedback) // pre-fill with current feedback if any
        }
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.dlg_feedback_title))
            .setView(et)
            .setPositiveButton(R.string.action_save_feedback) { d, _ ->
                val fb = et.text.toString().trim()
                pushUpdate(
                    TaskUpdateRequest(
                        leadStatus = newLeadStatus,
                        feedback = fb.ifBlank { null },
                        recordAttempt = true,
                    ),
                    onSuccess = {
                        leadStatus = newLeadStatus
                        feedback   = fb
                        bindLeadStatus()
                        bindFeedback()
                        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show()
                        reloadTask()
                    },
                )
                // The dialog closes right away. The result arrives later through the toast or
                // through onSuccess.
                d.dismiss()
            }
            .setNegativeButton(R.string.action_skip) { d, _ ->
                pushUpdate(
                    TaskUpdateRequest(leadStatus = newLeadStatus, recordAttempt = true),
                    onSuccess = {
                        leadStatus = newLeadStatus
                        bindLeadStatus()
                        reloadTask()
                    },
                )
                d.dismiss()
            }
            .show()
    }

    private fun saveFeedbackOnly() {
        val fb = b.etFeedback.text.toString().trim()
        // The trimmed text is compared with the last saved value. Unlike the outcome dialog, an
        // empty result here is sent as an empty string, not as null.
        if (fb == feedback) {
            Toast.makeText(this, "No changes", Toast.LENGTH_SHORT).show()
            return
        }
        pushUpdate(
            TaskUpdateRequest(feedback = fb),
            onSuccess = {
                feedback = fb
                Toast.makeText(this, "Feedback saved", Toast.LENGTH_SHORT).show()
            },
        )
    }

    private fun markDone() {
        // Returns before the button is disabled. pushUpdate would also skip its callbacks for this
        // id, so the button would stay disabled.
        if (taskId <= 0L) return
        // Disabled to block repeat taps while the request runs. onFinally turns it back on, and on
        // success the activity finishes anyway.
        b.btnMarkDone.isEnabled = false
        pushUpdate(
            TaskUpdateRequest(status = "done"),
            onSuccess = {
                Toast.makeText(this, "Task completed", Toast.LENGTH_SHORT).show()
                finish()
            },
            onFinally = { b.btnMarkDone.isEnabled = true },
        )
    }

    /**
     * Sends one update for taskId on an IO thread. The callbacks then run back on the main thread
     * in lifecycleScope, so they stop if the activity is destroyed.
     */
    private fun pushUpdate(
        req: TaskUpdateRequest,
        onSuccess: () -> Unit = {},
        onFinally: () -> Unit = {},
    ) {
        // With no token only onFinally runs; with no valid task id this returns silently and
        // neither callback runs.
        val token = PrefsHelper.token(this) ?: return onFinally()
        if (taskId <= 0L) return
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                // runCatching turns both network errors and exceptions from the call into a
                // Result, so one failure path covers them.
                runCatching { ApiClient.service.updateTask(ApiClient.bearer(token), taskId, req) }
            }
            // onFinally runs before onSuccess. For the spinner this means it is first set back to
            // the old status, and then onSuccess moves it to the new one.
            onFinally()
            r.onSuccess { onSuccess() }
             .onFailure { Toast.makeText(this@TaskDetailActivity, "Failed: ${it.message}", Toast.LENGTH_LONG).show() }
        }
    }

    private fun reloadTask() {
        // Refreshes the lead fields of this task from the server's task list.
        val token = PrefsHelper.token(this) ?: return
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                // Only the list returned for page argument 1 is searched.
                runCatching { ApiClient.service.getTasks(ApiClient.bearer(token), 1) }
            }
            r.onSuccess { resp ->
                val t = resp.tasks.firstOrNull { it.id == taskId } ?: return@onSuccess
                // A null from the server keeps the local value for status, attempts and
                // last-called time. Feedback instead becomes empty when the server has none.
                leadStatus   = (t.leadStatus ?: leadStatus).lowercase()
                feedback     = t.feedback ?: ""
                callAttempts = t.callAttempts ?: callAttempts
                lastCalledAt = t.lastCalledAt ?: lastCalledAt
                bindLeadStatus()
                bindFeedback()
                bindStats()
                // Keeps the spinner in line with a status the server may have changed. The
                // equality check in the listener stops this from sending a request.
                val idx = LEAD_VALUES.indexOf(leadStatus).coerceAtLeast(0)
                b.spLeadStatus.setSelection(idx, false)
            }
        }
    }

    private fun addNote() {
        val pad = (16 * resources.displayMetrics.density).toInt()
        val et = EditText(this).apply {
            hint = getString(R.string.hint_note)
            inputType = android.text.InputType.TYPE_CLASS_TEXT or
                android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 3
            setPadding(pad, pad, pad, pad)
        }
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.action_add_note))
            .setView(et)
            .setPositiveButton(android.R.string.ok) { d, _ ->
                val note = et.text.toString().trim()
                // A note that is empty after trimming is dropped without any message.
                if (note.isNotEmpty()) saveNote(note)
                d.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun saveNote(note: String) {
        val token = PrefsHelper.token(this) ?: return
        if (taskId <= 0L) return
        // The stamp uses the device's default locale and time zone, with minute precision.
        val stamp = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
        // For example, the description "Call at noon" and note "Sent quote" become "Call at
        // noon\n[<stamp>] Sent quote". An empty base gives the stamped line alone.
        val merged = if (existingDescription.isBlank()) "[$stamp] $note"
                     else "$existingDescription\n[$stamp] $note"

        // The whole merged description is sent in one patch.
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                runCatching {
                    ApiClient.service.patchTaskDescription(
                        ApiClient.bearer(token), taskId,
                        com.sydemex.pataa.api.TaskDescriptionPatch(merged),
                    )
                }
            }
            r.onSuccess {
                existingDescription = merged
                b.tvDescription.text = merged
                Toast.makeText(this@TaskDetailActivity, "Note added", Toast.LENGTH_SHORT).show()
            }
            r.onFailure {
                Toast.makeText(this@TaskDetailActivity, "Failed: ${it.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The up arrow closes this screen instead of navigating to a parent.
     */
    override fun onSupportNavigateUp(): Boolean { finish(); return true }
}
