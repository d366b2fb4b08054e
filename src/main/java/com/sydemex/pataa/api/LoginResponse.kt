package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Gson keeps these for missing keys; token is null on failure.
 */
data class LoginResponse(
    val success: Boolean = false,
    val token: String? = null,
    @SerializedName("user_id") val userId: Long = 0L,
    val name: String? = null,
    val role: String? = null,
    val message: String? = null,
)
