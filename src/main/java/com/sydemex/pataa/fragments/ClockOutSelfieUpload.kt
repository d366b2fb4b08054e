package com.sydemex.pataa.fragments

import com.sydemex.pataa.api.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads a single clock-out selfie together with the session id and
 * `type = "clock_out"`. Returns whether the upload succeeded; any
 * failure is caught and reported as `false`.
 */
internal class ClockOutSelfieUpload(
    private val bytes: ByteArray,
    private val sessionId: Long,
    private val token: String,
) {
    /**
     * runCatching also catches CancellationException, so a cancelled upload returns false instead
     * of rethrowing.
     */
    suspend fun upload(): Boolean = runCatching {
        val requestBody = bytes.toRequestBody("image/jpeg".toMediaType())
        // The millisecond timestamp makes each file name distinct between uploads, under the form
        // field "file".
        val body = MultipartBody.Part.createFormData(
            "file", "clock_out_${System.currentTimeMillis()}.jpg", requestBody
        )
        // The response is discarded; only whether this call throws decides the result.
        ApiClient.service.uploadSelfie(
            ApiClient.bearer(token),
            body,
            sessionId.toString().toRequestBody("text/plain".toMediaType()),
            "clock_out".toRequestBody("text/plain".toMediaType())
        )
    }.isSuccess
}
