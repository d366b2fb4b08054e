/*
 * Shows attendance records in a RecyclerView, with one row per record giving the date, login and
 * logout times, and active hours. submit swaps in the whole list and redraws every row.
 */
package com.sydemex.pataa.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.api.AttendanceItem
import com.sydemex.pataa.databinding.ItemAttendanceBinding

class AttendanceAdapter(private var items: List<AttendanceItem> = emptyList())
    : RecyclerView.Adapter<AttendanceAdapter.VH>() {

    fun submit(list: List<AttendanceItem>) { items = list; notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemAttendanceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val a = items[position]
        val secs = a.totalActiveSeconds ?: 0L
        // Active seconds are split into whole hours and leftover minutes. For example, 9000 s
        // gives h = 2 and m = 600 / 60 = 10, shown as "2h 10m". A null total shows "0h 00m".
        val h = secs / 3600; val m = (secs % 3600) / 60
        with(holder.b) {
            // The date is taken as the first ten characters and each time as the last eight
            // characters of the timestamp string. A null logout shows a dash.
            tvDate.text = a.loginAt.take(10)
            tvTime.text = "${a.loginAt.takeLast(8)} → ${a.logoutAt?.takeLast(8) ?: "—"}"
            tvHours.text = "${h}h ${String.format("%02d", m)}m"
        }
    }

    inner class VH(val b: ItemAttendanceBinding) : RecyclerView.ViewHolder(b.root)
}
