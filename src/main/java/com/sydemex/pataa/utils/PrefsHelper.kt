/*
 * Stores login, work-session, break, selected-task, health timestamps, deep-link, biometric,
 * streak and hint state in one lazily built SharedPreferences instance. Every public method
 * reaches the store through get, which builds it once under a lock and caches it in a volatile
 * field, so all threads share a single instance. The store is an EncryptedSharedPreferences file
 * keyed by an AES-256-GCM master key. If building that throws, a differently named plain
 * private-mode file is used instead, so the two never see each other's values. Writes use apply,
 * so they are queued rather than committed before the call returns.
 */
package com.sydemex.pataa.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Encrypted shared preferences wrapper, with a plain private-mode file as fallback.
 * Login, session, break and other local state is stored here.
 */
object PrefsHelper {

    /**
     * Also the base of the fallback file name, which adds a suffix so the encrypted and plain
     * stores never share a file.
     */
    private const val FILE_NAME = "pia_secure_prefs"
    private const val KEY_TOKEN = "auth_token"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_NAME = "user_name"
    private const val KEY_USER_EMAIL = "user_email"
    private const val KEY_ROLE = "user_role"
    private const val KEY_SESSION_ID = "current_session_id"
    private const val KEY_SESSION_START = "session_start_ms"
    private const val KEY_BREAK_START = "break_start_ms"
    private const val KEY_TOTAL_BREAK = "total_break_ms"
    private const val KEY_ON_BREAK = "on_break"
    private const val KEY_FIRST_RUN_DONE = "first_run_done"
    private const val KEY_LAST_PRODUCTIVITY = "last_productivity"
    private const val KEY_LAST_RESUME = "last_resume_ms"
    private const val KEY_LAST_TASK_ID = "last_task_id"
    private const val KEY_LAST_TASK_TITLE = "last_task_title"
    private const val KEY_SCREEN_CAPTURE_ENABLED = "screen_capture_enabled"
    private const val KEY_LAST_HEARTBEAT_OK = "last_heartbeat_ok_ms"
    private const val KEY_LAST_LOCATION_OK = "last_location_ok_ms"
    private const val KEY_LAST_SCREENSHOT_OK = "last_screenshot_ok_ms"
    private const val KEY_LAST_SELFIE_OK = "last_selfie_ok_ms"
    private const val KEY_LAST_APP_USAGE_OK = "last_app_usage_ok_ms"
    private const val KEY_PENDING_DEEP_LINK = "pending_deep_link"
    private const val KEY_BIOMETRIC_ENABLED = "biometric_enabled"
    private const val KEY_LAST_FOREGROUND_AT = "last_foreground_at"
    private const val KEY_STREAK_DAYS = "streak_days"
    private const val KEY_STREAK_LAST_DAY = "streak_last_day"
    private const val KEY_LAST_BREAK_NUDGE = "last_break_nudge_ms"
    private const val KEY_OEM_HINT_DISMISSED = "oem_hint_dismissed"

    /**
     * Volatile so the unlocked first read in get sees a fully built instance; it stays null until
     * the first call to get.
     */
    @Volatile
    private var prefs: SharedPreferences? = null

    /**
     * Double-checked locking: the outer check skips the lock once the store exists, and the inner
     * check stops two threads that both saw null from building it twice. Only the first context
     * passed in is used; later ones are ignored.
     */
    private fun get(ctx: Context): SharedPreferences {
        return prefs ?: synchronized(this) {
            prefs ?: build(ctx).also { prefs = it }
        }
    }

    /**
     * Uses applicationContext so the cached store does not keep an Activity alive. Any exception
     * from creating the master key or opening the encrypted file leads to the fallback.
     */
    private fun build(ctx: Context): SharedPreferences {
        return try {
            val masterKey = MasterKey.Builder(ctx.applicationContext)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                ctx.applicationContext,
                FILE_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // Values saved while the encrypted store was in use are not read from this file, so
            // falling back starts from empty state.
            ctx.applicationContext.getSharedPreferences(FILE_NAME + "_fallback", Context.MODE_PRIVATE)
        }
    }

    /**
     * Writes all four login fields through one editor, so they are applied together.
     */
    fun saveLogin(ctx: Context, token: String, userId: Long, userName: String, role: String?) {
        get(ctx).edit()
            .putString(KEY_TOKEN, token)
            .putLong(KEY_USER_ID, userId)
            .putString(KEY_USER_NAME, userName)
            .putString(KEY_ROLE, role)
            .apply()
    }

    fun token(ctx: Context): String? = get(ctx).getString(KEY_TOKEN, null)
    /**
     * Reads 0 when no user is stored.
     */
    fun userId(ctx: Context): Long = get(ctx).getLong(KEY_USER_ID, 0L)
    /**
     * Returns an empty string rather than null when no name is stored.
     */
    fun userName(ctx: Context): String = get(ctx).getString(KEY_USER_NAME, "") ?: ""
    fun role(ctx: Context): String? = get(ctx).getString(KEY_ROLE, null)

