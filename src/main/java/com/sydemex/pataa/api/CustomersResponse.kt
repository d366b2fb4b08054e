package com.sydemex.pataa.api

/**
 * The default makes Gson keep an empty list when the "customers" key is missing.
 */
data class CustomersResponse(val customers: List<Customer> = emptyList())
