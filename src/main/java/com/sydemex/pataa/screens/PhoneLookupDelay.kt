/*
 * Waits the phone debounce interval, then runs the customer lookup.
 */
package com.sydemex.pataa.screens

/** Debounced phone lookup helper. */
internal suspend fun CreateOrderActivity.delayedPhoneLookup(digits: String) {
    // Cancelling the coroutine during this wait skips the lookup.
    kotlinx.coroutines.delay(CreateOrderActivity.PHONE_DEBOUNCE_MS)
    lookupCustomer(digits)
}
