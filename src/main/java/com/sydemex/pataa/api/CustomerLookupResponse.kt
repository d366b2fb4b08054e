package com.sydemex.pataa.api

/**
 * customer is null when no customer has this phone number.
 */
data class CustomerLookupResponse(val customer: Customer? = null)
