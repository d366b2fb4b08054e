/*
 * Shows the signed-in user's leave requests as a list with pending, approved and rejected counts,
 * and lets the user file a new request through a dialog. onCreate wires the toolbar, the
 * swipe-refresh, the list and the apply button, then calls load. load fetches the list on the IO
 * dispatcher and, back on the main thread, hands it to the adapter and to updateStats. The apply
 * dialog collects a type, two dates and a reason, then posts them with the stored token. On
 * success the dialog closes and load runs again, so the list and counts include the new request.
 */
package com.sydemex.pataa.screens

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.sydemex.pataa.R
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.ApplyLeaveRequest
import com.sydemex.pataa.databinding.ActivityLeavesBinding
import com.sydemex.pataa.utils.PrefsHelper
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LeavesActivity : AppCompatActivity() {
    private lateinit var b: ActivityLeavesBinding
    private val adapter = LeavesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityLeavesBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.toolbar.setNavigationOnClickListener { finish() }
        b.recyclerLeaves.layoutManager = LinearLayoutManager(this)
        b.recyclerLeaves.adapter = adapter
        b.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.brand_green))
        b.swipeRefresh.setOnRefreshListener { load(showSpinner = false) }
        b.fabApply.setOnClickListener { showApplyDialog() }

        load(showSpinner = true)
    }

    /**
     * showSpinner is true only for the first load from onCreate; refreshes rely on the swipe
     * indicator instead. Both indicators are cleared once the call ends, whatever the outcome.
     */
    fun load(showSpinner: Boolean) {
        // With no stored token nothing loads and no message is shown; a pull's spinner is cleared.
        val token = PrefsHelper.token(this) ?: run { b.swipeRefresh.isRefreshing = false; return }
        if (showSpinner) b.progressBar.visibility = android.view.View.VISIBLE
        // The coroutine is tied to the activity's lifecycle, so it is cancelled if the screen is
        // destroyed mid-request. The view updates after withContext run back on the main thread.
        lifecycleScope.launch {
            val r = runCatching {
                withContext(Dispatchers.IO) {
                    ApiClient.service.listLeaves(ApiClient.bearer(token))
                }
            }
            // Both indicators are hidden before the result is examined, so neither stays visible
            // after an error caught by runCatching.
            b.progressBar.visibility = android.view.View.GONE
            b.swipeRefresh.isRefreshing = false
            r.onSuccess { resp ->
                val items = resp.leaves
                adapter.submit(items)
                b.tvEmpty.visibility = if (items.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
                updateStats(items)
            }
            r.onFailure { e ->
                Toast.makeText(this@LeavesActivity, "Failed: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Status is compared in lower case, so "Approved" still counts. A null or unrecognised status
     * adds to no counter, so the three totals can sum to less than the list size.
     */
    private fun updateStats(items: List<com.sydemex.pataa.api.LeaveItem>) {
        var pending = 0; var approved = 0; var rejected = 0
        for (l in items) when (l.status?.lowercase()) {
            "pending" -> pending++
            "approved" -> approved++
            "rejected" -> rejected++
        }
        b.tvCountPending.text  = pending.toString()
        b.tvCountApproved.text = approved.toString()
        b.tvCountRejected.text = rejected.toString()
    }

    private fun showApplyDialog() {
        // The view is inflated with no parent because the AlertDialog attaches it through setView.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_apply_leave, null, false)
        val spinner    = view.findViewById<Spinner>(R.id.spinnerType)
        val btnFrom    = view.findViewById<com.google.android.material.button.MaterialButton>(R.id.btnFromDate)
        val btnTo      = view.findViewById<com.google.android.material.button.MaterialButton>(R.id.btnToDate)
        val editReason = view.findViewById<TextInputEditText>(R.id.editReason)
        val progress   = view.findViewById<android.view.View>(R.id.dlgProgress)

        // These two lists are parallel, and the spinner position indexes typeValues. A new type
        // must be added to both at the same index, or the label and the value sent will disagree.
        val typeLabels = listOf("Casual", "Sick", "Paid", "Unpaid", "Half-day", "WFH")
        val typeValues = listOf("casual", "sick", "paid", "unpaid", "half_day", "wfh")
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, typeLabels)

        // Dates are kept as zero-padded yyyy-MM-dd strings, so plain string comparison orders them
        // by date. The click listeners below capture and update these locals.
        var fromDate: String? = null
        var toDate: String?   = null
        btnFrom.setOnClickListener {
            pickDate { iso ->
                fromDate = iso
                btnFrom.text = iso
                // Picking a from-date moves the to-date forward when it is unset or earlier. A
                // later from-date therefore never leaves an inverted range shown on the buttons.
                if (toDate == null || (toDate ?: "") < iso) { toDate = iso; btnTo.text = iso }
            }
        }
        btnTo.setOnClickListener {
            // The to-date picker does no ordering check of its own; the submit handler rejects a
            // to-date earlier than the from-date.
            pickDate { iso -> toDate = iso; btnTo.text = iso }
        }

        // The positive button gets a null listener here and its real handler in the show listener.
        // That replaces the default auto-dismiss, so the dialog stays open on a validation error
        // or while the request runs.
        val dialog = AlertDialog.Builder(this)
            .setTitle("Apply for leave")
            .setView(view)
            .setPositiveButton("Submit", null)
            .setNegativeButton("Cancel", null)
            .create()

        dialog.setOnShowListener {
            val submit = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            submit.setOnClickListener {
                val from = fromDate; val to = toDate
                if (from.isNullOrBlank() || to.isNullOrBlank()) {
                    Toast.makeText(this, "Pick from + to dates", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (to < from) {
                    Toast.makeText(this, "To-date must be on/after from-date", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // coerceIn keeps the index in range if the spinner reports no selection (position
                // -1).
                val type = typeValues[spinner.selectedItemPosition.coerceIn(0, typeValues.size - 1)]
                val reason = editReason.text?.toString()?.trim().orEmpty()
                // Submit is disabled before the request so repeated taps cannot send duplicates.
                // It is re-enabled on every exit path below.
                progress.visibility = android.view.View.VISIBLE
                submit.isEnabled = false
                // With no stored token the UI is restored and nothing is sent, without a message.
                val token = PrefsHelper.token(this) ?: run {
                    submit.isEnabled = true
                    progress.visibility = android.view.View.GONE
                    return@setOnClickListener
                }
                lifecycleScope.launch {
                    val r = runCatching {
                        withContext(Dispatchers.IO) {
                            ApiClient.service.applyLeave(
                                ApiClient.bearer(token),
                                ApplyLeaveRequest(
                                    type,
                                    from,
                                    to,
                                    reason.ifBlank { null },
                                ),
                            )
                        }
                    }
                    progress.visibility = android.view.View.GONE
                    submit.isEnabled = true
                    // A reply can arrive normally yet carry success false. Its message is shown if
                    // it is non-blank; otherwise "Submit failed" is shown.
                    r.onSuccess { ok ->
                        if (!ok.success) {
                            Toast.makeText(this@LeavesActivity, ok.message?.ifBlank { null } ?: "Submit failed", Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(this@LeavesActivity, "Leave submitted, awaiting approval", Toast.LENGTH_SHORT).show()
                            dialog.dismiss()
                            // The list is reloaded without the full-screen progress bar so the new
                            // request appears.
                            load(showSpinner = false)
                        }
                    }
                    r.onFailure { e ->
                        Toast.makeText(this@LeavesActivity, "Failed: ${e.message}", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * The picker opens on today's date. It returns a zero-based month, so m + 1 turns month index
     * 0 into "01".
     */
    private fun pickDate(cb: (String) -> Unit) {
        val cal = Calendar.getInstance()
        DatePickerDialog(this, { _, y, m, d ->
            val iso = String.format("%04d-%02d-%02d", y, m + 1, d)
            cb(iso)
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * submit replaces the whole list and rebinds every row, with no item-level diffing.
     */
    private inner class LeavesAdapter : RecyclerView.Adapter<LeavesAdapter.VH>() {
        private var rows: List<com.sydemex.pataa.api.LeaveItem> = emptyList()
        fun submit(items: List<com.sydemex.pataa.api.LeaveItem>) {
            rows = items
            @Suppress("NotifyDataSetChanged") notifyDataSetChanged()
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_leave, parent, false)
            return VH(v)
        }
        override fun getItemCount() = rows.size
        override fun onBindViewHolder(holder: VH, position: Int) {
            val r = rows[position]
            // Underscores become hyphens before upper-casing, so "half_day" shows as "HALF-DAY". A
            // null type shows as "LEAVE".
            holder.tvType.text = (r.type ?: "leave").replace('_', '-').uppercase(Locale.US)
            // A null status is treated as pending. Anything other than approved or rejected gets
            // the lead_callback tint.
            val s = (r.status ?: "pending").lowercase()
            holder.tvStatus.text = s.uppercase(Locale.US)
            val colorRes = when (s) {
                "approved" -> R.color.brand_green
                "rejected" -> R.color.brand_red
                else -> R.color.lead_callback
            }
            holder.tvStatus.backgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, colorRes)
            holder.tvDates.text = "${formatPretty(r.fromDate)} → ${formatPretty(r.toDate)}"
            val reason = r.reason?.trim().orEmpty()
            if (reason.isBlank()) holder.tvReason.visibility = android.view.View.GONE
            else { holder.tvReason.visibility = android.view.View.VISIBLE; holder.tvReason.text = reason }
            // Only the first ten characters of createdAt are shown, which is the date part of an
            // ISO timestamp.
            holder.tvCreated.text = r.createdAt?.take(10) ?: ""
        }
        /**
         * Shortens a yyyy-MM-dd prefix to "MMM d"; for example, month 03 and day 05 become "Mar
         * 5". Null or blank input gives "—". An unparsable value falls back to its first ten
         * characters.
         */
        private fun formatPretty(iso: String?): String {
            if (iso.isNullOrBlank()) return "—"
            val v = iso.take(10)
            return try {
                val parsed = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(v)
                if (parsed != null) java.text.SimpleDateFormat("MMM d", Locale.US).format(parsed) else v
            } catch (e: Exception) { v }
        }
        /**
         * Looks up each row's text views once, so binding does not repeat findViewById.
         */
        inner class VH(v: android.view.View) : RecyclerView.ViewHolder(v) {
            val tvType  : TextView = v.findViewById(R.id.tvType)
            val tvStatus: TextView = v.findViewById(R.id.tvStatus)
            val tvDates : TextView = v.findViewById(R.id.tvDates)
            val tvReason: TextView = v.findViewById(R.id.tvReason)
            val tvCreated: TextView = v.findViewById(R.id.tvCreated)
        }
    }
}
