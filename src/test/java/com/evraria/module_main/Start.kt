/*
 * Starts the local API server on a free port and publishes its address before JUnitCore runs
 * launch, because the activity requests data as soon as Robolectric builds it. Running through
 * JUnitCore lets the Robolectric runner host the activity outside surefire. Failure traces are
 * printed, the server is stopped, and the exit code reports whether launch succeeded.
 */
package com.evraria.module_main

import com.evraria.module_main.activity.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tianapi.TianApiServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The app's start as it runs here (mvn test-compile exec:exec): the web API stand-in on this machine with
 * tianapi.url pointing at it, and Robolectric as the device, which launches MainActivity from the
 * launcher and writes what its screen shows to target/main.png. Not a test: surefire does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil()
        activity.screenshot(File("target/main.png"))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = TianApiServer()
            System.setProperty("tianapi.url", server.url)
            val result = JUnitCore.runClasses(Start::class.java)
            // JUnitCore does not print failures itself, so their traces are written out here.
            result.failures.forEach { println(it.trace) }
            server.stop()
            println("wrote target/main.png")
            // The exit status is 0 only when launch succeeded and 1 otherwise, so the exec run
            // reports a failed launch.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
