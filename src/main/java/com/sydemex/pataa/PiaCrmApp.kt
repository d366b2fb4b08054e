package com.sydemex.pataa

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager

class PiaCrmApp : Application() {

    companion object {
        const val CHANNEL_ALERTS   = "pia_alerts"
        const val CHANNEL_TRACKING = "pia_tracking"
        const val CHANNEL_DISTRACTION = "distraction_alerts"
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannels()
    }

    /**
     * Runs on every launch; creating a channel whose id already exists keeps the user's chosen
     * settings, so this is safe to repeat.
     */
    private fun createNotificationChannels() {
        val nm = getSystemService(NotificationManager::class.java)

        // Low importance keeps the ongoing clocked-in notification silent, and badges are turned
        // off for it.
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

        // High importance lets these alerts appear as heads-up banners.
        val distraction = NotificationChannel(
            CHANNEL_DISTRACTION, "Distraction alerts",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Heads-up when you spend too long on unproductive apps during a work session."
        }
        nm.createNotificationChannel(distraction)
    }
}
