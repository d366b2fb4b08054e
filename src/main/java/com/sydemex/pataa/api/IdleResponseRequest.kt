/*
 * Request body sending a session's response text about an idle stretch, with its seconds.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class IdleResponseRequest(@SerializedName("session_id") val sessionId: Long, val response: String, @SerializedName("idle_seconds") val idleSeconds: Long)
