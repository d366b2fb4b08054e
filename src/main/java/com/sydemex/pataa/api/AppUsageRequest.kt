package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * Foreground time per app since the session started.
 */
data class AppUsageRequest(
    @SerializedName("session_id") val sessionId: Long,
    val apps: List<ReportApp>,
)

/**
 * distraction_message is set when an unproductive app has gone past its limit.
 */
data class AppUsageResponse(
    val success: Boolean,
    @SerializedName("distraction_message") val distractionMessage: String?,
)
