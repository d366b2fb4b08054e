/*
 * Carries one break event, tied to a session, for Gson to write as JSON.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * reason and breakType default to null when callers leave them out.
 */
data class BreakRequest(
    @SerializedName("session_id") val sessionId: Long,
    val reason: String? = null,
    val timestamp: Long,
    @SerializedName("break_type") val breakType: String? = null
)
