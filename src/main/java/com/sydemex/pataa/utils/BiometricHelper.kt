/*
 * Gates returning to the app behind a strong-biometric check and runs the system prompt.
 * shouldPromptOnResume checks the enabled preference, then device capability via isAvailable, then
 * the time since the last foreground tick. prompt shows BiometricPrompt, and on success refreshes
 * that tick through PrefsHelper.markForegrounded, so a successful unlock restarts the 30-second
 * window. Errors in the capability check or in prompt setup are caught and become "not available"
 * or the cancel path instead of propagating.
 */
package com.sydemex.pataa.utils

import android.content.Context
import android.util.Log
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.sydemex.pataa.R

object BiometricHelper {

    private const val TAG = "BiometricHelper"
    /**
     * Inactivity window in milliseconds; the test uses strict greater-than, so a gap of exactly
     * 30_000 does not prompt.
     */
    private const val INACTIVITY_THRESHOLD_MS = 30_000L

    /**
     * Only BIOMETRIC_SUCCESS counts; any other status, or an exception from the manager, yields
     * false.
     */
    fun isAvailable(ctx: Context): Boolean {
        return try {
            val mgr = BiometricManager.from(ctx)
            val res = mgr.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            res == BiometricManager.BIOMETRIC_SUCCESS
        } catch (e: Exception) {
            Log.w(TAG, "isAvailable: ${e.message}"); false
        }
    }

    /**
     * Returns true if we should show the biometric prompt now.
     * Conditions: feature enabled, device capable, and either we've never
     * foregrounded yet OR more than INACTIVITY_THRESHOLD_MS have elapsed
     * since last foreground tick.
     */
    fun shouldPromptOnResume(ctx: Context): Boolean {
        if (!PrefsHelper.isBiometricEnabled(ctx)) return false
        if (!isAvailable(ctx)) return false
        val last = PrefsHelper.lastForegroundAt(ctx)
        // Example: last=1_000_000 and now=1_031_000 give 31_000 > 30_000, so the prompt is shown.
        return last == 0L || System.currentTimeMillis() - last > INACTIVITY_THRESHOLD_MS
    }

    fun prompt(activity: FragmentActivity, onSuccess: () -> Unit, onCancel: () -> Unit) {
        try {
            // Callbacks run on the main executor, so onSuccess and onCancel can touch UI directly.
            val executor = ContextCompat.getMainExecutor(activity)
            val biometricPrompt = BiometricPrompt(activity, executor,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        PrefsHelper.markForegrounded(activity)
                        onSuccess()
                    }
                    // Every error code, including the negative button and user dismissal, goes to
                    // onCancel; onAuthenticationFailed is not overridden, so a single unrecognized
                    // attempt does not end the prompt.
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        onCancel()
                    }
                })
            val info = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometric_prompt_title))
                .setSubtitle(activity.getString(R.string.biometric_prompt_subtitle))
                .setNegativeButtonText(activity.getString(R.string.biometric_prompt_negative))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build()
            biometricPrompt.authenticate(info)
        } catch (e: Exception) {
            // Failures while building or showing the prompt are reported as a cancel, so the
            // caller still gets an outcome.
            Log.w(TAG, "prompt failed: ${e.message}")
            onCancel()
        }
    }
}
