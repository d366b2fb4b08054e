/*
 * Request body reporting an idle stretch, in seconds, for one session.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class IdleAlertRequest(@SerializedName("session_id") val sessionId: Long, @SerializedName("idle_seconds") val idleSeconds: Long)
