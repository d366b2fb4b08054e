package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * One app's usage total in seconds; either name may be absent.
 */
data class ReportApp(
    @SerializedName("app_name") val appName: String?,
    @SerializedName("package_name") val packageName: String?,
    @SerializedName("total_seconds") val totalSeconds: Long,
)
