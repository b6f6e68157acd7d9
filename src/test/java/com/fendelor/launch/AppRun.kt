package com.fendelor.launch

import android.app.PendingIntent
import android.content.Intent
import io.agora.rtc2.RtcEngine
import com.fendelor.MainActivity
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.stubserver.StubServer
import com.fendelor.stubserver.User
import com.fendelor.utilities.manager.DataStoreManager
import com.lorrilin.neuronet.NeuronetSdk
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * The app as a person starts it, for tests under `@Config(application = ConnectoApp::class)`: one backend
 * stand-in for the JVM (the `connecto.server.url` setting points the app at it), MainActivity from the
 * launcher, and a signed-in user or creator where a job starts behind login. Touch [backend] in `@BeforeClass`
 * (the app reads the setting when it is created) and call [finish] in `@After`, which fails the test when the app
 * left an exception uncaught (see [UncaughtExceptions]).
 */
object AppRun {
    /** The stand-in, and the setting pointed at it again: other test classes point it at servers of their own. */
    val backend: StubServer
        get() = server.also { System.setProperty("connecto.server.url", it.baseUrl) }

    private val server: StubServer by lazy {
        // the app restarts itself after a logout by ending its process: here the JVM stays for the next test
        System.setProperty("connecto.keep.process", "true")
        StubServer().also { it.start(0) }
    }

    /** The app's own preferences store (the Hilt singleton), once it has loaded. */
    val store: DataStoreManager
        get() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), EntryPointInstanceProvider::class.java)
            .provideDataStoreManager().also { runBlocking { it.dataLoadedFlow.first() } }

    /**
     * [mobile], or the first number after it (by ten thousands) no account at the stand-in has yet (with or without its
     * country code): the stand-in lives for the JVM, so a run again (surefire's rerun) starts as a new user, not as the
     * one an earlier run left.
     */
    fun fresh(mobile: String): String = generateSequence(mobile.toLong()) { it + 10_000 }.map { it.toString() }
        .first { m -> synchronized(backend.store) { backend.store.users.values.none { it.mobile.endsWith(m) } } }

    /** Stores [user]'s session as login leaves it: id, role (1 user, 0 creator), tokens, onboarding done. */
    fun signIn(user: User, role: Int = if (user.role == "CREATOR") 0 else 1) {
        val store = store
        runBlocking {
            store.setData(0, user.id)
            store.setData(1, role)
            store.setData(2, user.jwt!!)
            store.setData(4, user.refreshToken!!)
            store.setData(5, 2)
            store.setData(7, user.mobile)
            store.setData(9, user.name.orEmpty())
        }
        await("stored user") { store.getData(0, 0L) == user.id && store.getData(2, "") == user.jwt }
    }

    /** Starts MainActivity (from the launcher, or from [intent]) and waits until it has routed the stored user to the first screen. */
    fun start(intent: Intent? = null): ActivityController<MainActivity> {
        backend
        Screen.prepareDevice(RuntimeEnvironment.getApplication())
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started = it }
        await("first route") { !controller.get().connectoViewModel.state.value.isLoading }
        Screen.settle()
        return controller
    }

    /** Starts the closed app as Android does when a notification's [tapped] intent is sent: MainActivity from the intent it carries. */
    fun start(tapped: PendingIntent): ActivityController<MainActivity> =
        tapped.send().let { start(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity) }

    private var started: ActivityController<MainActivity>? = null

    /** Runs the main looper until [done] holds; fails naming [what] after [ms]. */
    fun await(what: String, ms: Long = 60_000, done: () -> Boolean) {
        val until = System.currentTimeMillis() + ms
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            Screen.idle()
            Thread.sleep(20)
        }
        Screen.idle()
    }

    /**
     * Ends a test of the started app: runs what the main looper holds (Compose's shared dispatcher stalls for
     * the rest of the JVM when a test ends with its dispatch still queued) and stops Koin's global context,
     * which each new ConnectoApp starts again, and shuts the app's analytics SDK down.
     */
    fun finish() {
        // what the app still had queued runs; Koin stops even when that throws, or the next class can't start it
        // the activity ends, with the sheets and popups it left open, while frames still run on the test's clock:
        // a window left behind asks every later class for frames without end
        try { started?.takeIf { !it.get().isDestroyed }?.close(); Screen.idle() } finally { started = null; stopKoin() }
        // the next app would get this app's analytics SDK back from initialize
        NeuronetSdk.vaporize()
        runBlocking { NeuronetSdk.processPendingOperations() }
        // a test that ends mid-call would leave the engine in its channel for the next
        RtcEngine.destroy()
        UncaughtExceptions.check()
    }
}
