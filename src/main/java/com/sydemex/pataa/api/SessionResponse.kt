/*
 * Server reply to a session call; sessionId and message are nullable.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class SessionResponse(
    val success: Boolean,
    @SerializedName("session_id") val sessionId: Long?,
    val message: String?
)
