/*
 * Waits the pincode debounce interval, then runs the pincode check.
 */
package com.sydemex.pataa.screens

/** Debounced pincode check helper. */
internal suspend fun CreateOrderActivity.delayedPincodeCheck(digits: String) {
    // Cancelling the coroutine during this wait skips the check.
    kotlinx.coroutines.delay(CreateOrderActivity.PINCODE_DEBOUNCE_MS)
    checkPincode(digits)
}
