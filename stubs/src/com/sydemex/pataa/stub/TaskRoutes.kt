// Stands in for the app's backend (the real one can't be had here): tasks.
package com.sydemex.pataa.stub

import com.sydemex.pataa.api.TasksResponse

val DONE = setOf("done", "completed", "cancelled")

val taskRoutes = listOf(
    get("api/tasks") { TasksResponse(if ((query["page"]?.toIntOrNull() ?: 1) <= 1) state.tasks else emptyList()) },
    // One PATCH for both task updates and the description patch: applies whichever keys are present.
    patch("api/tasks/(\\d+)") {
        val i = state.tasks.indexOfFirst { it.id == id() }.takeIf { it >= 0 } ?: fail(404, "Task not found")
        val o = json
        var t = state.tasks[i]
        str(o, "status")?.let { t = t.copy(status = it) }
        str(o, "lead_status")?.let { t = t.copy(leadStatus = it) }
        str(o, "feedback")?.let { t = t.copy(feedback = it) }
        str(o, "description")?.let { t = t.copy(description = it) }
        if (str(o, "record_attempt") == "true") t = t.copy(callAttempts = (t.callAttempts ?: 0) + 1, lastCalledAt = now())
        state.tasks[i] = t
        ok("Task updated")
    },
)
