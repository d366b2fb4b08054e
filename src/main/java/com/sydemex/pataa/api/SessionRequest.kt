/*
 * Request body that starts a session: device model and app version, optional coordinates and an
 * optional task id.
 */
package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

data class SessionRequest(
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("app_version") val appVersion: String,
    val latitude: Double? = null,
    val longitude: Double? = null,
    @SerializedName("task_id") val taskId: Long? = null
)
