package com.sydemex.pataa.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R
import com.sydemex.pataa.api.Task

class TaskAdapter(private val onClick: (Task) -> Unit) :
    RecyclerView.Adapter<TaskAdapter.VH>() {

    companion object {
        /** Each word raised, e.g. "not_interested" becomes "Not Interested". */
        fun leadStatusLabel(status: String): String =
            status.split('_').joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }

        /** Unknown statuses get the "new" badge, as the detail screen's spinner falls back to it. */
        fun leadStatusBg(status: String): Int = when (status) {
            "called"         -> R.drawable.bg_lead_called
            "interested"     -> R.drawable.bg_lead_interested
            "not_interested" -> R.drawable.bg_lead_not_interested
            "callback"       -> R.drawable.bg_lead_callback
            "no_answer"      -> R.drawable.bg_lead_no_answer
            "wrong_number"   -> R.drawable.bg_lead_wrong_number
            "converted"      -> R.drawable.bg_lead_converted
            "lost"           -> R.drawable.bg_lead_lost
            else             -> R.drawable.bg_lead_new
        }
    }

    private var items: List<Task> = emptyList()

    fun submit(list: List<Task>) { items = list; notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_task, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val t = items[position]
        with(holder) {
            tvTitle.text = t.title
            tvCustomer.text = t.customerName ?: t.customerPhone ?: "—"
            // Only the parts present are shown, e.g. "Due: 2026-08-01  • high".
            tvMeta.text = buildString {
                if (!t.dueDate.isNullOrBlank()) append("Due: ${t.dueDate.take(10)}  ")
                if (!t.priority.isNullOrBlank()) append("• ${t.priority}")
            }
            // Lowercased with "new" for a missing value, as TaskDetailActivity reads it.
            val ls = t.leadStatus?.lowercase()?.takeIf { it.isNotBlank() } ?: "new"
            tvLeadStatus.text = leadStatusLabel(ls)
            tvLeadStatus.setBackgroundResource(leadStatusBg(ls))
            itemView.setOnClickListener { onClick(t) }
        }
    }

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvTitle: TextView = v.findViewById(R.id.tvTitle)
        val tvCustomer: TextView = v.findViewById(R.id.tvCustomer)
        val tvMeta: TextView = v.findViewById(R.id.tvMeta)
        val tvLeadStatus: TextView = v.findViewById(R.id.tvLeadStatus)
    }
}
