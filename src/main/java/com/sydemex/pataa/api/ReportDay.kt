/*
 * Holds one day's active time, in seconds, under its date string.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class ReportDay(
    val date: String,
    @SerializedName("active_seconds") val activeSeconds: Long,
)
