/*
 * Asks the backend about a pincode under a bearer header, returning the response or any thrown
 * exception as a Result.
 */
package com.sydemex.pataa.screens

import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.PincodeCheckResponse

/** Checks a pincode against the backend. */
suspend fun pincodeCheck(token: String, pincode: String): Result<PincodeCheckResponse> = runCatching {
    ApiClient.service.checkPincode(ApiClient.bearer(token), pincode)
}
