package com.sydemex.pataa.fragments

import com.sydemex.pataa.api.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads a single selfie (already compressed) together with the
 * session id and `type = "clock_in"`. Returns whether the upload
 * succeeded; any failure is caught and reported as `false`.
 */
internal class ClockInSelfieUpload(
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
            "file", "clock_in_${System.currentTimeMillis()}.jpg", requestBody
        )
        // The response is discarded; only whether this call throws decides the result.
        ApiClient.service.uploadSelfie(
            ApiClient.bearer(token),
            body,
            sessionId.toString().toRequestBody("text/plain".toMediaType()),
            "clock_in".toRequestBody("text/plain".toMediaType())
        )
    }.isSuccess
}
