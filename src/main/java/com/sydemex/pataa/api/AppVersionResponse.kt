package com.sydemex.pataa.api

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Gson keeps these for missing keys: no versionCode means no update.
 */
data class AppVersionResponse(
    val version: String = "",
    @SerializedName("version_code") val versionCode: Int = 0,
    @SerializedName("apk_url") val apkUrl: String = "",
    val changelog: String? = null,
    @SerializedName("is_mandatory") val isMandatory: Boolean = false,
)
