package com.sydemex.pataa.fragments

import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.BreakRequest
import com.sydemex.pataa.api.GenericResponse

/**
 * Sends a single break-toggle request to the backend: `endBreak` when
 * `onBreak == true`, otherwise `startBreak`.
 */
internal class ToggleBreakCall(
    private val sid: Long,
    private val breakType: String,
    private val onBreak: Boolean,
    private val token: String,
) {
    suspend fun call(): Result<GenericResponse> = runCatching {
        // The timestamp is the device clock in milliseconds, taken when the request is built.
        val req = BreakRequest(sid, null, System.currentTimeMillis(), breakType)
        // onBreak is the state before the toggle, so true ends the break.
        if (onBreak) ApiClient.service.endBreak(ApiClient.bearer(token), req)
        else ApiClient.service.startBreak(ApiClient.bearer(token), req)
    }
}
