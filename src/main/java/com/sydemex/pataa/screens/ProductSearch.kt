package com.sydemex.pataa.screens

import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.ProductsResponse

/**
 * Searches the product catalog by the given query.
 */
suspend fun searchProducts(query: String): Result<ProductsResponse> = runCatching {
    // No token is passed here, and errors become Result.failure.
    ApiClient.service.getProducts(query = query)
}
