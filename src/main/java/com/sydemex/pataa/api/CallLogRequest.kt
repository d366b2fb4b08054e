/*
 * Describes one call within a session and is written by Gson with snake_case keys.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * endedAt may be null, but durationSeconds is always required.
 */
data class CallLogRequest(
    @SerializedName("session_id") val sessionId: Long,
    val type: String,
    @SerializedName("duration_seconds") val durationSeconds: Long,
    @SerializedName("started_at") val startedAt: String,
    @SerializedName("ended_at") val endedAt: String?
)
