/*
 * Submits a prepared order to the backend under a bearer header, returning the outcome as a
 * Result.
 */
package com.sydemex.pataa.screens

import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.CreateOrderRequest
import com.sydemex.pataa.api.CreateOrderResponse

/**
 * Creates a new order on the backend.
 */
suspend fun submitOrder(token: String, request: CreateOrderRequest): Result<CreateOrderResponse> = runCatching {
    // Any exception thrown by this call becomes a failed Result instead of propagating.
    ApiClient.service.createOrder(
        token = ApiClient.bearer(token),
        request = request,
    )
}
