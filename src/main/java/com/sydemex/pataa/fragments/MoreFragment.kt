/*
 * Fills four three-column tile grids with shortcuts. Each tile either starts a native screen by
 * explicit Intent or opens CrmWebViewActivity with a CRM path and a title. The binding lives in _b
 * only between onCreateView and onDestroyView, so the grids are built in onViewCreated, after
 * inflation. Click lambdas run later, when tapped, and call requireContext at that point.
 * setupGrid gives each RecyclerView the same grid layout and its own adapter.
 */
package com.sydemex.pataa.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R
import com.sydemex.pataa.adapters.MoreTile
import com.sydemex.pataa.adapters.MoreTileAdapter
import com.sydemex.pataa.databinding.FragmentMoreBinding
import com.sydemex.pataa.screens.AICopilotActivity
import com.sydemex.pataa.screens.AttendanceHistoryActivity
import com.sydemex.pataa.screens.ChangePasswordActivity
import com.sydemex.pataa.screens.CrmWebViewActivity
import com.sydemex.pataa.screens.LeadsActivity
import com.sydemex.pataa.screens.LeavesActivity
import com.sydemex.pataa.screens.LivePulseActivity
import com.sydemex.pataa.screens.ManualEntryActivity
import com.sydemex.pataa.screens.ReportsActivity
import com.sydemex.pataa.screens.SmartInsightsActivity

class MoreFragment : Fragment() {

    /**
     * Nullable backing field, so the binding can be dropped when the view is destroyed while the
     * fragment stays alive, for example on the back stack.
     */
    private var _b: FragmentMoreBinding? = null
    /**
     * Non-null accessor meant for use between onCreateView and onDestroyView only; reading it
     * outside that window throws a NullPointerException.
     */
    private val b get() = _b!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _b = FragmentMoreBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Workspace grid: its four tiles fill one row of three plus a second row holding a single
        // tile.
        setupGrid(
            b.rvWorkspace,
            listOf(
                tile("Smart Insights", R.drawable.ic_dashboard) {
                    startActivity(Intent(requireContext(), SmartInsightsActivity::class.java))
                },
                tile("Live Pulse", R.drawable.ic_notification) {
                    startActivity(Intent(requireContext(), LivePulseActivity::class.java))
                },
                tile("Leads", R.drawable.ic_inbox) {
                    startActivity(Intent(requireContext(), LeadsActivity::class.java))
                },
                tile("Reports", R.drawable.ic_dashboard) {
                    startActivity(Intent(requireContext(), ReportsActivity::class.java))
                },
            )
        )

        // The team grid mixes native screens with web pages; its twelve tiles fill exactly four
        // rows of three.
        setupGrid(
            b.rvTeam,
            listOf(
                tile("Attendance", R.drawable.ic_calendar) {
                    startActivity(Intent(requireContext(), AttendanceHistoryActivity::class.java))
                },
                tile("Leaves", R.drawable.ic_calendar) {
                    startActivity(Intent(requireContext(), LeavesActivity::class.java))
                },
                tile("Manual Entry", R.drawable.ic_calendar) {
                    startActivity(Intent(requireContext(), ManualEntryActivity::class.java))
                },
                tile("Leaderboard", R.drawable.ic_dashboard) { openWeb("/crm/leaderboard", "Leaderboard") },
                tile("Kudos", R.drawable.ic_notification) { openWeb("/crm/kudos", "Kudos") },
                tile("OKRs", R.drawable.ic_dashboard) { openWeb("/crm/okrs", "OKRs") },
                tile("Standup", R.drawable.ic_calendar) { openWeb("/crm/standup", "Daily Standup") },
                tile("Holidays", R.drawable.ic_calendar) { openWeb("/crm/holidays", "Holidays") },
                tile("Targets", R.drawable.ic_dashboard) { openWeb("/crm/targets", "Targets") },
                tile("Achievements", R.drawable.ic_notification) { openWeb("/crm/achievements", "Achievements") },
                tile("Reimbursements", R.drawable.ic_inbox) { openWeb("/crm/reimbursements", "Reimbursements") },
                tile("Schedules", R.drawable.ic_calendar) { openWeb("/crm/schedules", "Schedules") },
            )
        )

        setupGrid(
            b.rvIntelligence,
            listOf(
                tile("AI Copilot", R.drawable.ic_dashboard) {
                    startActivity(Intent(requireContext(), AICopilotActivity::class.java))
                },
                tile("Search", R.drawable.ic_inbox) { openWeb("/crm/search", "Search") },
                tile("Tickets", R.drawable.ic_inbox) { openWeb("/crm/tickets", "Tickets") },
                tile("Inventory", R.drawable.ic_orders) { openWeb("/crm/inventory", "Inventory") },
                tile("Campaigns", R.drawable.ic_notification) { openWeb("/crm/campaigns", "Campaigns") },
                tile("Pipeline", R.drawable.ic_dashboard) { openWeb("/crm/pipeline", "Pipeline") },
            )
        )

        setupGrid(
            b.rvAccount,
            listOf(
                tile("Profile", R.drawable.ic_profile) { openWeb("/crm/settings", "Settings") },
                tile("Change Password", R.drawable.ic_profile) {
                    startActivity(Intent(requireContext(), ChangePasswordActivity::class.java))
                },
            )
        )
    }

    private fun setupGrid(rv: RecyclerView, tiles: List<MoreTile>) {
        // Each RecyclerView gets a fresh GridLayoutManager, since one layout manager cannot be
        // attached to two views.
        rv.layoutManager = GridLayoutManager(requireContext(), 3)
        rv.adapter = MoreTileAdapter(tiles)
    }

    /**
     * Only builds the MoreTile; onClick is stored, not run, so no activity starts while the grids
     * are being set up.
     */
    private fun tile(label: String, iconRes: Int, onClick: () -> Unit) = MoreTile(label, iconRes, onClick)

    /**
     * Both extras use plain string keys, so any reader of them depends on exactly extra_path and
     * title.
     */
    private fun openWeb(path: String, title: String) {
        startActivity(
            Intent(requireContext(), CrmWebViewActivity::class.java)
                .putExtra("extra_path", path)
                .putExtra("title", title)
        )
    }

    /**
     * Clears the binding after the base call, so the fragment no longer keeps the destroyed view
     * hierarchy reachable.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
