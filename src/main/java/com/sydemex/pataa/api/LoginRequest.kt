/*
 * Login body that carries the credentials with the device model and app version under snake_case
 * keys.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    val username: String,
    val password: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("app_version") val appVersion: String,
)
