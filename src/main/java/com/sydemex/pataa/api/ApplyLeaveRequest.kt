package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * Dates are yyyy-MM-dd strings; a null reason is left out of the JSON.
 */
data class ApplyLeaveRequest(
    val type: String,
    @SerializedName("from_date") val fromDate: String,
    @SerializedName("to_date") val toDate: String,
    val reason: String? = null,
)
