// Stands in for the app's backend (the real one can't be had here): HTTP plumbing, sign-in and routing.
package com.sydemex.pataa.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

val gson = Gson()

/** Thrown by a handler to answer with this status and JSON body. */
class Fail(val code: Int, val body: Any) : Exception()

fun fail(code: Int, message: String): Nothing = throw Fail(code, mapOf("success" to false, "message" to message))
fun ok(message: String? = null) = mapOf("success" to true, "message" to message)

/** One request as a handler sees it. */
class Call(val ex: HttpExchange, val state: StubState, val groups: List<String>, val user: User?, val bytes: ByteArray) {
    val query: Map<String, String> = queryOf(ex)
    val me: User get() = user!!
    val json: JsonObject get() = JsonParser.parseString(String(bytes, Charsets.UTF_8).ifBlank { "{}" }).asJsonObject
    fun <T> body(c: Class<T>): T = gson.fromJson(String(bytes, Charsets.UTF_8), c) ?: fail(400, "Body required")
    fun id(i: Int = 0): Long = groups[i].toLong()
    fun str(o: JsonObject, k: String): String? = o.get(k)?.takeIf { !it.isJsonNull }?.asString
}

class Route(val method: String, val path: Regex, val open: Boolean, val h: Call.() -> Any?)

fun get(path: String, open: Boolean = false, h: Call.() -> Any?) = Route("GET", Regex(path), open, h)
fun post(path: String, open: Boolean = false, h: Call.() -> Any?) = Route("POST", Regex(path), open, h)
fun patch(path: String, h: Call.() -> Any?) = Route("PATCH", Regex(path), false, h)

fun queryOf(ex: HttpExchange): Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
    .associate { p -> p.split('=', limit = 2).map { URLDecoder.decode(it, "UTF-8") }.let { it[0] to it[1] } }

class StubServer(val state: StubState = StubState.seeded()) {
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null
    private val routes = accountRoutes + sessionRoutes + taskRoutes + orderRoutes + peopleRoutes

    /** Binds 127.0.0.1 on [port] (0 = any free port) and starts serving. */
    fun start(port: Int = 0): StubServer {
        pool = Executors.newCachedThreadPool()
        http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0).apply {
            createContext("/") { handle(it) }
            executor = pool
            start()
        }
        return this
    }

    val url: String get() = "http://127.0.0.1:${http!!.address.port}/"

    fun stop() { http?.stop(0); pool?.shutdownNow() }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val bytes = ex.requestBody.readBytes()
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: queryOf(ex)["token"]
            val (code, type, out) = synchronized(state) {
                val user = state.tokens[token]?.let { id -> state.users.first { it.id == id } }
                if (path.startsWith("/crm/")) {
                    if (user == null) Triple(401, "text/plain", "Unauthorized")
                    else Triple(200, "text/html; charset=utf-8", crmPage(path, user))
                } else if (path.startsWith("/downloads/")) {
                    Triple(200, "application/vnd.android.package-archive", "not a signed package")
                } else {
                    val hit = routes.firstNotNullOfOrNull { r ->
                        r.path.matchEntire(path.removePrefix("/"))?.takeIf { r.method == ex.requestMethod }?.let { r to it }
                    }
                    try {
                        when {
                            hit == null -> fail(404, "Not found")
                            !hit.first.open && user == null -> fail(401, "Unauthorized")
                        }
                        val call = Call(ex, state, hit!!.second.groupValues.drop(1), user, bytes)
                        Triple(200, "application/json", gson.toJson(hit.first.h(call)))
                    } catch (f: Fail) {
                        Triple(f.code, "application/json", gson.toJson(f.body))
                    } catch (e: RuntimeException) {
                        Triple(400, "application/json", gson.toJson(mapOf("success" to false, "message" to "Bad request: ${e.message}")))
                    }
                }
            }
            val b = out.toByteArray()
            ex.responseHeaders.set("Content-Type", type)
            ex.sendResponseHeaders(code, b.size.toLong())
            ex.responseBody.use { it.write(b) }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { ex.sendResponseHeaders(500, -1) }
        } finally {
            ex.close()
        }
    }
}

/** Serves the stand-in on the port in args[0] (default 8080) until killed. */
fun main(args: Array<String>) {
    val s = StubServer().start(args.getOrNull(0)?.toInt() ?: 8080)
    println("Stand-in server at ${s.url}")
}
