/*
 * Carries one location fix tied to a session id; only the provider may be null.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class LocationRequest(
    @SerializedName("session_id") val sessionId: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val provider: String?,
    val timestamp: Long,
)
