package com.fendelor.launch

import android.app.Activity
import android.content.Intent
import com.fendelor.ConnectoApp
import com.prirador.v2.android.sdk.signApp
import com.prirador.v2.android.sdk.vendorServer
import java.io.File
import org.junit.Assume
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The start command: starts the backend stand-in and the PriraDor vendor stand-in (the SMS service), then the app as
 * a person would (the Application from the manifest, the LAUNCHER activity, on a phone-sized screen), saves a
 * screenshot after each step and prints the texts on screen.
 *
 *   --creator MOBILE:NAME        seed a verified creator, online for calls and chats at the stand-in's rates
 *   --user MOBILE:NAME[:BALANCE] seed a signed-up user with BALANCE rupees in the wallet
 *   --click TEXT                 click what shows TEXT (waits for it to show)
 *   --type N=TEXT                type TEXT into the Nth editable field (from 0; waits for it)
 *   --otp MOBILE                 type the OTP the vendor stand-in sent to MOBILE (the SMS the person reads)
 *   --see TEXT                   let the app work until TEXT shows
 *   --wait MS                    let the app work for MS milliseconds
 *   --out FILE                   first screenshot (default target/launch/screen.png; later steps screen-1.png, ...)
 */
object Launch {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("launch.args", args.joinToString("\u0000"))
        val result = JUnitCore().run(Request.method(LaunchScenario::class.java, "launch"))
        result.failures.forEach { System.err.println(it.trace) }
        System.out.flush()
        // Robolectric leaves non-daemon threads behind: end the JVM here
        kotlin.system.exitProcess(if (result.wasSuccessful() && result.ignoreCount == 0) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class, qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchScenario {
    companion object {
        private val args: List<String>?
            get() = System.getProperty("launch.args")?.let { if (it.isEmpty()) emptyList() else it.split('\u0000') }

        @BeforeClass @JvmStatic
        fun startStandIns() { seed(args ?: return) }

        /** Starts the stand-ins before the app is created (it reads their addresses then), seeded as a real backend holds its accounts. */
        fun seed(args: List<String>) {
            val backend = AppRun.backend
            println("Backend stand-in: ${backend.baseUrl}")
            // the merchant's backend accepts each token the vendor issues, with the number it verified
            vendorServer.onTokenIssued = { token, mobile -> backend.registerPriradorToken(token, mobile) }
            println("PriraDor vendor stand-in: ${vendorServer.baseUrl}")
            args.zipWithNext { a, value ->
                val v = value.split(':')
                when (a) {
                    "--creator" -> backend.createCreator(v[0], v[1]).run { println("Creator: $name $mobile, online at ₹$callRate/min") }
                    "--user" -> backend.createUser(v[0], v[1], balance = v.getOrNull(2)?.toLong() ?: 0).run { println("User: $name $mobile, ₹$balance") }
                }
            }
        }
    }

    @Test
    fun launch() {
        Assume.assumeTrue("only run through Launch.main", args != null)
        run(args!!)
    }

    /** Starts the LAUNCHER activity and takes [args]' steps, as a person would; the activity ends after the last. */
    fun run(args: List<String>) {
        var out = File("target/launch/screen.png")
        val steps = mutableListOf<Pair<String, String>>()
        var i = 0
        while (i < args.size) {
            when (val a = args[i]) {
                "--click", "--type", "--otp", "--see", "--wait" -> steps += a to args[++i]
                "--creator", "--user" -> i++
                "--out" -> out = File(args[++i])
                else -> error("unknown argument $a")
            }
            i++
        }
        val app = RuntimeEnvironment.getApplication()
        Screen.prepareDevice(app)
        // an installed app is signed: the PriraDor SDK hashes the signature into its device id
        signApp(app)
        println("Application: ${app.javaClass.name}")
        val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no LAUNCHER activity in the manifest")
        println("Starting: ${intent.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // frames run on the test's clock, as in AppRun.start (a spinner would otherwise ask for frames without end)
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(type, intent).setup()
        try {
            Screen.settle()
            show(controller.get(), out, 0)
            steps.forEachIndexed { n, (kind, value) ->
                val activity = controller.get()
                when (kind) {
                    "--click" -> look("something that shows the text '$value'") { Screen.click(activity, value) }
                    "--type" -> look("a field for $value") { Screen.type(activity, value.substringBefore('=').toInt(), value.substringAfter('=')) }
                    "--otp" -> look("an OTP sent to $value, and a field for it") {
                        vendorServer.outbox.lastOrNull { it.to.endsWith(value) }?.let { Screen.type(activity, 0, it.otp) } ?: false
                    }
                    "--see" -> look("the text '$value'") { Screen.texts(activity).any { it.contains(value) } }
                    "--wait" -> System.currentTimeMillis().let { start -> AppRun.await("$value ms", value.toLong() + 1_000) { System.currentTimeMillis() - start >= value.toLong() } }
                }
                println("Step ${n + 1}: $kind $value")
                Screen.settle()
                show(controller.get(), File(out.path.removeSuffix(".png") + "-${n + 1}.png"), n + 1)
            }
        } finally {
            controller.close()
        }
    }

    /** Lets the app run until [done] holds, looking at the screen twice a second as a person does (each look draws it). */
    private fun look(what: String, done: () -> Boolean) {
        var next = 0L
        AppRun.await(what, 30_000) { System.currentTimeMillis() >= next && (done() || false.also { next = System.currentTimeMillis() + 500 }) }
    }

    private fun show(activity: Activity, file: File, step: Int) {
        Screen.shot(activity, file)
        println("Screen $step (${activity.javaClass.simpleName}): ${file.path}")
        println("Texts: ${Screen.texts(activity)}")
    }
}
