package com.sydemex.pataa.screens

import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.GenericResponse
import com.sydemex.pataa.api.LeadUpdateRequest

/**
 * Marks a lead as converted to an order, with stage="order_created" and the new order id.
 */
suspend fun markLeadOrderCreated(token: String, leadId: Long, orderId: Long): Result<GenericResponse> = runCatching {
    // Only stage and order id are sent; any exception thrown here ends up in the returned Result.
    ApiClient.service.updateLead(
        token = ApiClient.bearer(token),
        leadId = leadId,
        request = LeadUpdateRequest(stage = "order_created", orderId = orderId),
    )
}
