/*
 * Sets up process-wide state when the app starts. It creates three notification channels:
 * low-importance tracking with no badge, default alerts, and high-importance distraction
 * heads-ups. Other code refers to these channels through the companion constants. It also installs
 * one lifecycle observer that writes a foreground mark through PrefsHelper whenever a screen other
 * than MainActivity pauses. Both steps run in onCreate, so the channels exist before any service
 * or screen posts to them.
 */
package com.sydemex.pataa

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Bundle
import com.sydemex.pataa.utils.PrefsHelper

class PiaCrmApp : Application() {

    /**
     * These are channel IDs, not display names. Android keys a channel's user settings to its ID,
     * so changing a string here creates a separate channel and leaves the old one behind.
     */
    companion object {
        const val CHANNEL_ALERTS   = "pia_alerts"
        const val CHANNEL_TRACKING = "pia_tracking"
        const val CHANNEL_DISTRACTION = "distraction_alerts"
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannels()
        // Time in any of the app's own screens counts as in the foreground for the fingerprint
        // lock; MainActivity marks its own pauses, where its gate is.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                if (activity !is MainActivity) PrefsHelper.markForegrounded(activity)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun createNotificationChannels() {
        val nm = getSystemService(NotificationManager::class.java)

        // Once a channel exists, re-creating it on each launch updates only its name and
        // description. Android keeps the importance it was first created with, so editing an
        // importance level here does not change installed copies.
        val tracking = NotificationChannel(
            CHANNEL_TRACKING, "Work Tracking",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Persistent notification while you are clocked in."
            setShowBadge(false)
        }
        nm.createNotificationChannel(tracking)

        val alerts = NotificationChannel(
            CHANNEL_ALERTS, "Alerts",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply { description = "Important alerts from Contoso Suite." }
        nm.createNotificationChannel(alerts)

        val distraction = NotificationChannel(
            CHANNEL_DISTRACTION, "Distraction alerts",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Heads-up when you spend too long on unproductive apps during a work session."
        }
        nm.createNotificationChannel(distraction)
    }
}
