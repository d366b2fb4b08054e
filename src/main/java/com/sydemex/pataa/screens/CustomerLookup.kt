package com.sydemex.pataa.screens

import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.CustomerLookupResponse

/**
 * Looks up a customer by phone number.
 */
suspend fun customerLookup(token: String, phone: String): Result<CustomerLookupResponse> = runCatching {
    // Exceptions from the request return as Result.failure instead of propagating.
    ApiClient.service.lookupCustomer(ApiClient.bearer(token), phone)
}
