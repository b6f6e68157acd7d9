package com.fendelor.launch

import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The JVM's uncaught-exception handler for the tests and the start command, set before each test's app is created
 * (by [UncaughtExceptionsPlugin]): Crashlytics hands every crash on to the handler it found, and ends the JVM when
 * there is none. On a phone an uncaught exception in any thread ends the app: here one thrown on the test's own
 * (main) thread is thrown on, and one from another thread is kept until [check] throws it on the test's thread
 * (from [Screen.idle], [AppRun.finish], or at the next test's start). What only the host lacks is let through by
 * name, with one line: Firebase Sessions' client, whose service [Screen.prepareDevice] makes unbindable, and
 * AppsFlyer's internal class loading under Robolectric.
 */
object UncaughtExceptions : Thread.UncaughtExceptionHandler {
    private val hostOnly = listOf("com.google.firebase.sessions.SessionLifecycleClient", "com.appsflyer.internal.")
    private val library = listOf("java.", "javax.", "jdk.", "sun.", "android.", "dalvik.", "kotlin.", "kotlinx.", "org.robolectric.")

    /** Exceptions from other threads not yet thrown on the test's thread. */
    private val pending = CopyOnWriteArrayList<Throwable>()

    /** Makes this the JVM's handler (each Robolectric sandbox has its own copy of this class), after throwing what an earlier test left. */
    fun install() {
        Thread.setDefaultUncaughtExceptionHandler(this)
        try { check() } catch (e: AssertionError) { throw AssertionError("left by an earlier test: ${e.message}", e.cause) }
    }

    private fun isHostOnly(e: Throwable): Boolean {
        val own = e.stackTrace.firstOrNull { f -> library.none { f.className.startsWith(it) } } ?: return false
        return hostOnly.any { own.className.startsWith(it) }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        if (isHostOnly(e)) { System.err.println("Uncaught in ${t.name}, let through (the host lacks it): $e"); return }
        System.err.println("Uncaught in ${t.name}")
        e.printStackTrace()
        if (t.name.endsWith("Main Thread")) throw e
        pending += e
    }

    /** Throws what other threads left uncaught since the last check, on the caller's (the test's) thread. */
    fun check() {
        if (pending.isEmpty()) return
        val all = pending.toList().also { pending.removeAll(it) }
        throw AssertionError("uncaught in another thread (on a phone the app ends): ${all.first()}", all.first())
            .apply { all.drop(1).forEach(::addSuppressed) }
    }
}

/** Sets [UncaughtExceptions] before each test's application is created. */
class UncaughtExceptionsPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = UncaughtExceptions.install()
}
