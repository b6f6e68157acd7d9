package com.fendelor

import com.fendelor.launch.AppRun
import com.fendelor.launch.LaunchScenario
import com.fendelor.launch.Screen
import com.fendelor.navigation.rootStartDestination
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.utilities.common.notification.CreatorWebLinks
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

    /** A stored creator's tapped link notification starts in the creator graph, not in onboarding's language step. */
    @Test
    fun storedCreatorsLinkNotificationStartsOnCreatorHome() {
        val viewModel = startMain().connectoViewModel
        val store = AppRun.store
        runBlocking {
            store.setData(0, 43L)
            store.setData(5, 2)
            store.setData(1, 0)
        }
        AppRun.await("stored creator") { store.getData(0, 0L) == 43L && store.getData(1, 1) == 0 }

        viewModel.handleNotificationRedirection(CreatorWebLinks("https://www.deeplinks.example/host/page"), false)
        assertEquals(HomeRoutes.CreatorHome, rootStartDestination(viewModel.state.value.defaultScreen))
    }

    /** The start command's scenario: a creator the backend holds signs in by phone and the OTP the vendor stand-in sent, and reaches the creator home. */
    @Test
    fun startCommandSignsInASeededCreatorByOtp() {
        val args = listOf("--creator", "9390000001:Noor", "--wait", "1000", "--type", "0=9390000001", "--click", "Get OTP",
            "--otp", "9390000001", "--click", "Proceed", "--see", "Go Online", "--out", "target/launch/start-test.png")
        LaunchScenario.seed(args)
        // she goes offline after, so that later classes' feeds hold only their own creators
        try { LaunchScenario().run(args) } finally { AppRun.backend.setOnline(AppRun.backend.userByMobile("9390000001")!!.id, false) }
    }
}
