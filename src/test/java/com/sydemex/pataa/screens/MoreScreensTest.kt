/*
 * Covers three screens against the test server: the web tiles on the More tab, attendance history
 * and password change. The tile test follows each tap to the intent it started, builds that screen
 * itself, and checks the WebView's URL, header, served page and back handling.
 */
package com.sydemex.pataa.screens

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydemex.pataa.MainActivity
import com.sydemex.pataa.R
import com.sydemex.pataa.StubTest
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.LoginRequest
import java.net.URL
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MoreScreensTest : StubTest() {

    @Test
    fun moreTilesOpenTheirCrmPageSignedIn() {
        val token = signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_more
        // Search is a plain web tile; Smart Insights has its own screen.
        for ((grid, pos, path, title) in listOf(listOf(R.id.rvIntelligence, 1, "crm/search", "Search"),
                listOf(R.id.rvWorkspace, 0, "crm/smart-insights", "Smart Insights"))) {
            // This is a lambda, so each wait looks again. The holder is null until the grid exists
            // and has bound that position.
            val tile = { main.findViewById<RecyclerView>(grid as Int)?.findViewHolderForAdapterPosition(pos as Int) }
            waitUntil { tile() != null }
            tile()!!.itemView.performClick()
            val intent = shadowOf(main).nextStartedActivity
            // The class is taken from the intent, so each tile's own screen is built. The cast
            // lets the same toolbar and WebView lookups serve both tiles.
            val web = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<CrmWebViewActivity>, intent)
                .setup().get()
            assertEquals(title, web.findViewById<MaterialToolbar>(R.id.toolbar).title)
            val view = shadowOf(web.findViewById<WebView>(R.id.webView))
            // The token is sent twice: in the URL's query and in an Authorization header.
            assertEquals("${server.url}$path?token=$token", view.lastLoadedUrl)
            assertEquals("Bearer $token", view.lastAdditionalHttpHeaders["Authorization"])
            // This is a real fetch from the server. crmPage names the path, here with a leading
            // slash, along with the user the token belongs to.
            assertTrue(URL(view.lastLoadedUrl).readText().contains("<h1>/$path</h1><p>Signed in as Ravi Kumar"))
            // Back steps back through the page history before it closes the screen.
            listOf(view.lastLoadedUrl, "${server.url}crm/next").forEach(view::pushEntryToHistory)
            web.onBackPressed()
            assertEquals(1, view.goBackInvocations)
            assertFalse(web.isFinishing)
            web.onBackPressed()
            assertTrue(web.isFinishing)
        }
    }

    @Test
    fun attendanceShowsTheStandInDaysNewestFirstOrEmpty() {
        signIn()
        val a = Robolectric.buildActivity(AttendanceHistoryActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerAttendance)
        waitUntil { rv.adapter!!.itemCount == 5 && rv.childCount > 0 }
        val row = rv.getChildAt(0)
        // The list is newest first, so the top row is yesterday.
        assertEquals(LocalDate.now().minusDays(1).toString(), row.findViewById<TextView>(R.id.tvDate).text.toString())
        assertEquals("6h 35m", row.findViewById<TextView>(R.id.tvHours).text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvEmpty).visibility)

        // After the sessions are cleared, a freshly built screen must come up empty with tvEmpty
        // shown.
        server.state.sessions.clear()
        val empty = Robolectric.buildActivity(AttendanceHistoryActivity::class.java).setup().get()
        waitUntil { empty.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
    }

    @Test
    fun changePasswordRefusesMismatchAndWrongCurrentThenStoresTheNewOne() {
        signIn()
        val a = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        fun submit(vararg texts: String) {
            listOf(R.id.etCurrent, R.id.etNew, R.id.etConfirm).forEachIndexed { i, id -> a.findViewById<EditText>(id).setText(texts[i]) }
            a.findViewById<View>(R.id.btnSave).performClick()
        }
        // The change-password route reads only the current and new passwords, so this mismatch
        // toast is asserted at once, with no wait for a reply.
        submit("ravi@123", "pataa#7", "pataa#8")
        assertEquals("New passwords do not match", ShadowToast.getTextOfLatestToast())
        // The route refuses a wrong current password with 400. The screen stays open and the
        // stored password is unchanged.
        submit("ravi@999", "pataa#7", "pataa#7")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Current password is incorrect" }
        assertFalse(a.isFinishing)
        assertEquals("ravi@123", server.state.user("ravi").password)

        submit("ravi@123", "pataa#7", "pataa#7")
        waitUntil { a.isFinishing }
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast())
        // Signing in with the new password through the app's own API client shows that the server
        // stored it.
        assertTrue(runBlocking { ApiClient.service.login(LoginRequest("ravi", "pataa#7", "test", "1.3.0")) }.success)
    }
}
