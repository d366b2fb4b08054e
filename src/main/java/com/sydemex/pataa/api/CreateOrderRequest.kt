/*
 * Gathers the fields for a new order into one object that Gson writes as JSON, renaming multiword
 * properties to snake_case keys.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * Callers must give only customerName and phone; qty defaults to 1, every other property to null,
 * and customPrice is a string, not a number.
 */
data class CreateOrderRequest(
    @SerializedName("customer_name") val customerName: String,
    val phone: String,
    val email: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val pincode: String? = null,
    @SerializedName("product_id") val productId: Long? = null,
    @SerializedName("product_name") val productName: String? = null,
    @SerializedName("custom_price") val customPrice: String? = null,
    val qty: Int = 1,
    @SerializedName("payment_type") val paymentType: String? = null,
    val source: String? = null,
    @SerializedName("shipping_mode") val shippingMode: String? = null
)
