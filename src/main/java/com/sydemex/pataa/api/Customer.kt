package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * One shape for the customer list and the phone lookup. Gson skips the constructor, so a missing
 * name or phone still arrives as null despite the type.
 */
data class Customer(
    val id: Long,
    val name: String,
    val phone: String,
    val email: String?,
    val address: String?,
    val city: String?,
    val state: String?,
    val pincode: String?,
    @SerializedName("order_count") val orderCount: Int?,
    @SerializedName("total_spent") val totalSpent: Double?,
    @SerializedName("last_order_at") val lastOrderAt: String?,
)
