/*
 * Request body naming a session and the idle seconds to discard.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class DiscardIdleRequest(@SerializedName("session_id") val sessionId: Long, @SerializedName("idle_seconds") val idleSeconds: Long)
