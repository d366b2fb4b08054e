package com.sydemex.pataa.utils

import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.content.FileProvider
import com.sydemex.pataa.R
import com.sydemex.pataa.api.ApiClient
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * In-app updater for APKs distributed via the checkAppVersion endpoint.
 *
 * checkForUpdates(ctx):
 *   - Asks the server for the latest app version.
 *   - If `versionCode` is newer than the installed one and an APK URL is
 *     given, shows an update dialog (non-cancelable when mandatory).
 *   - On "Update now": downloads the APK to cacheDir/updates/ with a
 *     progress notification.
 *   - On completion: posts a "tap to install" notification that opens the
 *     APK via FileProvider + ACTION_VIEW, and tries to launch the installer.
 *
 * Polls are throttled to one every 30 minutes unless forced.
 */
object UpdateChecker {
    private const val TAG = "UpdateChecker"
    private const val CHANNEL_UPDATE = "pia_app_updates"
    private const val NOTIF_ID_UPDATE = 5101
    private const val CHECK_THROTTLE_MS = 30 * 60 * 1000L // 30 min between polls
    @Volatile private var lastCheck = 0L
    @Volatile private var inFlight = false

    /** Entry point. Safe to call from any thread. */
    fun checkForUpdates(ctx: Context, force: Boolean = false) {
        // Top-level guard — even if internal logic throws, this method must
        // never propagate to the caller.
        try {
            if (inFlight) return
            val now = System.currentTimeMillis()
            if (!force && now - lastCheck < CHECK_THROTTLE_MS) return
            // The timestamp is taken before the request, so a failed or empty poll still counts
            // toward the 30-minute throttle.
            lastCheck = now
            inFlight = true

            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Poll the server. Any network/parse failure is non-fatal.
                    val resp = ApiClient.service.checkAppVersion()
                    val currentVersionCode = PackageInfoCompat.getLongVersionCode(ctx.packageManager.getPackageInfo(ctx.packageName, 0))
                    // A version that is not newer, or a blank APK URL, ends the check silently
                    // with no dialog.
                    if (resp.versionCode <= currentVersionCode || resp.apkUrl.isBlank()) return@launch

                    // The dialog must be built and shown on the main thread, and ctx must be able
                    // to host a window.
                    withContext(Dispatchers.Main) {
                        try {
                            showUpdateDialog(
                                ctx, resp.version, resp.changelog, resp.apkUrl, resp.isMandatory
                            )
                        } catch (e: Exception) {
                            Log.w(TAG, "showUpdateDialog: ${e.message}")
                        }
                    }
                } catch (e: Throwable) {
                    Log.w(TAG, "version check failed: ${e.message}")
                } finally {
                    // Cleared on every exit path, including the early return when no update
                    // applies, so the next call can poll again.
                    inFlight = false
                }
            }
        } catch (e: Throwable) {
            Log.w(TAG, "checkForUpdates outer: ${e.message}")
            // Reached only if launching the coroutine throws, when the finally block above never
            // runs.
            inFlight = false
        }
    }

    // ── UI flow ──────────────────────────────────────────────────────────

    private fun showUpdateDialog(
        ctx: Context,
        version: String,
        changelog: String?,
        apkUrl: String,
        mandatory: Boolean
    ) {
        val msg = buildString {
            append("Version $version is available.")
            if (!changelog.isNullOrBlank()) {
                append("\n\nWhat's new:\n")
                append(changelog)
            }
        }
        val builder = AlertDialog.Builder(ctx)
            .setTitle("Update available")
            .setMessage(msg)
            .setCancelable(!mandatory)
            .setPositiveButton("Update now") { _, _ ->
                downloadAndInstall(ctx, apkUrl, version)
            }
        // When mandatory, there is no "Later" button and the dialog can't be cancelled, so "Update
        // now" is its only exit.
        if (!mandatory) builder.setNegativeButton("Later", null)
        builder.show()
    }

    /** Download with progress notification, then fire "tap to install". */
    private fun downloadAndInstall(ctx: Context, apkUrl: String, version: String) {
        ensureChannel(ctx)
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(ctx, CHANNEL_UPDATE)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Downloading Pataa SydeMex v$version")
            .setContentText("0%")
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setProgress(100, 0, false)
        // Posted before any network work so progress shows at once; setOnlyAlertOnce keeps the
        // later updates to this ID from alerting again.
        nm.notify(NOTIF_ID_UPDATE, builder.build())

        CoroutineScope(Dispatchers.IO).launch {
            val outFile = try {
                downloadApk(ctx, apkUrl) { pct ->
                    builder.setContentText("$pct%").setProgress(100, pct, false)
                    nm.notify(NOTIF_ID_UPDATE, builder.build())
                }
            } catch (e: Exception) {
                // Any download or signer-check failure turns the same notification into a
                // dismissible "Update failed" entry.
                Log.w(TAG, "download failed: ${e.message}")
                builder.setContentTitle("Update failed")
                    .setContentText(e.message ?: "Network error")
                    .setOngoing(false)
                    .setProgress(0, 0, false)
                nm.notify(NOTIF_ID_UPDATE, builder.build())
                return@launch
            }

            if (outFile == null || !outFile.exists()) return@launch

            // Replace progress notification with "tap to install" + auto-launch
            // the system PackageInstaller.
            builder
                .setContentTitle("Tap to install v$version")
                .setContentText("Download complete")
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setContentIntent(installPendingIntent(ctx, outFile))
                .setAutoCancel(true)
            nm.notify(NOTIF_ID_UPDATE, builder.build())

            // Best-effort auto-launch; launchInstaller never throws.
            withContext(Dispatchers.Main) { launchInstaller(ctx, outFile) }
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────

    /**
     * Streams the APK to cacheDir/updates/pia-crm-update.apk and checks that it
     * is this app's package, signed with the installed app's certificate.
     */
    internal fun downloadApk(
        ctx: Context,
        apkUrl: String,
        onProgress: (percent: Int) -> Unit
    ): File {
        val outDir = File(ctx.cacheDir, "updates").apply { mkdirs() }
        // Earlier downloads are removed first so only this download's file remains in the
        // directory.
        outDir.listFiles()?.forEach { runCatching { it.delete() } }
        val outFile = File(outDir, "pia-crm-update.apk")

        val conn = (URL(apkUrl).openConnection() as HttpURLConnection).apply {
            connectTimeout = 20000
            readTimeout = 60000
            requestMethod = "GET"
        }
        conn.connect()
        // The status code is carried in the exception message, which ends up as the failure
        // notification's text.
        if (conn.responseCode !in 200..299) {
            conn.disconnect()
            throw RuntimeException("HTTP ${conn.responseCode}")
        }
        // contentLength is -1 when unknown; clamping to 1 avoids division by zero, but the first
        // chunk then reads as 100%.
        val total = conn.contentLength.toLong().coerceAtLeast(1L)
        var downloaded = 0L
        var lastReported = -1

        conn.inputStream.use { ins ->
            outFile.outputStream().use { out ->
                val buf = ByteArray(64 * 1024)
                while (true) {
                    val n = ins.read(buf)
                    if (n <= 0) break
                    out.write(buf, 0, n)
                    downloaded += n
                    val pct = ((downloaded * 100) / total).toInt().coerceIn(0, 100)
                    // Starting from -1, 0% is never sent, 1% is the first report, and later ones
                    // come at steps of at least 2 (1, 3, 5, ...).
                    if (pct != lastReported && pct - lastReported >= 2) {
                        lastReported = pct
                        onProgress(pct)
                    }
                }
            }
        }
        conn.disconnect()
        // The check runs after the stream closes and before 100% is reported, so 100% only follows
        // an APK that passed.
        if (!hasInstalledAppSigner(ctx, outFile)) {
            runCatching { outFile.delete() }
            throw RuntimeException("Downloaded package is not signed like the installed app")
        }
        onProgress(100)
        return outFile
    }

    private fun hasInstalledAppSigner(ctx: Context, apk: File): Boolean {
        val pm = ctx.packageManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val flags = PackageManager.GET_SIGNING_CERTIFICATES
            val archive = pm.getPackageArchiveInfo(apk.absolutePath, flags) ?: return false
            if (archive.packageName != ctx.packageName) return false
            val archiveInfo = archive.signingInfo ?: return false
            val installedInfo = pm.getPackageInfo(ctx.packageName, flags).signingInfo ?: return false
            // The archive's signers together with its rotation history must include every current
            // signer, so an APK signed with a rotated key whose history holds the installed key
            // passes.
            val archiveSigners = archiveInfo.apkContentsSigners.orEmpty().toSet() +
                archiveInfo.signingCertificateHistory.orEmpty()
            val current = installedInfo.apkContentsSigners.orEmpty().toList()
            return current.isNotEmpty() && archiveSigners.containsAll(current)
        }
        @Suppress("DEPRECATION")
        val flags = PackageManager.GET_SIGNATURES
        val archive = pm.getPackageArchiveInfo(apk.absolutePath, flags) ?: return false
        if (archive.packageName != ctx.packageName) return false
        @Suppress("DEPRECATION")
        val archiveSigs = archive.signatures.orEmpty().toSet()
        @Suppress("DEPRECATION")
        val installedSigs = pm.getPackageInfo(ctx.packageName, flags).signatures.orEmpty().toSet()
        // Before API 28 the signature sets must match exactly, and an empty installed set always
        // fails.
        return installedSigs.isNotEmpty() && archiveSigs == installedSigs
    }

    /**
     * Returns a PendingIntent that opens the system PackageInstaller for the
     * downloaded APK via FileProvider + ACTION_VIEW. Used for the
     * notification's contentIntent so users can re-launch the installer by
     * tapping the notification.
     */
    internal fun installPendingIntent(ctx: Context, apk: File): PendingIntent {
        val intent = installIntent(ctx, apk)
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new download reuse and refresh the
        // same PendingIntent.
        return PendingIntent.getActivity(
            ctx, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun installIntent(ctx: Context, apk: File): Intent {
        // The authority must match a FileProvider declared in the manifest whose paths cover
        // cacheDir/updates, otherwise getUriForFile throws.
        val authority = "${ctx.packageName}.fileprovider"
        val uri = FileProvider.getUriForFile(ctx, authority, apk)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The installer receives a content URI and needs this grant to read it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    /**
     * Fires the system PackageInstaller if the app may request package
     * installs (PackageManager.canRequestPackageInstalls).
     *
     * This never throws — any failure is logged and the notification (which
     * the user can tap) is the fallback install path.
     */
    internal fun launchInstaller(ctx: Context, apk: File) {
        try {
            val pm = ctx.packageManager
            // Without this permission the user has to install by tapping the notification.
            if (!pm.canRequestPackageInstalls()) {
                Log.w(TAG, "REQUEST_INSTALL_PACKAGES not granted — skipping auto-launch")
                return
            }
            ctx.startActivity(installIntent(ctx, apk))
        } catch (e: Exception) {
            Log.w(TAG, "installer launch failed: ${e.message}")
        }
    }

    private fun ensureChannel(ctx: Context) {
        val nm = ctx.getSystemService(NotificationManager::class.java)
        if (nm.getNotificationChannel(CHANNEL_UPDATE) == null) {
            val ch = NotificationChannel(
                CHANNEL_UPDATE, "App updates", NotificationManager.IMPORTANCE_LOW
            )
            ch.description = "Download progress for Pataa SydeMex updates."
            nm.createNotificationChannel(ch)
        }
    }
}
