/*
 * Builds a usage report screen: on creation it reads a stored token, fetches report data on a
 * background dispatcher, and on success fills summary text fields, a per-day bar chart and a list
 * of top apps with proportional bars. On failure it shows a toast instead. The chart and list
 * containers are cleared before each render, so a second render replaces the views rather than
 * adding to them. Bar sizes are scaled against the largest value in the response, floored at 1 so
 * division never fails. Durations show as hours plus zero-padded minutes, and dates in yyyy-MM-dd
 * form become weekday or relative labels, or stay as the raw string when parsing fails.
 */
package com.sydemex.pataa.screens

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.sydemex.pataa.R
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.ReportsResponse
import com.sydemex.pataa.databinding.ActivityReportsBinding
import com.sydemex.pataa.utils.PrefsHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportsActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before load runs; touching it earlier throws because it is lateinit.
     */
    private lateinit var b: ActivityReportsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityReportsBinding.inflate(layoutInflater)
        setContentView(b.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.action_reports)
        load()
    }

    override fun onSupportNavigateUp(): Boolean { finish(); return true }

    private fun load() {
        // With no stored token the method returns silently: no request is made, no message is
        // shown, and the views keep their layout defaults.
        val token = PrefsHelper.token(this) ?: return
        lifecycleScope.launch {
            // The request runs on the IO dispatcher, and runCatching turns any thrown exception
            // into a failed Result so it reaches onFailure rather than crashing the coroutine.
            val r = withContext(Dispatchers.IO) {
                runCatching { ApiClient.service.getReports(ApiClient.bearer(token)) }
            }
            // The lifecycleScope coroutine resumes on the main thread here, which is what lets
            // render touch views.
            r.onSuccess { render(it) }
              .onFailure { Toast.makeText(this@ReportsActivity, "Failed: ${it.message}", Toast.LENGTH_SHORT).show() }
        }
    }

    private fun render(d: ReportsResponse) {
        b.tvWeek.text = formatHm(d.weekSeconds)
        b.tvMonth.text = formatHm(d.monthSeconds)
        b.tvAvg.text = formatHm(d.avgDailySeconds)
        // A null most-productive day is shown as a dash.
        b.tvBestDay.text = d.mostProductiveDay?.let { friendlyDay(it) } ?: "—"
        renderChart(d)
        renderTopApps(d)
    }

    private fun renderChart(d: ReportsResponse) {
        b.chart7d.removeAllViews()
        if (d.days.isEmpty()) {
            val tv = TextView(this).apply {
                text = "No data yet"
                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            }
            b.chart7d.addView(tv); return
        }
        // Example: days of 3600 and 7200 seconds give maxSecs 7200. If every day is 0, the floor
        // of 1 makes each ratio 0 rather than NaN.
        val maxSecs = d.days.maxOfOrNull { it.activeSeconds }?.coerceAtLeast(1L) ?: 1L
        val barAreaHeightPx = dp(120)
        val green = ContextCompat.getColor(this, R.color.brand_green)
        val track = ContextCompat.getColor(this, R.color.ring_track)
        val textSecondary = ContextCompat.getColor(this, R.color.text_secondary)

        for (day in d.days) {
            val col = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                // Width 0 with weight 1 gives every day column an equal share of the row.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    setMargins(dp(2), 0, dp(2), 0)
                }
            }
            // Bar housing
            val barStack = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(dp(20), barAreaHeightPx)
                setBackgroundColor(track)
                // Bottom gravity anchors the fill to the base of the track, so bars grow upward.
                gravity = Gravity.BOTTOM
            }
            val pct = (day.activeSeconds.toDouble() / maxSecs).coerceIn(0.0, 1.0)
            // Example: 3600 of 7200 gives pct 0.5; with a 240px track at density 2, the fill is
            // 120px, truncated by toInt.
            val filledPx = (barAreaHeightPx * pct).toInt()
            val fill = View(this).apply {
                setBackgroundColor(green)
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, filledPx)
            }
            barStack.addView(fill)
            col.addView(barStack)
            // Hours and short day label under the bar
            val hours = day.activeSeconds / 3600.0
            col.addView(TextView(this).apply {
                // Locale.US keeps a dot as the decimal separator, so 5400 seconds shows as 1.5h.
                text = "%.1fh".format(Locale.US, hours)
                textSize = 10f
                setTextColor(textSecondary)
                gravity = Gravity.CENTER
            })
            col.addView(TextView(this).apply {
                text = shortDay(day.date)
                textSize = 10f
                setTextColor(textSecondary)
                gravity = Gravity.CENTER
            })
            b.chart7d.addView(col)
        }
    }

    private fun renderTopApps(d: ReportsResponse) {
        b.topAppsList.removeAllViews()
        if (d.topApps.isEmpty()) {
            val tv = TextView(this).apply {
                text = "No app usage tracked yet."
                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            }
            b.topAppsList.addView(tv); return
        }
        val green = ContextCompat.getColor(this, R.color.brand_green)
        val track = ContextCompat.getColor(this, R.color.ring_track)
        val textPrimary = ContextCompat.getColor(this, R.color.text_primary)
        val textSecondary = ContextCompat.getColor(this, R.color.text_secondary)
        val max = d.topApps.maxOfOrNull { it.totalSeconds }?.coerceAtLeast(1L) ?: 1L

        for (app in d.topApps) {
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, dp(4), 0, dp(4)) }
            }
            val header = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            header.addView(TextView(this).apply {
                // Falls back from the app name to the package name, then to a fixed label.
                text = app.appName ?: app.packageName ?: "Unknown"
                setTextColor(textPrimary)
                textSize = 13f
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            })
            header.addView(TextView(this).apply {
                text = formatHm(app.totalSeconds)
                setTextColor(textSecondary)
                textSize = 12f
            })
            row.addView(header)
            val pct = (app.totalSeconds.toDouble() / max).coerceIn(0.0, 1.0)
            row.addView(LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dp(6)
                ).apply { topMargin = dp(4) }
                addView(View(this@ReportsActivity).apply {
                    setBackgroundColor(green)
                    // Green and track split the row by weight: pct 0.25 gives weights 250 and 750,
                    // so green fills a quarter. The green weight is floored at 1, so a zero-usage
                    // app still shows a sliver of about 1/1001 of the width.
                    layoutParams = LinearLayout.LayoutParams(0, dp(6), (pct * 1000).toFloat().coerceAtLeast(1f))
                })
                addView(View(this@ReportsActivity).apply {
                    setBackgroundColor(track)
                    layoutParams = LinearLayout.LayoutParams(0, dp(6), (1000 * (1 - pct)).toFloat().coerceAtLeast(0f))
                })
            })
            b.topAppsList.addView(row)
        }
    }

    private fun shortDay(ymd: String): String {
        return try {
            // Parsing uses a fixed US locale for the input, while the weekday is formatted in the
            // device locale. Any parse error returns the input unchanged.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val d = sdf.parse(ymd) ?: return ymd
            SimpleDateFormat("EEE", Locale.getDefault()).format(d)
        } catch (e: Exception) { ymd }
    }

    private fun friendlyDay(ymd: String): String {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val d = sdf.parse(ymd) ?: return ymd
            val cal = Calendar.getInstance().apply { time = d }
            // Today is set to local midnight, with milliseconds left as they are. A date parsed
            // from yesterday is 86400000 ms plus those milliseconds earlier, which divides to 1.
            // Future dates give a negative number and fall through to the formatted label.
            val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
            val diffDays = ((today.timeInMillis - cal.timeInMillis) / 86400000L).toInt()
            when (diffDays) {
                0 -> "Today"
                1 -> "Yesterday"
                else -> SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(d)
            }
        } catch (e: Exception) { ymd }
    }

    private fun formatHm(secs: Long): String {
        // Example: 3725 seconds gives h=1 and m=2, which renders as "1h 02m".
        val h = secs / 3600; val m = (secs % 3600) / 60
        return "${h}h ${"%02d".format(m)}m"
    }

    /**
     * Scales by screen density and truncates: 120 at density 2.75 gives 330px.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()
}
