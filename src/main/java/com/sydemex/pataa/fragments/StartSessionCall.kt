package com.sydemex.pataa.fragments

import android.location.Location
import android.os.Build
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.SessionRequest
import com.sydemex.pataa.api.SessionResponse

/**
 * Opens a new session on the backend with the device info, app
 * version, optional location and optional task id.
 */
internal class StartSessionCall(
    private val token: String,
    private val location: Location?,
    private val taskId: Long?,
    private val appVersion: String,
) {
    suspend fun call(): Result<SessionResponse> = runCatching {
        // With no location, both latitude and longitude are sent as null. The device field is
        // manufacturer and model joined by one space.
        ApiClient.service.startSession(
            ApiClient.bearer(token),
            SessionRequest(
                "${Build.MANUFACTURER} ${Build.MODEL}",
                appVersion,
                location?.latitude,
                location?.longitude,
                taskId
            )
        )
    }
}
