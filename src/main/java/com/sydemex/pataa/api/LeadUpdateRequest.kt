/*
 * Body for changing a lead; every field defaults to null so callers pass only what changes.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class LeadUpdateRequest(
    val stage: String? = null,
    @SerializedName("order_id") val orderId: Long? = null,
    val notes: String? = null,
)
