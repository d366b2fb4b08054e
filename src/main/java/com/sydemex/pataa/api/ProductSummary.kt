package com.sydemex.pataa.api

/**
 * price is the catalog price in rupees; category may be absent.
 */
data class ProductSummary(
    val id: Long,
    val name: String,
    val price: Double,
    val category: String?,
)
