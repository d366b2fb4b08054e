/*
 * Holds one task with its status, priority, due date, customer contact and call history;
 * @SerializedName maps snake_case JSON keys to these properties.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * Only id, title and status are non-nullable; every other property is nullable.
 */
data class Task(
    val id: Long,
    val title: String,
    val description: String?,
    val status: String,
    @SerializedName("lead_status") val leadStatus: String? = null,
    val priority: String?,
    @SerializedName("due_date") val dueDate: String?,
    @SerializedName("customer_name") val customerName: String?,
    @SerializedName("customer_phone") val customerPhone: String?,
    @SerializedName("customer_notes") val customerNotes: String? = null,
    val feedback: String? = null,
    @SerializedName("call_attempts") val callAttempts: Int? = null,
    @SerializedName("last_called_at") val lastCalledAt: String? = null
)