    /**
     * A token made only of whitespace counts as logged out.
     */
    fun isLoggedIn(ctx: Context): Boolean = !token(ctx).isNullOrBlank()

    /**
     * Also drops session and break keys, so a later login does not inherit an open session. Unlike
     * clearSession, it keeps the selected task and the screen-capture flag.
     */
    fun clearLogin(ctx: Context) {
        get(ctx).edit()
            .remove(KEY_TOKEN)
            .remove(KEY_USER_ID)
            .remove(KEY_USER_NAME)
            .remove(KEY_ROLE)
            .remove(KEY_SESSION_ID)
            .remove(KEY_SESSION_START)
            .remove(KEY_ON_BREAK)
            .remove(KEY_BREAK_START)
            .remove(KEY_TOTAL_BREAK)
            .apply()
    }

    /**
     * Stamps the start as now and resets all break state, so activeMs measures from this call. Ids
     * must be positive, because hasActiveSession treats 0 or less as no session.
     */
    fun saveSession(ctx: Context, sessionId: Long) {
        get(ctx).edit()
            .putLong(KEY_SESSION_ID, sessionId)
            .putLong(KEY_SESSION_START, System.currentTimeMillis())
            .putBoolean(KEY_ON_BREAK, false)
            .putLong(KEY_BREAK_START, 0L)
            .putLong(KEY_TOTAL_BREAK, 0L)
            .apply()
    }

    fun sessionId(ctx: Context): Long = get(ctx).getLong(KEY_SESSION_ID, 0L)
    fun sessionStart(ctx: Context): Long = get(ctx).getLong(KEY_SESSION_START, 0L)
    /**
     * A cleared or never-saved session reads the default 0, so it reports inactive.
     */
    fun hasActiveSession(ctx: Context): Boolean = sessionId(ctx) > 0L

    /**
     * Ends the session and also clears the screen-capture flag and the selected task, but leaves
     * login intact.
     */
    fun clearSession(ctx: Context) {
        get(ctx).edit()
            .remove(KEY_SESSION_ID)
            .remove(KEY_SESSION_START)
            .remove(KEY_ON_BREAK)
            .remove(KEY_BREAK_START)
            .remove(KEY_TOTAL_BREAK)
            .remove(KEY_SCREEN_CAPTURE_ENABLED)
            .remove(KEY_LAST_TASK_ID)
            .remove(KEY_LAST_TASK_TITLE)
            .apply()
    }

    // ── Break tracking ────────────────────────────────────────────────────
    fun setOnBreak(ctx: Context, onBreak: Boolean) {
        // Starting a break stamps its start time. Ending one adds the elapsed time to the running
        // total and zeroes the start. Calling true twice restarts the clock and loses the earlier
        // open interval. Example: a break started at 1,000,000 ms and ended at 1,300,000 ms adds
        // 300,000 to the total.
        val p = get(ctx)
        val now = System.currentTimeMillis()
        val ed = p.edit().putBoolean(KEY_ON_BREAK, onBreak)
        if (onBreak) {
            ed.putLong(KEY_BREAK_START, now)
        } else {
            // accumulate break duration when ending break
            val start = p.getLong(KEY_BREAK_START, 0L)
            if (start > 0L) {
                // Clamped at zero so a wall clock that moved backwards cannot shrink the total.
                val delta = (now - start).coerceAtLeast(0L)
                val newTotal = p.getLong(KEY_TOTAL_BREAK, 0L) + delta
                ed.putLong(KEY_TOTAL_BREAK, newTotal)
            }
            // Zeroing the start means a second false call adds nothing more.
            ed.putLong(KEY_BREAK_START, 0L)
        }
        ed.apply()
    }

    fun isOnBreak(ctx: Context): Boolean = get(ctx).getBoolean(KEY_ON_BREAK, false)
    fun breakStart(ctx: Context): Long = get(ctx).getLong(KEY_BREAK_START, 0L)
    fun totalBreakMs(ctx: Context): Long = get(ctx).getLong(KEY_TOTAL_BREAK, 0L)

    /**
     * Active time is the time since session start, minus finished breaks, minus any break still
     * open, floored at 0. Example: start 0, now 3,600,000, total breaks 600,000, on break since
     * 3,300,000 gives 3,600,000 − 600,000 − 300,000 = 2,700,000 ms.
     */
    fun activeMs(ctx: Context): Long {
        val s = sessionStart(ctx)
        // Returns 0 when no start was stamped or when there is no positive session id.
        if (s <= 0L || !hasActiveSession(ctx)) return 0L
        val now = System.currentTimeMillis()
        var total = now - s
        total -= totalBreakMs(ctx)
        if (isOnBreak(ctx)) {
            val bs = breakStart(ctx)
            if (bs > 0L) total -= (now - bs)
        }
        return total.coerceAtLeast(0L)
    }

