/*
 * Request body that ends a session by id, with optional coordinates.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class SessionEndRequest(
    @SerializedName("session_id") val sessionId: Long,
    val latitude: Double? = null,
    val longitude: Double? = null
)
