/*
 * Runs the app's launcher screen under Robolectric against a local StubServer, as a manual start
 * command rather than a check. The custom Runner keeps exactly one of the two methods, chosen by
 * CPU architecture, and both call start, with or without a target file. start points ApiClient at
 * the server and builds the activity named in the package's launch intent. It then drains the main
 * looper, optionally draws the window to a PNG, and always stops the server.
 */
package com.sydemex.pataa

import android.app.Activity
import android.os.Looper
import androidx.core.view.drawToBitmap
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.stub.StubServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README), not a test: `mvn -B test -Dtest=StartApp`. It starts the stand-in
 * server, points the app at it and launches the launcher activity as the host would, then saves
 * target/start.png and stops the stand-in. Robolectric's native graphics has no library for Arm,
 * so there the app starts with the default graphics and no picture is taken.
 */
@RunWith(StartApp.Runner::class)
@Config(qualifiers = "w360dp-h800dp")
class StartApp {

    class Runner(k: Class<*>) : RobolectricTestRunner(k) {
        /**
         * Only these two architecture names count as able to draw; any other, such as aarch64,
         * runs the plain start.
         */
        private val canDraw = System.getProperty("os.arch") in listOf("amd64", "x86_64")
        override fun getChildren(): List<FrameworkMethod> =
            super.getChildren().filter { (it.getAnnotation(GraphicsMode::class.java) != null) == canDraw }
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startWithPicture() = start(File("target/start.png"))

    @Test
    fun start() = start(null)

    private fun start(png: File?) {
        val server = StubServer().start()
        try {
            ApiClient.baseUrl = server.url
            val app = RuntimeEnvironment.getApplication()
            // The !! fails at once if the manifest declares no launcher activity.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, launch).setup().get()
            // Idling the main looper runs the work the activity posted during setup before
            // anything is printed or drawn.
            shadowOf(Looper.getMainLooper()).idle()
            println("Started ${cls.simpleName} against the stand-in at ${server.url}")
            if (png == null) {
                println("No picture: Robolectric's native graphics can't draw on this machine (${System.getProperty("os.arch")})")
            } else {
                png.outputStream().use {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    activity.window.decorView.drawToBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
                }
                println("Picture of the first screen: ${png.absolutePath}")
            }
        } finally {
            // Stopped in finally so that a failed launch does not leave the server running.
            server.stop()
        }
    }
}
