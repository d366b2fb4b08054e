/*
 * Holds the result of creating an order, read from JSON.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a no-argument instance has success false and the rest null.
 */
data class CreateOrderResponse(
    val success: Boolean = false,
    val id: Long? = null,
    @SerializedName("order_number") val orderNumber: String? = null,
    val awb: String? = null,
    val error: String? = null
)
