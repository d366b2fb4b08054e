/*
 * Drives the sign-in, first-run permission and main screens through Robolectric against the
 * StubServer that StubTest provides. Each test checks where a screen sends the user and what it
 * stores. Helpers inherited from StubTest start sign-ins and wait on conditions set by background
 * work, and server.state shows what the server recorded. Navigation is checked through the next
 * started activity recorded by the shadow, because Robolectric does not run launched activities.
 * The biometric tests advance the main looper's clock to cross the thirty-second foreground
 * window.
 */
package com.sydemex.pataa

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.fragments.*
import com.sydemex.pataa.utils.PrefsHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Sign-in, the first-run permission steps and the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest : StubTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun seededUserReachesPermissionsOnFirstRunThenMainOnHome() {
        // A first sign-in, with first run not yet done, must lead to PermissionsActivity and store
        // the seeded user's display name.
        val first = signInWith("ravi", "ravi@123")
        waitUntil { first.isFinishing }
        assertEquals(PermissionsActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        assertEquals("Ravi Kumar", PrefsHelper.userName(app))

        // Marking first run done and clearing the login sets up a returning user who has to sign
        // in again.
        PrefsHelper.setFirstRunDone(app)
        PrefsHelper.clearLogin(app)
        val later = signInWith("ravi", "ravi@123")
        waitUntil { later.isFinishing }
        val next = shadowOf(later).nextStartedActivity
        // The recorded intent is launched by hand, since Robolectric only records it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
    }

    @Test
    fun blankWrongAndUnreachableSignInsStayWithTheirMessage() {
        // A password of one space counts as blank, so the check fails before any request and the
        // server issues no token.
        val blank = signInWith("ravi", " ")
        assertEquals("Enter your username and password", ShadowToast.getTextOfLatestToast())
        assertTrue(server.state.tokens.isEmpty())
        val wrong = signInWith("ravi", "ravi@124")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid username or password" }
        // Pointing at local port 1, where no server is expected, gives the unreachable case.
        ApiClient.baseUrl = "http://127.0.0.1:1/"
        val down = signInWith("ravi", "ravi@123")
        waitUntil { ShadowToast.getTextOfLatestToast().startsWith("Can't reach the server") }
        // None of the three failed attempts may have started another screen.
        for (a in listOf(blank, wrong, down)) assertNull(shadowOf(a).nextStartedActivity)
        assertFalse(PrefsHelper.isLoggedIn(app))
    }

    @Test
    fun permissionStepsMoveAndFinishIntoMain() {
        val a = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        val label = a.findViewById<TextView>(R.id.stepLabel)
        val next = a.findViewById<Button>(R.id.btnNext)
        // Next on step 1 shows only step 2, Back returns to step 1, and two more Nexts reach step
        // 3, whose button reads Finish.
        next.performClick()
        assertEquals("Step 2 of 3", label.text.toString())
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE),
            listOf(R.id.step1, R.id.step2, R.id.step3).map { a.findViewById<View>(it).visibility })
        a.findViewById<View>(R.id.btnBack).performClick()
        assertEquals("Step 1 of 3", label.text.toString())
        next.performClick(); next.performClick()
        assertEquals("Finish", next.text.toString())
        // Finish marks first run done and opens MainActivity.
        next.performClick()
        assertTrue(PrefsHelper.firstRunDone(app))
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun permissionStatusesRefreshOnResumeAndAutostartCardShowsUntilDismissed() {
        // Setting this manufacturer makes the autostart card show and makes its button target that
        // maker's own settings package.
        ShadowBuild.setManufacturer("Xiaomi")
        val c = Robolectric.buildActivity(PermissionsActivity::class.java).setup()
        val a = c.get()
        val camera = a.findViewById<TextView>(R.id.statusCamera)
        assertEquals("Not granted", camera.text.toString())
        // The location button's request must include READ_PHONE_STATE as well.
        a.findViewById<View>(R.id.btnLocation).performClick()
        assertTrue(Manifest.permission.READ_PHONE_STATE in shadowOf(a).lastRequestedPermission.requestedPermissions)
        // A grant made while the screen is open shows only after a pause and resume, which checks
        // that statuses are re-read on resume.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        c.pause().resume()
        assertEquals("Granted", camera.text.toString())

        val card = a.findViewById<View>(R.id.cardOemAutostart)
        assertEquals(View.VISIBLE, card.visibility)
        // Once its button has been tapped, the card is hidden from the next resume on.
        a.findViewById<View>(R.id.btnOemAutostart).performClick()
        assertEquals("com.miui.securitycenter", shadowOf(a).nextStartedActivity.component?.packageName)
        c.pause().resume()
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun bottomNavigationShowsEachTabsFragment() {
        signIn()
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = a.findViewById<BottomNavigationView>(R.id.bottomNav)
        val tabs = listOf("Home" to HomeFragment::class, "Orders" to OrdersFragment::class,
            "Customers" to CustomersFragment::class, "More" to MoreFragment::class, "Profile" to ProfileFragment::class)
        // Tabs are checked in menu order, and each selection needs the looper idled before the new
        // fragment is in the container.
        for ((i, tab) in tabs.withIndex()) {
            assertEquals(tab.first, nav.menu.getItem(i).title.toString())
            nav.selectedItemId = nav.menu.getItem(i).itemId
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(tab.second.isInstance(a.supportFragmentManager.findFragmentById(R.id.container)))
        }
        // Home's customers card switches to that tab.
        nav.selectedItemId = R.id.nav_home
        shadowOf(Looper.getMainLooper()).idle()
        // Home's customers card must switch the bottom navigation to the Customers fragment, not
        // open a separate screen.
        a.findViewById<View>(R.id.quickCustomers).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.container) is CustomersFragment)
    }

    @Test
    fun signedOutStartGoesToLogin() {
        // With no stored login, MainActivity must send the user to LoginActivity and finish
        // itself.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun biometricGateAsksUnlessInFrontWithinThirtySeconds() {
        // The tag under which the biometric library adds its prompt fragment; if the fragment is
        // present, the gate is asking.
        val prompt = "androidx.biometric.BiometricFragment"
        signIn()
        PrefsHelper.setBiometricEnabled(app, true)
        // Biometrics on and no foreground mark: a fresh start must be locked.
        val locked = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(locked.supportFragmentManager.findFragmentByTag(prompt))

        // A foreground mark made just now keeps the next resume within thirty seconds, so no
        // prompt is shown.
        PrefsHelper.markForegrounded(app)
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        c.pause().resume()
        assertNull(c.get().supportFragmentManager.findFragmentByTag(prompt))
    }

    // Instrumented, the helpers read the looper's clock, so the 45 s pass at once.
    @Test @Config(instrumentedPackages = ["com.sydemex.pataa.utils"])
    fun biometricGateCountsTheAppsOwnScreensAsForeground() {
        val prompt = "androidx.biometric.BiometricFragment"
        signIn()
        PrefsHelper.setBiometricEnabled(app, true)
        PrefsHelper.markForegrounded(app)
        // Main is paused while another screen of the app stays in front for 45 seconds; because
        // that screen counts as foreground, main's resume must not prompt.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().pause()
        val leaves = Robolectric.buildActivity(com.sydemex.pataa.screens.LeavesActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45))
        leaves.pause()
        main.resume()
        assertNull(main.get().supportFragmentManager.findFragmentByTag(prompt))

        // With no app screen in front for 45 seconds, past the thirty-second window, the resume
        // must prompt.
        main.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45))
        main.resume()
        assertNotNull(main.get().supportFragmentManager.findFragmentByTag(prompt))
    }
}
