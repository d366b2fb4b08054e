/*
 * Provides the shared harness for the screen and service tests. Before each test it starts a fresh
 * StubServer, points ApiClient at its url and clears PrefsHelper's cached preferences; after each
 * test it stops the server. Subclasses call signIn or signInWith to get a stored login, and call
 * waitUntil to pump the main looper while replies arrive from other threads.
 */
package com.sydemex.pataa

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.LoginRequest
import com.sydemex.pataa.stub.StubServer
import com.sydemex.pataa.utils.PrefsHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Base of the tests that run screens against a fresh stand-in server. */
abstract class StubTest {
    /**
     * Replaced in every startStub, so server.state is never carried from one test to the next.
     */
    lateinit var server: StubServer

    @Before fun startStub() {
        server = StubServer().start()
        ApiClient.baseUrl = server.url
        // PrefsHelper keeps one SharedPreferences for the process; each test gets its own.
        PrefsHelper::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(PrefsHelper, null)
    }

    @After fun stopStub() { server.stop() }

    /** Signs the seeded user in through the stand-in and stores the login; returns the token. */
    fun signIn(): String {
        val r = runBlocking { ApiClient.service.login(LoginRequest("ravi", "ravi@123", "test", "1.3.0")) }
        val ctx = RuntimeEnvironment.getApplication()
        // r.token!! throws if the server answers without a token, and a missing name is stored as
        // an empty string.
        PrefsHelper.saveLogin(ctx, r.token!!, r.userId, r.name ?: "", r.role)
        PrefsHelper.setFirstRunDone(ctx)
        return r.token!!
    }

    /** Signs in through the sign-in screen with [user] and [pass]; returns that screen. */
    fun signInWith(user: String, pass: String): LoginActivity {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.etUsername).setText(user)
        a.findViewById<EditText>(R.id.etPassword).setText(pass)
        a.findViewById<View>(R.id.btnLogin).performClick()
        return a
    }

    /** Runs the main looper (its clock moving with real time) until [cond] holds. */
    fun waitUntil(timeoutMs: Long = 5000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("Condition not met in $timeoutMs ms")
            // Each pass advances the looper clock by 10 ms and also sleeps 10 ms, so posted timers
            // and replies handed back from worker threads both get to run. On timeout, fail throws
            // and ends the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
