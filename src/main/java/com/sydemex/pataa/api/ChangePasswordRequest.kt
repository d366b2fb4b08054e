package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * Both keys are always sent, in snake_case.
 */
data class ChangePasswordRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String,
)
