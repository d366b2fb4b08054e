/*
 * Dashboard summary that Gson fills from snake_case JSON keys; session id, status and both scores
 * are nullable and may be absent, while the two time totals and the three counts are declared
 * non-null.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class DashboardData(
    @SerializedName("session_id") val sessionId: Long?,
    val status: String?,
    @SerializedName("active_seconds") val activeSeconds: Long,
    @SerializedName("break_seconds")  val breakSeconds: Long,
    @SerializedName("productivity_score") val productivityScore: Int?,
    @SerializedName("activity_level")     val activityLevel: Int?,
    @SerializedName("tasks_count")    val tasksCount: Int,
    @SerializedName("orders_count")   val ordersCount: Int,
    @SerializedName("notifications_count") val notificationsCount: Int
)
