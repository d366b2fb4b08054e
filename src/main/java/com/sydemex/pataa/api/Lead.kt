/*
 * Holds one sales lead as Gson reads it from JSON, mapping snake_case keys to camelCase
 * properties; every field but id is nullable.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class Lead(
    val id: Long,
    val stage: String?,
    @SerializedName("customer_name") val customerName: String?,
    val phone: String?,
    val email: String?,
    @SerializedName("product_interest") val productInterest: String?,
    @SerializedName("amount_quoted") val amountQuoted: Double?,
    val source: String?,
    val notes: String?,
)
