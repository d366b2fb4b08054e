/*
 * Periodic device status report that Gson serializes with snake_case keys, covering session,
 * battery, charging and idle state.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class HeartbeatRequest(
    @SerializedName("session_id") val sessionId: Long,
    @SerializedName("battery_level") val batteryLevel: Int,
    @SerializedName("is_charging") val isCharging: Boolean,
    @SerializedName("is_idle") val isIdle: Boolean,
    val timestamp: Long,
    // Optional extended fields, null when not provided
    @SerializedName("screen_state") val screenState: String? = null,
    @SerializedName("idle_seconds") val idleSeconds: Long? = null,
    @SerializedName("is_mock_location") val isMockLocation: Boolean? = null,
    @SerializedName("is_rooted") val isRooted: Boolean? = null
)