    fun firstRunDone(ctx: Context): Boolean = get(ctx).getBoolean(KEY_FIRST_RUN_DONE, false)
    fun setFirstRunDone(ctx: Context) {
        get(ctx).edit().putBoolean(KEY_FIRST_RUN_DONE, true).apply()
    }

    fun setLastProductivity(ctx: Context, score: Int) {
        get(ctx).edit().putInt(KEY_LAST_PRODUCTIVITY, score).apply()
    }

    /**
     * A result of -1 means no score has been saved yet.
     */
    fun lastProductivity(ctx: Context): Int = get(ctx).getInt(KEY_LAST_PRODUCTIVITY, -1)
    fun setLastResume(ctx: Context, ms: Long) {
        get(ctx).edit().putLong(KEY_LAST_RESUME, ms).apply()
    }
    fun lastResume(ctx: Context): Long = get(ctx).getLong(KEY_LAST_RESUME, 0L)

    /**
     * Currently selected task, remembered locally.
     * The display title is optional; a blank title is removed.
     */
    fun setSelectedTask(ctx: Context, taskId: Long?, title: String? = null) {
        val ed = get(ctx).edit()
        // A null id clears both id and title, so no stale title outlives its task.
        if (taskId == null) {
            ed.remove(KEY_LAST_TASK_ID)
            ed.remove(KEY_LAST_TASK_TITLE)
        } else {
            ed.putLong(KEY_LAST_TASK_ID, taskId)
            // A blank title is removed rather than stored, which lets selectedTaskTitle return
            // null for it.
            if (title.isNullOrBlank()) ed.remove(KEY_LAST_TASK_TITLE)
            else ed.putString(KEY_LAST_TASK_TITLE, title)
        }
        ed.apply()
    }

    /**
     * Passes a null title, so any previously stored title is removed.
     */
    fun setSelectedTaskId(ctx: Context, taskId: Long?) {
        setSelectedTask(ctx, taskId, null)
    }
    fun selectedTaskId(ctx: Context): Long? {
        // A stored value of 0 or less is reported as null, so an id of 0 cannot be remembered.
        val v = get(ctx).getLong(KEY_LAST_TASK_ID, 0L)
        return if (v > 0L) v else null
    }
    fun selectedTaskTitle(ctx: Context): String? =
        get(ctx).getString(KEY_LAST_TASK_TITLE, null)?.takeIf { it.isNotBlank() }

    /**
     * Defaults to false and is cleared by clearSession.
     */
    fun isScreenCaptureEnabled(ctx: Context): Boolean = get(ctx).getBoolean(KEY_SCREEN_CAPTURE_ENABLED, false)
    fun setScreenCaptureEnabled(ctx: Context, enabled: Boolean) {
        get(ctx).edit().putBoolean(KEY_SCREEN_CAPTURE_ENABLED, enabled).apply()
    }

    // ── Health telemetry ──────────────────────────────────────────────────
    fun lastHeartbeatOkAt(ctx: Context): Long = get(ctx).getLong(KEY_LAST_HEARTBEAT_OK, 0L)
    /**
     * Each mark method stamps the current wall-clock time. The matching reader returns 0 until the
     * first mark.
     */
    fun markHeartbeatOk(ctx: Context) {
        get(ctx).edit().putLong(KEY_LAST_HEARTBEAT_OK, System.currentTimeMillis()).apply()
    }
    fun lastLocationOkAt(ctx: Context): Long = get(ctx).getLong(KEY_LAST_LOCATION_OK, 0L)
    fun markLocationOk(ctx: Context) {
        get(ctx).edit().putLong(KEY_LAST_LOCATION_OK, System.currentTimeMillis()).apply()
    }
    fun lastScreenshotOkAt(ctx: Context): Long = get(ctx).getLong(KEY_LAST_SCREENSHOT_OK, 0L)
    fun markScreenshotOk(ctx: Context) {
        get(ctx).edit().putLong(KEY_LAST_SCREENSHOT_OK, System.currentTimeMillis()).apply()
    }
    
    fun lastSelfieOkAt(ctx: Context): Long = get(ctx).getLong(KEY_LAST_SELFIE_OK, 0L)
    fun markSelfieOk(ctx: Context) {
        get(ctx).edit().putLong(KEY_LAST_SELFIE_OK, System.currentTimeMillis()).apply()
    }

