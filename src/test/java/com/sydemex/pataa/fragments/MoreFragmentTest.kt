/*
 * Checks that every tile in MoreFragment's four grids starts the right screen. tapAll hosts the
 * fragment without signing in, since this class does not extend StubTest. For each grid it creates
 * and binds a holder per position straight through the adapter, clicks it and collects the started
 * intent, which also reaches tiles that are not laid out. The test splits the intents into native
 * screens, checked in full order, and web pages, checked by count and a few positions.
 */
package com.sydemex.pataa.fragments

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R
import com.sydemex.pataa.screens.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {

    /** Taps every tile of the four grids and returns what each one started. */
    private fun tapAll(): List<Intent> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Pataa)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MoreFragment()).commitNow()
        val root = activity.window.decorView
        val started = mutableListOf<Intent>()
        for (id in listOf(R.id.rvWorkspace, R.id.rvTeam, R.id.rvIntelligence, R.id.rvAccount)) {
            val rv = root.findViewById<RecyclerView>(id)
            @Suppress("UNCHECKED_CAST")
            val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            for (pos in 0 until adapter.itemCount) {
                // View type 0 is used for every position, which holds only while each grid has a
                // single view type.
                val holder = adapter.onCreateViewHolder(rv, 0)
                adapter.onBindViewHolder(holder, pos)
                holder.itemView.performClick()
                // nextStartedActivity removes what it returns, so the list holds one intent per
                // tile in grid order.
                started += shadowOf(activity).nextStartedActivity
            }
        }
        return started
    }

    @Test
    fun eachTileOpensItsScreenOrWebPage() {
        val started = tapAll()
        val screens = started.filter { it.component?.className != CrmWebViewActivity::class.java.name }
            .map { it.component!!.className }
        assertEquals(
            listOf(SmartInsightsActivity::class, LivePulseActivity::class, LeadsActivity::class, ReportsActivity::class,
                AttendanceHistoryActivity::class, LeavesActivity::class, ManualEntryActivity::class,
                AICopilotActivity::class, ChangePasswordActivity::class).map { it.java.name },
            screens
        )
        val web = started.filter { it.component?.className == CrmWebViewActivity::class.java.name }
            .map { it.getStringExtra("extra_path") to it.getStringExtra("title") }
        // Fifteen web tiles are expected; only the first, fourth and last are checked by path and
        // title.
        assertEquals(15, web.size)
        assertEquals("/crm/leaderboard" to "Leaderboard", web.first())
        assertEquals("/crm/standup" to "Daily Standup", web[3])
        assertEquals("/crm/settings" to "Settings", web.last())
    }
}
