package com.sydemex.pataa.api

/**
 * Only the new order status is sent.
 */
data class OrderUpdateRequest(val status: String)
