/*
 * Fetches tasks with a bearer token and turns any thrown exception into a failed Result.
 */
package com.sydemex.pataa.fragments

import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.TasksResponse

suspend fun fetchTasksResult(token: String): Result<TasksResponse> = runCatching {
    ApiClient.service.getTasks(ApiClient.bearer(token), 1)
}
