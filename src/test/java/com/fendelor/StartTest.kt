package com.fendelor

import android.os.Looper
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.launch.Screen
import com.fendelor.navigation.rootStartDestination
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.stubserver.StubServer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** The app starts from its launcher under Robolectric and routes the stored user to the first screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class)
class StartTest {

    // Each test builds a new ConnectoApp, and its onCreate starts Koin's global context again.
    @After
    fun stopKoinContext() = stopKoin()

    companion object {
        private val backend = StubServer()

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Android always has a handler of uncaught exceptions; Crashlytics hands on to it, and ends the JVM when there is none
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in ${t.name}"); e.printStackTrace() }
            }
            backend.start(0)
            System.setProperty("connecto.server.url", backend.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private fun startMain(): MainActivity {
        Screen.prepareDevice(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Routing waits on the stored preferences, read on an IO thread.
        val until = System.currentTimeMillis() + 20_000
        while (activity.connectoViewModel.state.value.isLoading && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        Screen.settle()
        return activity
    }

    @Test
    fun newUserLandsOnLogin() {
        val activity = startMain()
        val state = activity.connectoViewModel.state.value
        assertEquals(false, state.isLoading)
        assertEquals(OnboardingRoutes.OnboardingBaseRoute, rootStartDestination(state.defaultScreen))
        assertTrue(Screen.texts(activity).isNotEmpty())
    }

    @Test
    fun storedUserLandsOnUserHome() {
        val store = EntryPointAccessors.fromApplication(
            RuntimeEnvironment.getApplication(), EntryPointInstanceProvider::class.java,
        ).provideDataStoreManager()
        runBlocking {
            store.dataLoadedFlow.first()
            store.setData(0, 42L)
            store.setData(5, 2)
            store.setData(1, 1)
        }
        val until = System.currentTimeMillis() + 20_000
        while (store.getData(0, 0L) != 42L && System.currentTimeMillis() < until) Thread.sleep(20)

        val state = startMain().connectoViewModel.state.value
        assertEquals(HomeRoutes.UserHome, rootStartDestination(state.defaultScreen))
    }
}