    fun lastAppUsageOkAt(ctx: Context): Long = get(ctx).getLong(KEY_LAST_APP_USAGE_OK, 0L)
    fun markAppUsageOk(ctx: Context) {
        get(ctx).edit().putLong(KEY_LAST_APP_USAGE_OK, System.currentTimeMillis()).apply()
    }

    // ── Deep links ────────────────────────────────────────────────────────
    /** Pending deep-link path, if one was stashed. */
    fun getPendingDeepLink(ctx: Context): String? =
        get(ctx).getString(KEY_PENDING_DEEP_LINK, null)

    /**
     * A null path removes the key, so getPendingDeepLink returns null again.
     */
    fun setPendingDeepLink(ctx: Context, path: String?) {
        val ed = get(ctx).edit()
        if (path == null) ed.remove(KEY_PENDING_DEEP_LINK)
        else ed.putString(KEY_PENDING_DEEP_LINK, path)
        ed.apply()
    }

    // ── Biometric ─────────────────────────────────────────────────────────
    fun isBiometricEnabled(ctx: Context): Boolean =
        get(ctx).getBoolean(KEY_BIOMETRIC_ENABLED, false)
    fun setBiometricEnabled(ctx: Context, enabled: Boolean) {
        get(ctx).edit().putBoolean(KEY_BIOMETRIC_ENABLED, enabled).apply()
    }
    /**
     * Reads 0 if markForegrounded was never called.
     */
    fun lastForegroundAt(ctx: Context): Long = get(ctx).getLong(KEY_LAST_FOREGROUND_AT, 0L)
    fun markForegrounded(ctx: Context) {
        get(ctx).edit().putLong(KEY_LAST_FOREGROUND_AT, System.currentTimeMillis()).apply()
    }

    // ── Streak (consecutive days) ─────────────────────────────────────────
    /** Returns today in the device's default time zone as YYYY-MM-DD. */
    private fun localToday(): String {
        // Uses the default time zone and locale. Calendar months are zero-based, hence the +1, so
        // month index 0 is written as 01.
        val c = java.util.Calendar.getInstance()
        return String.format("%04d-%02d-%02d", c.get(java.util.Calendar.YEAR),
            c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH))
    }

    /** Increment streak if today is the next consecutive day; reset otherwise. */
    fun bumpStreak(ctx: Context): Int {
        // The stored count and last day are read together to decide whether today extends, repeats
        // or restarts the streak.
        val p = get(ctx)
        val today = localToday()
        val last = p.getString(KEY_STREAK_LAST_DAY, null)
        var days = p.getInt(KEY_STREAK_DAYS, 0)
        // Repeated calls on the same day return the count without writing anything.
        if (last == today) return days
        // Rolling the calendar back one day handles month and year boundaries before formatting in
        // the same shape as localToday.
        val yesterday = run {
            val c = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, -1) }
            String.format("%04d-%02d-%02d", c.get(java.util.Calendar.YEAR),
                c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH))
        }
        // Example: a stored 4 with last day yesterday becomes 5. A missing or older last day
        // restarts the streak at 1.
        days = if (last == yesterday) days + 1 else 1
        p.edit().putString(KEY_STREAK_LAST_DAY, today).putInt(KEY_STREAK_DAYS, days).apply()
        return days
    }

    /**
     * Read-only check: reports the stored count only if the last bump was today or yesterday,
     * otherwise 0, and never resets the stored value.
     */
    fun currentStreak(ctx: Context): Int {
        val p = get(ctx)
        val last = p.getString(KEY_STREAK_LAST_DAY, null) ?: return 0
        val today = localToday()
        if (last == today) return p.getInt(KEY_STREAK_DAYS, 0)
        val yesterday = run {
            val c = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, -1) }
            String.format("%04d-%02d-%02d", c.get(java.util.Calendar.YEAR),
                c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH))
        }
        return if (last == yesterday) p.getInt(KEY_STREAK_DAYS, 0) else 0
    }

    /** Last time the break nudge was marked. */
    fun lastBreakNudgeAt(ctx: Context): Long = get(ctx).getLong(KEY_LAST_BREAK_NUDGE, 0L)
    /**
     * Stamps the current wall-clock time; lastBreakNudgeAt returns 0 until this is first called.
     */
    fun markBreakNudged(ctx: Context) {
        get(ctx).edit().putLong(KEY_LAST_BREAK_NUDGE, System.currentTimeMillis()).apply()
    }

    // ── OEM hint dismissal ────────────────────────────────────────────────
    fun oemHintDismissed(ctx: Context): Boolean = get(ctx).getBoolean(KEY_OEM_HINT_DISMISSED, false)
    /**
     * Passing false clears the dismissal, so the hint state reads as not dismissed again.
     */
    fun setOemHintDismissed(ctx: Context, value: Boolean) {
        get(ctx).edit().putBoolean(KEY_OEM_HINT_DISMISSED, value).apply()
    }
}
