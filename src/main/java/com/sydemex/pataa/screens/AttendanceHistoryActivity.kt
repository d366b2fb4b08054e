/*
 * Lists the signed-in user's attendance records, newest first, fetched once when the screen is
 * created. onCreate attaches an AttendanceAdapter to the RecyclerView and then calls load. load
 * fetches the profile on an IO thread and, back on the main thread, hands the profile's attendance
 * list to the adapter. The empty-state text is shown only when that list is empty, and a failed
 * fetch just shows a toast and leaves the list as it was.
 */
package com.sydemex.pataa.screens

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R
import com.sydemex.pataa.adapters.AttendanceAdapter
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.utils.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AttendanceHistoryActivity : AppCompatActivity() {
    private val adapter = AttendanceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_history)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Attendance"
        val rv = findViewById<RecyclerView>(R.id.recyclerAttendance)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        load()
    }

    override fun onSupportNavigateUp(): Boolean { finish(); return true }

    private fun load() {
        // With no stored token, no request is made and the screen stays as the layout drew it.
        val token = PrefsHelper.token(this) ?: return
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                // runCatching turns any thrown failure, whether network or HTTP, into a Result, so
                // it reaches onFailure instead of escaping the coroutine.
                runCatching { ApiClient.service.getProfile(ApiClient.bearer(token)) }
            }
            r.onSuccess { p ->
                // loginAt starts "yyyy-MM-dd HH:mm:ss", so text order is time order.
                val items = p.attendance.sortedByDescending { it.loginAt }
                adapter.submit(items)
                findViewById<TextView>(R.id.tvEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }.onFailure {
                Toast.makeText(this@AttendanceHistoryActivity, "Failed: ${it.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
