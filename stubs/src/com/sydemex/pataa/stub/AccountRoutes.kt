// Stands in for the app's backend (the real one can't be had here): sign-in, password, profile, app version, CRM pages.
package com.sydemex.pataa.stub

import com.sydemex.pataa.api.AttendanceItem
import com.sydemex.pataa.api.ChangePasswordRequest
import com.sydemex.pataa.api.LoginRequest
import com.sydemex.pataa.api.LoginResponse
import com.sydemex.pataa.api.Profile
import com.sydemex.pataa.api.ProfileResponse
import java.util.UUID

val accountRoutes = listOf(
    post("api/login", open = true) {
        val r = body(LoginRequest::class.java)
        val u = state.users.firstOrNull { it.username == r.username && it.password == r.password }
            ?: fail(401, "Invalid username or password")
        val token = UUID.randomUUID().toString()
        state.tokens[token] = u.id
        LoginResponse(true, token, u.id, u.name, u.role, "Signed in")
    },
    post("api/change-password") {
        val r = body(ChangePasswordRequest::class.java)
        if (r.currentPassword != me.password) fail(400, "Current password is incorrect")
        if (r.newPassword.isNullOrBlank()) fail(400, "New password is required")
        me.password = r.newPassword
        ok("Password changed")
    },
    get("api/profile") {
        val attendance = state.sessions.filter { it.userId == me.id }.sortedByDescending { it.startedAt }.map {
            AttendanceItem(it.id, it.startedAt, it.endedAt, if (it.isOpen) "active" else "completed",
                it.activeSeconds(), it.breakSeconds(), it.score())
        }
        ProfileResponse(Profile(me.name, me.username, me.role), attendance)
    },
    get("api/app-version", open = true) {
        // A relative apk_url in the seed is served by this stand-in (/downloads/...).
        val v = state.appVersion
        if (v.apkUrl.startsWith("/")) v.copy(apkUrl = "http://${ex.requestHeaders.getFirst("Host")}${v.apkUrl}") else v
    },
)

/** A plain CRM page naming its path and the signed-in user. */
fun crmPage(path: String, user: User): String {
    val esc = { s: String -> s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") }
    return "<!DOCTYPE html><html><head><title>${esc(path)}</title></head><body><h1>${esc(path)}</h1>" +
        "<p>Signed in as ${esc(user.name)}</p></body></html>"
}
