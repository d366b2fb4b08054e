/*
 * Turns five package-level calls that return a Kotlin Result into plain suspend functions, so the
 * caller handles failure with try/catch instead of unpacking a Result. Each member forwards its
 * arguments unchanged and does nothing more. Which thread does the work is left to those calls and
 * their caller.
 */
package com.sydemex.pataa.screens

import com.sydemex.pataa.api.CreateOrderRequest
import com.sydemex.pataa.api.CreateOrderResponse
import com.sydemex.pataa.api.CustomerLookupResponse
import com.sydemex.pataa.api.GenericResponse
import com.sydemex.pataa.api.PincodeCheckResponse
import com.sydemex.pataa.api.ProductsResponse
import com.sydemex.pataa.screens.markLeadOrderCreated as markLeadOrderCreatedCall
import com.sydemex.pataa.screens.searchProducts as searchProductsCall

/**
 * The calls CreateOrderActivity makes, joined in one place. Each hands back the value of the
 * top-level call of this package and rethrows its failure. Two of those calls share a name with a
 * member here, so they are reached through import aliases.
 */
object PataaRemote {
    suspend fun lookupCustomer(token: String, phone: String): CustomerLookupResponse =
        customerLookup(token, phone).getOrThrow()

    suspend fun checkPincode(token: String, pincode: String): PincodeCheckResponse =
        pincodeCheck(token, pincode).getOrThrow()

    /**
     * The only call here that takes no token.
     */
    suspend fun searchProducts(query: String): ProductsResponse =
        searchProductsCall(query).getOrThrow()

    suspend fun createOrder(token: String, request: CreateOrderRequest): CreateOrderResponse =
        submitOrder(token, request).getOrThrow()

    suspend fun markLeadOrderCreated(token: String, leadId: Long, orderId: Long): GenericResponse =
        markLeadOrderCreatedCall(token, leadId, orderId).getOrThrow()
}
