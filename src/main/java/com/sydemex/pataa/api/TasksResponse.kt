package com.sydemex.pataa.api

/**
 * The default makes Gson keep an empty list when the "tasks" key is missing.
 */
data class TasksResponse(val tasks: List<Task> = emptyList())
