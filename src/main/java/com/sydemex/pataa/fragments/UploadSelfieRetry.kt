/*
 * Uploads a JPEG selfie as a multipart request with sid and a fixed periodic text part, and
 * reports only whether the call finished without throwing.
 */
package com.sydemex.pataa.fragments

import com.sydemex.pataa.api.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun uploadSelfieRetry(bytes: ByteArray, sid: Long, token: String): Boolean {
    return runCatching {
        // The millisecond timestamp gives each retry upload a distinct file name.
        val filePart = MultipartBody.Part.createFormData(
            "file", "selfie_retry_${System.currentTimeMillis()}.jpg",
            bytes.toRequestBody("image/jpeg".toMediaType())
        )
        ApiClient.service.uploadSelfie(
            ApiClient.bearer(token), filePart,
            sid.toString().toRequestBody("text/plain".toMediaType()),
            "periodic".toRequestBody("text/plain".toMediaType())
        )
    }.isSuccess
}
