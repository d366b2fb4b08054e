package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * total is the order amount in rupees; createdAt stays the received string.
 */
data class Order(
    val id: Long,
    @SerializedName("order_number") val orderNumber: String,
    @SerializedName("order_status") val orderStatus: String,
    @SerializedName("customer_name") val customerName: String?,
    @SerializedName("customer_phone") val customerPhone: String?,
    val total: Double,
    @SerializedName("created_at") val createdAt: String?,
)
