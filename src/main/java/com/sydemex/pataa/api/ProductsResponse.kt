package com.sydemex.pataa.api

/**
 * The default makes Gson keep an empty list when the "products" key is missing.
 */
data class ProductsResponse(val products: List<ProductSummary> = emptyList())
