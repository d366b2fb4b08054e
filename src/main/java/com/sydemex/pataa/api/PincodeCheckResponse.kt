package com.sydemex.pataa.api

/**
 * Every field has a default, so a missing serviceable key reads as false.
 */
data class PincodeCheckResponse(
    val serviceable: Boolean = false,
    val city: String? = null,
    val state: String? = null,
    val cod: Boolean? = null,
)
