/*
 * Turns raw telephony call-state transitions into one summary per finished call, handed to a
 * single registered callback. On API 31+, register uses a TelephonyCallback on a private
 * single-thread executor; older versions use a PhoneStateListener. Both paths feed
 * handleStateChange. That method is a small state machine over lastState, callStartedAt and
 * lastWasRinging: RINGING marks the call as incoming, OFFHOOK starts the clock and sets isOnCall,
 * and IDLE emits a summary chosen from the previous state, then clears the call data. Transitions
 * that finish while no callback is set are dropped rather than queued.
 */
package com.sydemex.pataa.utils

import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Detects when the user is on a call (incoming OR outgoing) and reports
 * back a finished call's metadata.
 *
 * On Android 12+ (API 31) uses TelephonyCallback (non-deprecated).
 * Older devices get the legacy PhoneStateListener as a fallback.
 *
 * Requires <uses-permission android:name="android.permission.READ_PHONE_STATE"/>
 * — must already be requested at runtime by the user.
 */
object CallStateHelper {

    private const val TAG = "CallStateHelper"

    /**
     * Timestamps are epoch milliseconds from System.currentTimeMillis. For a missed call,
     * startedAt equals endedAt and the duration is zero.
     */
    data class CallSummary(
        val type: String,        // "incoming" | "outgoing" | "missed"
        val durationSeconds: Long,
        val startedAt: Long,
        val endedAt: Long
    )

    /** True if we are currently OFFHOOK (in a call). */
    @Volatile var isOnCall: Boolean = false
        private set

    /**
     * Only one listener is held; a later setOnCallCompleted replaces the earlier one.
     */
    @Volatile private var onCallCompleted: ((CallSummary) -> Unit)? = null

    fun setOnCallCompleted(cb: (CallSummary) -> Unit) { onCallCompleted = cb }

    /**
     * Checked and set inside the synchronized register and unregister, so repeated register calls
     * do not attach a second listener.
     */
    @Volatile private var registered = false
    private var callbackS: TelephonyCallback? = null
    private var executorS: ExecutorService? = null
    private var listenerLegacy: PhoneStateListener? = null

    @Volatile private var lastState: Int = TelephonyManager.CALL_STATE_IDLE
    @Volatile private var callStartedAt: Long = 0L
    @Volatile private var lastWasRinging = false

    @Synchronized
    fun register(ctx: Context) {
        if (registered) return
        try {
            // With no TelephonyManager it returns before registered is set, so a later call can
            // try again.
            val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // A single dedicated thread serializes state changes, so on this path
                // handleStateChange never overlaps itself.
                val executor: ExecutorService = Executors.newSingleThreadExecutor().also { executorS = it }
                val cb = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                    override fun onCallStateChanged(state: Int) { handleStateChange(state) }
                }
                tm.registerTelephonyCallback(executor, cb)
                callbackS = cb
            } else {
                @Suppress("DEPRECATION")
                val l = object : PhoneStateListener() {
                    @Deprecated("Deprecated in Java")
                    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                        handleStateChange(state)
                    }
                }
                @Suppress("DEPRECATION")
                tm.listen(l, PhoneStateListener.LISTEN_CALL_STATE)
                listenerLegacy = l
            }
            registered = true
            Log.i(TAG, "Call state listener registered")
        } catch (e: SecurityException) {
            Log.w(TAG, "READ_PHONE_STATE missing: ${e.message}")
        } catch (e: Exception) {
            Log.w(TAG, "register failed: ${e.message}")
        }
    }

    @Synchronized
    fun unregister(ctx: Context) {
        if (!registered) return
        try {
            val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    callbackS?.let { tm.unregisterTelephonyCallback(it) }
                    callbackS = null
                    executorS?.shutdown()
                    executorS = null
                } else {
                    @Suppress("DEPRECATION")
                    listenerLegacy?.let { tm.listen(it, PhoneStateListener.LISTEN_NONE) }
                    listenerLegacy = null
                }
            }
        } catch (_: Exception) {}
        // Both flags are reset even when no TelephonyManager was found or unregistering threw, so
        // register can start fresh.
        registered = false
        isOnCall = false
    }

    private fun handleStateChange(state: Int) {
        try {
            when (state) {
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    isOnCall = true
                    // The start time is taken at OFFHOOK, so ringing time is not counted in the
                    // duration.
                    callStartedAt = System.currentTimeMillis()
                    // lastWasRinging was set by RINGING; treat OFFHOOK directly (outgoing)
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    lastWasRinging = true
                }
                // IDLE after IDLE, as in the initial callback after registering, matches neither
                // branch and reports nothing.
                TelephonyManager.CALL_STATE_IDLE -> {
                    val ended = System.currentTimeMillis()
                    // Example: RINGING, then OFFHOOK at 10_000, then IDLE at 75_500 reports
                    // "incoming" with (75_500-10_000)/1000 = 65 seconds, the remainder truncated.
                    // Without the RINGING step, the same call is reported as "outgoing".
                    if (lastState == TelephonyManager.CALL_STATE_OFFHOOK && callStartedAt > 0) {
                        val dur = ((ended - callStartedAt) / 1000L).coerceAtLeast(0)
                        val type = if (lastWasRinging) "incoming" else "outgoing"
                        onCallCompleted?.invoke(
                            CallSummary(type, dur, callStartedAt, ended)
                        )
                    } else if (lastState == TelephonyManager.CALL_STATE_RINGING && lastWasRinging) {
                        // Rang but never picked up
                        onCallCompleted?.invoke(
                            CallSummary("missed", 0L, ended, ended)
                        )
                    }
                    isOnCall = false
                    callStartedAt = 0L
                    lastWasRinging = false
                }
            }
            // The state is recorded after the branch, so IDLE is compared with the state before
            // it. If the handler throws, lastState keeps its old value.
            lastState = state
        } catch (e: Exception) {
            Log.w(TAG, "handleStateChange: ${e.message}")
        }
    }
}
