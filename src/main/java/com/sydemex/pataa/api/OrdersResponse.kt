package com.sydemex.pataa.api

/**
 * The default makes Gson keep an empty list when the "orders" key is missing.
 */
data class OrdersResponse(val orders: List<Order> = emptyList())
