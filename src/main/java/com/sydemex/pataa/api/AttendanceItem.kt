/*
 * Holds one attendance record read from JSON, with Gson mapping snake_case keys onto the camelCase
 * properties.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * Only id and loginAt are non-null, and both times are kept as unparsed strings.
 */
data class AttendanceItem(
    val id: Long,
    @SerializedName("login_at") val loginAt: String,
    @SerializedName("logout_at") val logoutAt: String?,
    val status: String?,
    @SerializedName("total_active_seconds") val totalActiveSeconds: Long?,
    @SerializedName("total_break_seconds") val totalBreakSeconds: Long?,
    @SerializedName("productivity_score") val productivityScore: Int?
)
