/*
 * Checks the update prompt against the server's app version, using a bare themed activity and no
 * sign-in, which the open app-version route allows. The test raises the version and follows the
 * mandatory prompt into a download that fails. It then shows the optional prompt and confirms that
 * matching the installed version code stops any prompt.
 */
package com.sydemex.pataa.utils

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sydemex.pataa.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest : StubTest() {
    @Test
    fun newerVersionOffersUpdateWhoseUnsignedDownloadFails() {
        // The theme is set before setup, so the activity is created with it for the dialogs it
        // shows.
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Pataa) }.setup().get()
        server.state.appVersion = server.state.appVersion.copy(version = "1.4.0", versionCode = 5, isMandatory = true)
        UpdateChecker.checkForUpdates(a, force = true)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dlg = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Version 1.4.0 is available.\n\nWhat's new:\nFaster order entry; fixes to tracking", shadowOf(dlg).message.toString())
        // A mandatory update hides the negative button.
        assertEquals(View.GONE, dlg.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        // If the seeded apk URL is relative, the app-version route makes it absolute on this
        // server's host, so the download comes from here.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val nm = shadowOf(a.getSystemService(NotificationManager::class.java))
        val extra = { k: String -> nm.allNotifications.lastOrNull()?.extras?.getCharSequence(k)?.toString() }
        waitUntil { extra(Notification.EXTRA_TITLE) == "Update failed" }
        assertEquals("Downloaded package is not signed like the installed app", extra(Notification.EXTRA_TEXT))

        server.state.appVersion = server.state.appVersion.copy(isMandatory = false)
        UpdateChecker.checkForUpdates(a, force = true)
        // Waits for a new dialog object, compared by identity.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() !== dlg }
        assertEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).visibility)

        // Once the installed app is at the server's version code, no update is offered.
        shadowOf(a.packageManager).getInternalMutablePackageInfo(a.packageName).longVersionCode = 5
        val offered = ShadowAlertDialog.getLatestAlertDialog()
        // A dialog that never appears can't be waited for, so the test waits on the private
        // inFlight flag, read by reflection, before and after the check.
        val inFlight = UpdateChecker::class.java.getDeclaredField("inFlight").apply { isAccessible = true }
        waitUntil { inFlight.get(UpdateChecker) == false }
        UpdateChecker.checkForUpdates(a, force = true)
        waitUntil { inFlight.get(UpdateChecker) == false }
        // The same dialog object means no new one was shown.
        assertSame(offered, ShadowAlertDialog.getLatestAlertDialog())
    }
}
