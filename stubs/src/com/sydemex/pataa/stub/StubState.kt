// Stands in for the app's backend (the real one can't be had here): its in-memory state, seeded from seed.json.
package com.sydemex.pataa.stub

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.sydemex.pataa.api.AppVersionResponse
import com.sydemex.pataa.api.CallLogRequest
import com.sydemex.pataa.api.Customer
import com.sydemex.pataa.api.HeartbeatRequest
import com.sydemex.pataa.api.IdleAlertRequest
import com.sydemex.pataa.api.IdleResponseRequest
import com.sydemex.pataa.api.Lead
import com.sydemex.pataa.api.LeaveItem
import com.sydemex.pataa.api.LocationRequest
import com.sydemex.pataa.api.PincodeCheckResponse
import com.sydemex.pataa.api.ProductSummary
import com.sydemex.pataa.api.ReportApp
import com.sydemex.pataa.api.Task
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
fun now(): String = LocalDateTime.now().format(TIME)
fun parse(t: String): LocalDateTime = LocalDateTime.parse(t, TIME)
/** Whole seconds from [a] to [b], or to now while [b] is null. */
fun secs(a: String, b: String?): Long = Duration.between(parse(a), b?.let(::parse) ?: LocalDateTime.now()).seconds

class User(val id: Long = 0, val username: String = "", var password: String = "", val name: String = "", val role: String? = null)

fun score(active: Long, brk: Long, idle: Long): Int? =
    (active + brk + idle).takeIf { it > 0 }?.let { (active * 100 / it).toInt() }

class Brk(val start: String = "", var end: String? = null, val type: String? = null)

class Session(
    val id: Long = 0, val userId: Long = 0, val startedAt: String = "", var endedAt: String? = null,
    val taskId: Long? = null, val breaks: MutableList<Brk> = mutableListOf(), var discardedIdleSeconds: Long = 0,
) {
    val isOpen get() = endedAt == null
    val onBreak get() = breaks.any { it.end == null }
    fun breakSeconds() = breaks.sumOf { secs(it.start, it.end) }
    fun activeSeconds() = (secs(startedAt, endedAt) - breakSeconds() - discardedIdleSeconds).coerceAtLeast(0)
    val day: String get() = startedAt.take(10)
    /** Active share of active + break + discarded idle time, in percent; null before any time. */
    fun score(): Int? = score(activeSeconds(), breakSeconds(), discardedIdleSeconds)
}

class OrderRec(
    val id: Long = 0, val orderNumber: String = "", var status: String = "pending", val customerName: String? = null,
    val phone: String = "", val total: Double = 0.0, val createdAt: String = "", val productId: Long? = null,
    val productName: String? = null, val qty: Int = 1, val userId: Long? = null,
)

/** A multipart upload: what it was (selfie type), its session, file type and size. */
class Upload(val sessionId: Long?, val type: String?, val contentType: String?, val size: Int)

class StubState {
    var users = mutableListOf<User>()
    var tasks = mutableListOf<Task>()
    var customers = mutableListOf<Customer>()
    var products = mutableListOf<ProductSummary>()
    var pincodes = mutableMapOf<String, PincodeCheckResponse>()
    var leads = mutableListOf<Lead>()
    var leaves = mutableListOf<LeaveItem>()
    var orders = mutableListOf<OrderRec>()
    var sessions = mutableListOf<Session>()
    var alerts = mutableListOf<String>()
    var unproductivePackages = mutableListOf<String>()
    var distractionLimitSeconds = 900L
    var appVersion = AppVersionResponse()

    val tokens = mutableMapOf<String, Long>()
    /** lead id -> order id, set by a lead update carrying order_id. */
    val leadOrders = mutableMapOf<Long, Long>()
    val selfies = mutableListOf<Upload>()
    val screenshots = mutableListOf<Upload>()
    val heartbeats = mutableListOf<HeartbeatRequest>()
    val locations = mutableListOf<LocationRequest>()
    val callLogs = mutableListOf<CallLogRequest>()
    val idleAlerts = mutableListOf<IdleAlertRequest>()
    val idleResponses = mutableListOf<IdleResponseRequest>()
    /** session id -> the latest app usage posted for it (totals since the session started). */
    val appUsage = mutableMapOf<Long, List<ReportApp>>()

    fun user(name: String) = users.first { it.username == name }
    fun openSession(userId: Long) = sessions.lastOrNull { it.userId == userId && it.isOpen }
    fun nextId(ids: List<Long>) = (ids.maxOrNull() ?: 0) + 1

    companion object {
        /**
         * The state from seed.json (class path, else stubs/data/). "{day-N}" in it becomes the date N
         * days before today, so the seeded history stays recent.
         */
        fun seeded(): StubState {
            val text = StubState::class.java.getResource("/seed.json")?.readText() ?: File("stubs/data/seed.json").readText()
            val dated = Regex("\\{day-(\\d+)\\}").replace(text) { LocalDate.now().minusDays(it.groupValues[1].toLong()).toString() }
            return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(dated, StubState::class.java)
        }
    }
}
