package com.sydemex.pataa.fragments

import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.DiscardIdleRequest
import com.sydemex.pataa.api.GenericResponse

/**
 * Asks the backend to discard `idleSeconds` of idle time from this
 * session. Failures are returned as a failed [Result].
 */
internal class DiscardIdleSecondsCall(
    private val token: String,
    private val sessionId: Long,
    private val idleSeconds: Long,
) {
    /**
     * Any exception, including cancellation, becomes a failed Result, so the caller must check it.
     */
    suspend fun call(): Result<GenericResponse> = runCatching {
        ApiClient.service.discardIdle(
            ApiClient.bearer(token),
            DiscardIdleRequest(sessionId, idleSeconds)
        )
    }
}
