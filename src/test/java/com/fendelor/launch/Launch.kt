package com.fendelor.launch

import android.app.Activity
import android.content.Intent
import com.fendelor.stubserver.StubServer
import java.io.File
import org.junit.Assume
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: starts the backend stand-in, then the app as a person would (the Application from the
 * manifest, the LAUNCHER activity), saves a screenshot after each step and prints the texts on screen.
 *
 *   --click TEXT        click what shows TEXT
 *   --type N=TEXT       type TEXT into the Nth editable field (from 0)
 *   --wait MS           let the app work for MS milliseconds
 *   --out FILE          first screenshot (default target/launch/screen.png; later steps screen-1.png, ...)
 */
object Launch {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("launch.args", args.joinToString("\u0000"))
        val backend = StubServer()
        backend.start(0)
        System.setProperty("connecto.server.url", backend.baseUrl)
        println("Backend stand-in: ${backend.baseUrl}")
        val result = JUnitCore().run(Request.method(LaunchScenario::class.java, "launch"))
        backend.stop()
        result.failures.forEach { System.err.println(it.trace) }
        System.out.flush()
        // Robolectric leaves non-daemon threads behind: end the JVM here
        kotlin.system.exitProcess(if (result.wasSuccessful() && result.ignoreCount == 0) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchScenario {
    @Test
    fun launch() {
        val raw = System.getProperty("launch.args")
        Assume.assumeTrue("only run through Launch.main", raw != null)
        val args = if (raw!!.isEmpty()) emptyList() else raw.split('\u0000')
        var out = File("target/launch/screen.png")
        val steps = mutableListOf<Pair<String, String>>()
        var i = 0
        while (i < args.size) {
            when (val a = args[i]) {
                "--click", "--type", "--wait" -> steps += a to args[++i]
                "--out" -> out = File(args[++i])
                else -> error("unknown argument $a")
            }
            i++
        }
        val app = RuntimeEnvironment.getApplication()
        Screen.prepareDevice(app)
        println("Application: ${app.javaClass.name}")
        val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no LAUNCHER activity in the manifest")
        println("Starting: ${intent.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        Screen.settle()
        show(controller.get(), out, 0)
        steps.forEachIndexed { n, (kind, value) ->
            val activity = controller.get()
            when (kind) {
                "--click" -> check(Screen.click(activity, value)) { "nothing shows the text '$value'" }
                "--type" -> check(Screen.type(activity, value.substringBefore('=').toInt(), value.substringAfter('='))) { "no field for $value" }
                "--wait" -> Thread.sleep(value.toLong())
            }
            println("Step ${n + 1}: $kind $value")
            Screen.settle()
            show(controller.get(), File(out.path.removeSuffix(".png") + "-${n + 1}.png"), n + 1)
        }
    }

    private fun show(activity: Activity, file: File, step: Int) {
        Screen.shot(activity, file)
        println("Screen $step (${activity.javaClass.simpleName}): ${file.path}")
        println("Texts: ${Screen.texts(activity)}")
    }
}
