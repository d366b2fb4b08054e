// Stands in for the app's backend (the real one can't be had here): leads, leaves, reports.
package com.sydemex.pataa.stub

import com.sydemex.pataa.api.ApplyLeaveRequest
import com.sydemex.pataa.api.LeadsResponse
import com.sydemex.pataa.api.LeaveItem
import com.sydemex.pataa.api.LeavesResponse
import com.sydemex.pataa.api.ReportApp
import com.sydemex.pataa.api.ReportDay
import com.sydemex.pataa.api.ReportsResponse
import java.time.LocalDate

val peopleRoutes = listOf(
    get("api/leads") {
        val stage = query["stage"]
        LeadsResponse(state.leads.filter { stage.isNullOrBlank() || it.stage == stage })
    },
    patch("api/leads/(\\d+)") {
        val i = state.leads.indexOfFirst { it.id == id() }.takeIf { it >= 0 } ?: fail(404, "Lead not found")
        val o = json
        str(o, "order_id")?.toLong()?.let { oid ->
            if (state.orders.none { it.id == oid }) fail(400, "Unknown order")
            state.leadOrders[state.leads[i].id] = oid
        }
        str(o, "stage")?.let { state.leads[i] = state.leads[i].copy(stage = it) }
        str(o, "notes")?.let { state.leads[i] = state.leads[i].copy(notes = it) }
        ok("Lead updated")
    },
    get("api/leaves") { LeavesResponse(state.leaves.filter { it.userId == me.id }.sortedByDescending { it.createdAt }) },
    post("api/leaves") {
        val r = body(ApplyLeaveRequest::class.java)
        val from = runCatching { LocalDate.parse(r.fromDate) }.getOrNull()
        val to = runCatching { LocalDate.parse(r.toDate) }.getOrNull()
        if (r.type.isNullOrBlank() || from == null || to == null) fail(400, "Type, from and to dates are required")
        if (to < from) fail(400, "To-date must be on/after from-date")
        // Dates already under a pending or approved leave are refused as the app reads it: success false.
        if (state.leaves.any { it.userId == me.id && it.status != "rejected" && LocalDate.parse(it.fromDate) <= to && from <= LocalDate.parse(it.toDate) })
            fail(200, "These dates overlap a leave already applied")
        state.leaves += LeaveItem(state.nextId(state.leaves.map { it.id }), me.id, r.type, r.fromDate, r.toDate, r.reason,
            "pending", now(), null)
        ok("Leave applied")
    },
    get("api/reports") {
        val mine = state.sessions.filter { it.userId == me.id }
        val today = LocalDate.now()
        val days = (6 downTo 0).map { today.minusDays(it.toLong()).toString() }
            .map { d -> ReportDay(d, mine.filter { it.day == d }.sumOf { it.activeSeconds() }) }
        val worked = days.filter { it.activeSeconds > 0 }
        val week = days.sumOf { it.activeSeconds }
        val month = mine.filter { it.day.startsWith(today.toString().take(7)) }.sumOf { it.activeSeconds() }
        val apps = mine.flatMap { state.appUsage[it.id].orEmpty() }.groupBy { it.packageName ?: it.appName }
            .map { (_, l) -> ReportApp(l[0].appName, l[0].packageName, l.sumOf { it.totalSeconds }) }
            .sortedByDescending { it.totalSeconds }.take(5)
        ReportsResponse(if (worked.isEmpty()) emptyList() else days, week, month,
            if (worked.isEmpty()) 0 else week / worked.size, worked.maxByOrNull { it.activeSeconds }?.date, apps)
    },
)
