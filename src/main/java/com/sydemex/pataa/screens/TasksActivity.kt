/*
 * Lists the user's tasks, opens TaskDetailActivity for a tapped one, and reloads each time the
 * screen comes to the front. The adapter is built with a click callback that copies the task's
 * fields into intent extras. onCreate only wires up the RecyclerView, and onResume calls load.
 * load fetches on an IO thread through fetchTasksResult and fills the adapter on the main thread.
 * The empty text follows the size of the last list that loaded successfully.
 */
package com.sydemex.pataa.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R
import com.sydemex.pataa.adapters.TaskAdapter
import com.sydemex.pataa.fragments.fetchTasksResult
import com.sydemex.pataa.utils.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TasksActivity : AppCompatActivity() {
    private lateinit var tvEmpty: TextView
    /**
     * The lambda runs only when a row is tapped, by which time the activity is created, so this
     * activity can serve as the Intent's context.
     */
    private val adapter = TaskAdapter { t ->
        // Every extra TaskDetailActivity reads, taken from the tapped Task.
        startActivity(
            Intent(this, TaskDetailActivity::class.java)
                .putExtra("task_id", t.id)
                .putExtra("task_title", t.title)
                .putExtra("task_description", t.description)
                .putExtra("task_due", t.dueDate)
                .putExtra("task_priority", t.priority)
                .putExtra("task_status", t.status)
                .putExtra("customer_phone", t.customerPhone)
                .putExtra("customer_name", t.customerName)
                .putExtra("customer_notes", t.customerNotes)
                .putExtra("lead_status", t.leadStatus)
                .putExtra("feedback", t.feedback)
                .putExtra("call_attempts", t.callAttempts ?: 0)
                .putExtra("last_called_at", t.lastCalledAt)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tasks)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Tasks"
        // Kept in a field because load sets its visibility on every resume.
        tvEmpty = findViewById(R.id.tvEmpty)
        val rv = findViewById<RecyclerView>(R.id.recyclerTasks)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    /** Reloads on every resume, so a task changed or closed in the detail screen shows here. */
    override fun onResume() { super.onResume(); load() }

    override fun onSupportNavigateUp(): Boolean { finish(); return true }

    private fun load() {
        // With no stored token, no request is made and the list keeps what it shows.
        val token = PrefsHelper.token(this) ?: return
        lifecycleScope.launch {
            // fetchTasksResult returns a Result, so a failure comes back as a value rather than a
            // thrown exception.
            val r = withContext(Dispatchers.IO) { fetchTasksResult(token) }
            r.onSuccess {
                adapter.submit(it.tasks)
                tvEmpty.visibility = if (it.tasks.isEmpty()) View.VISIBLE else View.GONE
            }
            // On failure the current list stays as it was.
            r.onFailure { Toast.makeText(this@TasksActivity, "Failed: ${it.message}", Toast.LENGTH_SHORT).show() }
        }
    }
}
