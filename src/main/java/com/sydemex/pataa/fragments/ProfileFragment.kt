/*
 * Shows the signed-in user's profile screen. It fills the views first from values cached in
 * PrefsHelper, then on every resume fetches the dashboard and the profile on the IO dispatcher and
 * overwrites those views with the results. The view binding lives in a nullable field that is
 * cleared in onDestroyView, so each network callback checks it before touching views. Buttons open
 * other screens, a long-press on the avatar toggles fingerprint unlock, and logout stops tracking,
 * clears the login and restarts at the login screen.
 */
package com.sydemex.pataa.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.sydemex.pataa.LoginActivity
import com.sydemex.pataa.R
import com.sydemex.pataa.TrackingService
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.AttendanceItem
import com.sydemex.pataa.databinding.FragmentProfileBinding
import com.sydemex.pataa.screens.AttendanceHistoryActivity
import com.sydemex.pataa.screens.ChangePasswordActivity
import com.sydemex.pataa.screens.CrmWebViewActivity
import com.sydemex.pataa.screens.LeavesActivity
import com.sydemex.pataa.screens.ManualEntryActivity
import com.sydemex.pataa.screens.ReportsActivity
import com.sydemex.pataa.utils.BiometricHelper
import com.sydemex.pataa.utils.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; b throws if read outside that window.
     */
    private var _b: FragmentProfileBinding? = null
    private val b get() = _b!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentProfileBinding.inflate(inflater, container, false); return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Instant cached name (fast, no network needed)
        val cachedName = PrefsHelper.userName(requireContext()).ifBlank { "User" }
        b.tvName.text           = cachedName
        b.tvUsername.text       = ""  // filled from API
        // A missing role shows as empty text; otherwise only its first character is upper-cased.
        b.tvRole.text           = PrefsHelper.role(requireContext())?.replaceFirstChar { it.uppercase() } ?: ""
        b.tvAvatar.text         = avatarLetter(cachedName)

        b.cardCrmDashboard.setOnClickListener {
            startActivity(Intent(requireContext(), CrmWebViewActivity::class.java)
                .putExtra("extra_path", "/crm/dashboard"))
        }
        b.cardLeaves.setOnClickListener {
            startActivity(Intent(requireContext(), LeavesActivity::class.java)) }
        b.btnChangePassword.setOnClickListener {
            startActivity(Intent(requireContext(), ChangePasswordActivity::class.java)) }
        b.btnManualEntry.setOnClickListener {
            startActivity(Intent(requireContext(), ManualEntryActivity::class.java)) }
        b.btnAttendance.setOnClickListener {
            startActivity(Intent(requireContext(), AttendanceHistoryActivity::class.java)) }
        b.btnReports.setOnClickListener {
            startActivity(Intent(requireContext(), ReportsActivity::class.java)) }
        b.btnLogout.setOnClickListener { signOut() }

        // Long-press: toggle fingerprint
        b.tvAvatar.setOnLongClickListener {
            showBiometricToggle()
            true
        }
    }

    private fun showBiometricToggle() {
        // Uses context instead of requireContext so a long-press arriving after detach just
        // returns.
        val ctx = context ?: return
        if (!BiometricHelper.isAvailable(ctx)) {
            Toast.makeText(ctx, "No fingerprint enrolled on this device", Toast.LENGTH_LONG).show()
            return
        }
        // Read once when the dialog is built, so the button label and the value written both come
        // from this snapshot.
        val enabled = PrefsHelper.isBiometricEnabled(ctx)
        AlertDialog.Builder(ctx)
            .setTitle(R.string.profile_biometric_title)
            .setMessage(R.string.profile_biometric_subtitle)
            .setPositiveButton(if (enabled) "Disable" else "Enable") { _, _ ->
                PrefsHelper.setBiometricEnabled(ctx, !enabled)
                Toast.makeText(ctx, if (!enabled) "Fingerprint unlock enabled" else "Fingerprint unlock disabled",
                    Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Both loads rerun on every resume, for example after returning from a child screen. They run
     * independently and may finish in either order.
     */
    override fun onResume() { super.onResume(); loadDashboard(); loadProfile() }
    override fun onDestroyView() { super.onDestroyView(); _b = null }

    // ── Dashboard: today work + productivity ─────────────────────────────
    private fun loadDashboard() {
        // With no stored token nothing is requested and the cached values stay on screen.
        val token = PrefsHelper.token(requireContext()) ?: return
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                // runCatching turns network or parse exceptions into a failed Result. Failures are
                // ignored, so the views keep their previous text.
                runCatching { ApiClient.service.getDashboard(ApiClient.bearer(token)) }
            }
            r.onSuccess { d ->
                if (_b == null) return@onSuccess
                // For example, 3725 seconds gives h = 1 and m = 125 / 60 = 2, shown as "1h 02m".
                val h = d.activeSeconds / 3600
                val m = (d.activeSeconds % 3600) / 60
                b.tvWorkToday.text     = "${h}h ${"%02d".format(m)}m"
                // A null score shows a dash instead of a percentage.
                b.tvProductivity.text  = d.productivityScore?.let { "$it%" } ?: "—"
            }
        }
    }

    // ── Profile: name, username, role + month summary ────────────────────
    private fun loadProfile() {
        val token = PrefsHelper.token(requireContext()) ?: return
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                runCatching { ApiClient.service.getProfile(ApiClient.bearer(token)) }
            }
            r.onSuccess { p ->
                if (_b == null) return@onSuccess
                // Fill name/username/role from API (overrides cache)
                b.tvName.text     = p.profile.name
                b.tvUsername.text = "@${p.profile.username}"
                b.tvRole.text     = p.profile.role?.replaceFirstChar { it.uppercase() } ?: ""
                b.tvAvatar.text   = avatarLetter(p.profile.name)

                // Month summary
                val (days, totalHours) = monthSummary(p.attendance)
                b.tvDaysWorked.text  = days.toString()
                b.tvTotalHours.text  = "${totalHours}h"
            }
        }
    }

    /**
     * Expects loginAt to start with a yyyy-MM-dd date. Days are counted as distinct date strings,
     * so two sessions on one day count once, while active seconds from every matching session are
     * summed, with null counted as 0. Hours are truncated, so 7199 seconds gives 1.
     */
    private fun monthSummary(items: List<AttendanceItem>): Pair<Int, Long> {
        val now  = java.util.Calendar.getInstance()
        val mon  = now.get(java.util.Calendar.MONTH)
        val yr   = now.get(java.util.Calendar.YEAR)
        val days = mutableSetOf<String>()
        var sec  = 0L
        for (a in items) {
            val ds = a.loginAt.take(10)
            // Entries too short to hold a full date are skipped, as are ones whose year or month
            // does not parse.
            if (ds.length < 10) continue
            val year = ds.substring(0, 4).toIntOrNull() ?: continue
            // Calendar.MONTH is zero-based, so the parsed month is reduced by one before
            // comparing; "2024-03" gives 2.
            val mo   = ds.substring(5, 7).toIntOrNull()?.minus(1) ?: continue
            if (year == yr && mo == mon) { days += ds; sec += a.totalActiveSeconds ?: 0L }
        }
        return days.size to (sec / 3600)
    }

    /**
     * A blank name gives "?"; "  alice" gives "A".
     */
    private fun avatarLetter(name: String) = name.trim().let {
        if (it.isEmpty()) "?" else it.substring(0, 1).uppercase()
    }

    private fun signOut() {
        // Tracking is stopped and the login cleared before the login screen starts. The flags then
        // replace the whole task, so back cannot return to this screen.
        TrackingService.stop(requireContext())
        PrefsHelper.clearLogin(requireContext())
        startActivity(Intent(requireContext(), LoginActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        requireActivity().finish()
    }
}
