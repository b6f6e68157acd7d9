package com.fendelor

import com.fendelor.launch.AppRun
import com.fendelor.launch.Screen
import com.fendelor.navigation.rootStartDestination
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app starts from its launcher under Robolectric and routes the stored user to the first screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class)
class StartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
    }

    @After
    fun finish() = AppRun.finish()

    private fun startMain(): MainActivity = AppRun.start().get()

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
        val store = AppRun.store
        runBlocking {
            store.setData(0, 42L)
            store.setData(5, 2)
            store.setData(1, 1)
        }
        AppRun.await("stored user") { store.getData(0, 0L) == 42L }

        val state = startMain().connectoViewModel.state.value
        assertEquals(HomeRoutes.UserHome, rootStartDestination(state.defaultScreen))
    }
}
