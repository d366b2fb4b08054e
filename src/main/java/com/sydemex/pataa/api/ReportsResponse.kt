/*
 * Bundles per-day activity with week, month and average daily totals in seconds, the most
 * productive day and top apps.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class ReportsResponse(
    val days: List<ReportDay>,
    @SerializedName("week_seconds") val weekSeconds: Long,
    @SerializedName("month_seconds") val monthSeconds: Long,
    @SerializedName("avg_daily_seconds") val avgDailySeconds: Long,
    @SerializedName("most_productive_day") val mostProductiveDay: String?,
    @SerializedName("top_apps") val topApps: List<ReportApp>,
)
