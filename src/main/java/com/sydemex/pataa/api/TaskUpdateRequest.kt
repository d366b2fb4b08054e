package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * Gson skips null fields by default, so only the fields set here are sent.
 */
data class TaskUpdateRequest(
    val status: String? = null,
    @SerializedName("lead_status") val leadStatus: String? = null,
    val feedback: String? = null,
    @SerializedName("record_attempt") val recordAttempt: Boolean? = null,
)
