// Stands in for the app's backend (the real one can't be had here): sessions, breaks, tracking, uploads, dashboard.
package com.sydemex.pataa.stub

import com.sydemex.pataa.api.AppUsageRequest
import com.sydemex.pataa.api.AppUsageResponse
import com.sydemex.pataa.api.BreakRequest
import com.sydemex.pataa.api.CallLogRequest
import com.sydemex.pataa.api.DashboardData
import com.sydemex.pataa.api.DiscardIdleRequest
import com.sydemex.pataa.api.HeartbeatRequest
import com.sydemex.pataa.api.IdleAlertRequest
import com.sydemex.pataa.api.IdleResponseRequest
import com.sydemex.pataa.api.LocationRequest
import com.sydemex.pataa.api.SessionEndRequest
import com.sydemex.pataa.api.SessionRequest
import com.sydemex.pataa.api.SessionResponse
import java.time.LocalDate

/** The signed-in user's session [id]; [open] also wants it not ended. */
fun Call.session(id: Long?, open: Boolean = false): Session {
    val s = state.sessions.firstOrNull { it.id == id && it.userId == me.id } ?: fail(404, "Session not found")
    if (open && !s.isOpen) fail(409, "Session already ended")
    return s
}

class Part(val name: String, val filename: String?, val contentType: String?, val size: Int, val text: String)

/** The parts of a multipart body (bytes read as ISO-8859-1, so sizes stay byte counts). */
fun Call.parts(): List<Part> {
    val boundary = ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
    if (boundary.isEmpty()) fail(400, "Multipart body required")
    return String(bytes, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { raw ->
        val head = raw.substringBefore("\r\n\r\n", "")
        val name = Regex("; name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        val data = raw.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        Part(name, Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1),
            Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1), data.length, data)
    }
}

/** Stores an upload with its session (which must be the user's), optional type, file type and size. */
fun Call.upload(into: MutableList<Upload>): Any {
    val ps = parts()
    val file = ps.firstOrNull { it.filename != null } ?: fail(400, "File required")
    val s = session(ps.firstOrNull { it.name == "session_id" }?.text?.trim()?.toLongOrNull())
    into += Upload(s.id, ps.firstOrNull { it.name == "type" }?.text?.trim(), file.contentType, file.size)
    return ok("Uploaded")
}

val sessionRoutes = listOf(
    post("api/sessions/start") {
        val r = body(SessionRequest::class.java)
        if (state.openSession(me.id) != null) fail(409, "A session is already open")
        val s = Session(state.nextId(state.sessions.map { it.id }), me.id, now(), taskId = r.taskId)
        state.sessions += s
        SessionResponse(true, s.id, "Session started")
    },
    post("api/sessions/end") {
        val s = session(body(SessionEndRequest::class.java).sessionId, open = true)
        s.breaks.filter { it.end == null }.forEach { it.end = now() }
        s.endedAt = now()
        ok("Session ended")
    },
    post("api/breaks/start") {
        val r = body(BreakRequest::class.java)
        val s = session(r.sessionId, open = true)
        if (s.onBreak) fail(409, "Already on a break")
        s.breaks += Brk(now(), null, r.breakType ?: r.reason)
        ok("Break started")
    },
    post("api/breaks/end") {
        val s = session(body(BreakRequest::class.java).sessionId, open = true)
        s.breaks.firstOrNull { it.end == null }?.let { it.end = now() } ?: fail(409, "Not on a break")
        ok("Break ended")
    },
    post("api/heartbeat") {
        body(HeartbeatRequest::class.java).also { session(it.sessionId); state.heartbeats += it }; ok()
    },
    post("api/location") {
        body(LocationRequest::class.java).also { session(it.sessionId); state.locations += it }; ok()
    },
    post("api/call-logs") {
        body(CallLogRequest::class.java).also { session(it.sessionId); state.callLogs += it }; ok()
    },
    post("api/idle/alert") {
        val r = body(IdleAlertRequest::class.java).also { session(it.sessionId); state.idleAlerts += it }
        state.alerts += "Idle for ${r.idleSeconds / 60} min"
        ok()
    },
    post("api/idle/response") {
        body(IdleResponseRequest::class.java).also { session(it.sessionId); state.idleResponses += it }; ok()
    },
    post("api/idle/discard") {
        val r = body(DiscardIdleRequest::class.java)
        if (r.idleSeconds < 0) fail(400, "idle_seconds must not be negative")
        session(r.sessionId).discardedIdleSeconds += r.idleSeconds
        ok("Idle time discarded")
    },
    post("api/selfies") { upload(state.selfies) },
    post("api/screenshots") { upload(state.screenshots) },
    post("api/app-usage") {
        val r = body(AppUsageRequest::class.java)
        state.appUsage[session(r.sessionId).id] = r.apps.orEmpty()
        val over = r.apps.orEmpty().firstOrNull { it.packageName in state.unproductivePackages && it.totalSeconds > state.distractionLimitSeconds }
        AppUsageResponse(true, over?.let {
            "You've spent ${it.totalSeconds / 60} min on ${it.appName ?: it.packageName} this session. Time to get back to work."
        })
    },
    get("api/dashboard") {
        val today = LocalDate.now().toString()
        val mine = state.sessions.filter { it.userId == me.id && it.day == today }
        val open = state.openSession(me.id)
        val active = mine.sumOf { it.activeSeconds() }
        val brk = mine.sumOf { it.breakSeconds() }
        // Activity level: the share of non-idle heartbeats among today's last 12.
        val beats = state.heartbeats.filter { h -> mine.any { it.id == h.sessionId } }.takeLast(12)
        DashboardData(open?.id, when { open == null -> "off"; open.onBreak -> "on_break"; else -> "working" }, active, brk,
            score(active, brk, mine.sumOf { it.discardedIdleSeconds }),
            if (beats.isEmpty()) null else beats.count { !it.isIdle } * 100 / beats.size,
            state.tasks.count { it.status !in DONE }, state.orders.count { it.createdAt.startsWith(today) }, state.alerts.size)
    },
)
