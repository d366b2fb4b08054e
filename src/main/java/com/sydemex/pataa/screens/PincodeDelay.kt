package com.sydemex.pataa.screens

/** Debounced pincode check helper. */
internal suspend fun CreateOrderActivity.delayedPincodeCheck(digits: String) {
    // Cancelling this coroutine during the 400 ms wait skips the check.
    kotlinx.coroutines.delay(400)
    checkPincode(digits)
}
