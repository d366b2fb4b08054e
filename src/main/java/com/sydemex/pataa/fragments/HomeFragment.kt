package com.sydemex.pataa.fragments

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydemex.pataa.R
import com.sydemex.pataa.TrackingService
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.GenericResponse
import com.sydemex.pataa.api.IdleResponseRequest
import com.sydemex.pataa.api.SessionEndRequest
import com.sydemex.pataa.api.Task
import com.sydemex.pataa.databinding.FragmentHomeBinding
import com.sydemex.pataa.screens.CrmWebViewActivity
import com.sydemex.pataa.screens.TasksActivity
import com.sydemex.pataa.utils.PrefsHelper
import java.io.ByteArrayOutputStream
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * First tab: clock in and out with a selfie, breaks, the running timer, the day's figures from the
 * dashboard and the tracking health rows.
 */
class HomeFragment : Fragment() {
    private var _b: FragmentHomeBinding? = null
    private val b get() = _b!!

    /** Task picked for the clock-in that waits on the camera; null means "no task". */
    private var pendingTask: Task? = null
    private var breakType = "tea"

    // Clocked in, the selfie is for clock-out; otherwise for clock-in. A cancelled camera gives null.
    private val camera = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bmp ->
        if (bmp == null || _b == null) return@registerForActivityResult
        val out = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, out)
        if (PrefsHelper.hasActiveSession(requireContext())) clockOut(out.toByteArray()) else clockIn(out.toByteArray())
    }

    private val screenCapture = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
        val data = r.data
        if (r.resultCode != Activity.RESULT_OK || data == null || _b == null) return@registerForActivityResult
        PrefsHelper.setScreenCaptureEnabled(requireContext(), true)
        TrackingService.startScreenCapture(requireContext(), r.resultCode, data)
        render()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentHomeBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        b.tvGreeting.text = when { hour < 12 -> "Good morning"; hour < 17 -> "Good afternoon"; else -> "Good evening" }
        b.tvUserName.text = PrefsHelper.userName(requireContext())
        val last = PrefsHelper.lastProductivity(requireContext())
        b.tvProductivityStat.text = if (last < 0) "—" else "$last%"

        b.btnToggleWork.setOnClickListener {
            if (PrefsHelper.hasActiveSession(requireContext())) confirmClockOut() else pickTask()
        }
        b.btnBreak.setOnClickListener { onBreakClicked() }
        b.quickTasks.setOnClickListener { startActivity(Intent(requireContext(), TasksActivity::class.java)) }
        b.workingOnBanner.setOnClickListener { startActivity(Intent(requireContext(), TasksActivity::class.java)) }
        b.quickOrders.setOnClickListener { switchTab(R.id.nav_orders) }
        b.quickCustomers.setOnClickListener { switchTab(R.id.nav_customers) }
        b.quickAlerts.setOnClickListener {
            startActivity(Intent(requireContext(), CrmWebViewActivity::class.java)
                .putExtra("extra_path", "/crm/notifications").putExtra("title", "Alerts"))
        }
        b.btnEnableScreenshot.setOnClickListener {
            val mpm = requireContext().getSystemService(MediaProjectionManager::class.java)
            screenCapture.launch(mpm.createScreenCaptureIntent())
        }
        TrackingService.idleListener = { secs -> askIdle(secs) }
        render()
        viewLifecycleOwner.lifecycleScope.launch {
            while (true) { tick(); delay(1000) }
        }
    }

    override fun onResume() { super.onResume(); loadDashboard() }

    override fun onDestroyView() {
        super.onDestroyView()
        TrackingService.idleListener = null
        _b = null
    }

    private fun switchTab(id: Int) {
        requireActivity().findViewById<BottomNavigationView>(R.id.bottomNav)?.selectedItemId = id
    }

    /** Buttons, status pill, banner and the tracking card for the current session state. */
    private fun render() {
        val ctx = context ?: return
        if (_b == null) return
        val working = PrefsHelper.hasActiveSession(ctx)
        val onBreak = working && PrefsHelper.isOnBreak(ctx)
        b.btnToggleWork.text = if (working) "Stop work" else "Start work"
        b.btnBreak.visibility = if (working) View.VISIBLE else View.GONE
        b.btnBreak.text = if (onBreak) "End break" else "Take a break"
        b.tvStatus.text = when { onBreak -> "On break"; working -> "Working"; else -> "Off" }
        val colour = ContextCompat.getColorStateList(ctx, when {
            onBreak -> R.color.status_idle; working -> R.color.brand_green; else -> R.color.ring_track
        })
        b.statusDot.backgroundTintList = colour
        b.pulseHalo.backgroundTintList = colour
        val title = PrefsHelper.selectedTaskTitle(ctx)
        b.workingOnBanner.visibility = if (working && title != null) View.VISIBLE else View.GONE
        b.tvWorkingOnTask.text = "Working on: $title"
        b.cardTrackingStatus.visibility = if (working) View.VISIBLE else View.GONE
        b.btnEnableScreenshot.visibility =
            if (working && !PrefsHelper.isScreenCaptureEnabled(ctx)) View.VISIBLE else View.GONE
        tick()
    }

    /** Once a second: the timer, the ring over an 8-hour day, the break total and the status rows. */
    private fun tick() {
        val ctx = context ?: return
        if (_b == null) return
        val active = PrefsHelper.activeMs(ctx) / 1000
        b.tvTimer.text = "%02d:%02d:%02d".format(active / 3600, active / 60 % 60, active % 60)
        b.timerRing.progress = (active * 100 / (8 * 3600)).toInt().coerceAtMost(100)
        if (!PrefsHelper.hasActiveSession(ctx)) return
        val now = System.currentTimeMillis()
        val bs = PrefsHelper.breakStart(ctx)
        val running = if (PrefsHelper.isOnBreak(ctx) && bs > 0L) now - bs else 0L
        b.tvBreakTotal.text = hm((PrefsHelper.totalBreakMs(ctx) + running) / 1000)
        ago(b.tvStatusHeartbeat, PrefsHelper.lastHeartbeatOkAt(ctx), now)
        ago(b.tvStatusLocation, PrefsHelper.lastLocationOkAt(ctx), now)
        ago(b.tvStatusScreenshot, PrefsHelper.lastScreenshotOkAt(ctx), now)
        ago(b.tvStatusSelfie, PrefsHelper.lastSelfieOkAt(ctx), now)
        ago(b.tvStatusAppUsage, PrefsHelper.lastAppUsageOkAt(ctx), now)
    }

    private fun ago(tv: TextView, at: Long, now: Long) {
        val min = (now - at) / 60000
        tv.text = when { at <= 0L -> "never"; min < 1 -> "just now"; else -> "$min min ago" }
    }

    private fun hm(sec: Long) = "${sec / 3600}h ${"%02d".format(sec % 3600 / 60)}m"

    private fun lastLocation(): Location? {
        val ctx = requireContext()
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val lm = ctx.getSystemService(LocationManager::class.java)
        return lm.getProviders(true).mapNotNull { lm.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }

    // ── Clock in: task -> selfie -> session -> tracking -> selfie upload ──
    private fun pickTask() {
        val token = PrefsHelper.token(requireContext()) ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val tasks = withContext(Dispatchers.IO) { fetchTasksResult(token) }.getOrNull()?.tasks.orEmpty()
            AlertDialog.Builder(requireContext())
                .setTitle("What are you working on?")
                .setItems((listOf("No task") + tasks.map { it.title }).toTypedArray()) { _, i ->
                    pendingTask = tasks.getOrNull(i - 1)
                    camera.launch(null)
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    private fun clockIn(jpeg: ByteArray) {
        val ctx = requireContext()
        val token = PrefsHelper.token(ctx) ?: return
        val task = pendingTask
        val loc = lastLocation()
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) { StartSessionCall(token, loc, task?.id, ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName).call() }
            val id = r.getOrNull()?.takeIf { it.success }?.sessionId
            if (id == null) {
                val msg = r.getOrNull()?.message ?: withContext(Dispatchers.IO) { r.exceptionOrNull()?.let(::errorMessage) }
                Toast.makeText(ctx, msg ?: "Could not start work", Toast.LENGTH_LONG).show()
                return@launch
            }
            PrefsHelper.saveSession(ctx, id)
            PrefsHelper.setSelectedTask(ctx, task?.id, task?.title)
            TrackingService.start(ctx)
            render()
            loadDashboard()
            val sent = withContext(Dispatchers.IO) {
                ClockInSelfieUpload(jpeg, id, token).upload() || uploadSelfieRetry(jpeg, id, token)
            }
            if (sent) PrefsHelper.markSelfieOk(ctx)
            tick()
        }
    }

    /** The server's own message from an error body, else the exception's. */
    private fun errorMessage(e: Throwable): String? =
        (e as? HttpException)?.let { ApiClient.errorBody(it, GenericResponse::class.java)?.message } ?: e.message

    // ── Clock out: confirm -> selfie -> selfie upload -> session end ──
    private fun confirmClockOut() {
        AlertDialog.Builder(requireContext())
            .setTitle("Stop work?")
            .setMessage("You will be clocked out after a selfie.")
            .setPositiveButton("Stop work") { _, _ -> camera.launch(null) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun clockOut(jpeg: ByteArray) {
        val ctx = requireContext()
        val token = PrefsHelper.token(ctx) ?: return
        val sid = PrefsHelper.sessionId(ctx)
        val loc = lastLocation()
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                ClockOutSelfieUpload(jpeg, sid, token).upload()
                runCatching {
                    ApiClient.service.endSession(ApiClient.bearer(token), SessionEndRequest(sid, loc?.latitude, loc?.longitude))
                }
            }
            if (r.getOrNull()?.success != true) {
                Toast.makeText(ctx, r.getOrNull()?.message ?: "Failed: ${r.exceptionOrNull()?.message}", Toast.LENGTH_LONG).show()
                return@launch
            }
            PrefsHelper.clearSession(ctx)
            TrackingService.stop(ctx)
            render()
            loadDashboard()
        }
    }

    // ── Breaks ──
    private fun onBreakClicked() {
        if (PrefsHelper.isOnBreak(requireContext())) { toggleBreak(); return }
        val labels = arrayOf("Tea", "Lunch", "Personal")
        val values = listOf("tea", "lunch", "personal")
        AlertDialog.Builder(requireContext())
            .setTitle("Break type")
            .setItems(labels) { _, i -> breakType = values[i]; toggleBreak() }
            .show()
    }

    private fun toggleBreak() {
        val ctx = requireContext()
        val token = PrefsHelper.token(ctx) ?: return
        val onBreak = PrefsHelper.isOnBreak(ctx)
        val sid = PrefsHelper.sessionId(ctx)
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) { ToggleBreakCall(sid, breakType, onBreak, token).call() }
            if (r.getOrNull()?.success == true) {
                PrefsHelper.setOnBreak(ctx, !onBreak)
                render()
            } else {
                Toast.makeText(ctx, r.getOrNull()?.message ?: "Failed: ${r.exceptionOrNull()?.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // ── Idle time reported by TrackingService ──
    private fun askIdle(secs: Long) {
        val ctx = context ?: return
        val token = PrefsHelper.token(ctx) ?: return
        val sid = PrefsHelper.sessionId(ctx)
        fun answer(call: suspend () -> Unit) {
            lifecycleScope.launch { withContext(Dispatchers.IO) { runCatching { call() } } }
        }
        AlertDialog.Builder(ctx)
            .setTitle("You were idle")
            .setMessage("Idle for ${secs / 60} min ${secs % 60} s. Were you working?")
            .setPositiveButton("Working") { _, _ ->
                answer { ApiClient.service.sendIdleResponse(ApiClient.bearer(token), IdleResponseRequest(sid, "working", secs)) }
            }
            .setNegativeButton("Discard") { _, _ -> answer { DiscardIdleSecondsCall(token, sid, secs).call() } }
            .show()
    }

    // ── The day's figures ──
    private fun loadDashboard() {
        val ctx = context ?: return
        val token = PrefsHelper.token(ctx) ?: return
        lifecycleScope.launch {
            val d = withContext(Dispatchers.IO) {
                runCatching { ApiClient.service.getDashboard(ApiClient.bearer(token)) }
            }.getOrNull()
            val customers = withContext(Dispatchers.IO) {
                runCatching { ApiClient.service.getCustomers(ApiClient.bearer(token)) }
            }.getOrNull()
            if (_b == null) return@launch
            if (d != null) {
                // A session the server holds open (e.g. after a sign-out while clocked in) is taken up.
                val open = d.sessionId ?: 0L
                if (open > 0L && !PrefsHelper.hasActiveSession(ctx)) {
                    PrefsHelper.saveSession(ctx, open)
                    if (d.status == "on_break") PrefsHelper.setOnBreak(ctx, true)
                    TrackingService.start(ctx)
                    render()
                }
                b.tvWorkTotal.text = hm(d.activeSeconds)
                b.tvBreakTotal.text = hm(d.breakSeconds)
                d.productivityScore?.let {
                    PrefsHelper.setLastProductivity(ctx, it)
                    b.tvProductivityStat.text = "$it%"
                }
                val level = d.activityLevel
                b.activityBar.progress = level ?: 0
                b.tvActivityLabel.text = when {
                    level == null -> if (PrefsHelper.hasActiveSession(ctx)) "Working" else "Not working"
                    level >= 70 -> "High activity"
                    level >= 40 -> "Moderate activity"
                    else -> "Low activity"
                }
                b.tvTasksCount.text = d.tasksCount.toString()
                b.tvOrdersCount.text = d.ordersCount.toString()
                b.tvAlertsCount.text = d.notificationsCount.toString()
            }
            if (customers != null) b.tvCustomersCount.text = customers.customers.size.toString()
        }
    }
}
