/*
 * Holds one leave record as Gson reads it; the dates and creation time stay unparsed strings, and
 * every field but id is nullable.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class LeaveItem(
    val id: Long,
    @SerializedName("user_id") val userId: Long?,
    val type: String?,
    @SerializedName("from_date") val fromDate: String?,
    @SerializedName("to_date") val toDate: String?,
    val reason: String?,
    val status: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("approver_name") val approverName: String?,
)
