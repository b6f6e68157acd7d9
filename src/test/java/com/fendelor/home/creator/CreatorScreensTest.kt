package com.fendelor.home.creator

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.fendelor.commonui.utility.factoryLocalTwo
import com.fendelor.domain.apiService.leaderboard.LeaderBoardApi
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.leaderboard.LeaderBoardRepoImpl
import com.fendelor.domain.useCase.leaderboard.LeaderBoardUseCase
import com.fendelor.home.HomeBackend
import com.fendelor.home.HomeBackend.Companion.inert
import com.fendelor.home.screens.creator.ChatGoOnlineBaseScreen
import com.fendelor.home.screens.creator.CreatorLeaderBoardScreen
import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel
import com.fendelor.launch.Screen
import com.fendelor.navigation.routes.HomeRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.fendelor.domain.di.OtherDependencies
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.domain.repository.repo.GenericRepo
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.domain.webSocket.SocketDeserialiser
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.utilities.common.deeplink.DeeplinkValidator
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.network.NetworkManager
import dagger.Lazy
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.WebSockets
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import com.fendelor.analytics.manager.ADIdManager
import com.fendelor.analytics.manager.MixPanelManager
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.domain.apiService.onboarding.CreatorOnBoardingApi
import com.fendelor.domain.repository.impl.CreatorOnBoardingRepoImpl
import com.fendelor.domain.useCase.CreatorOnBoardingUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.home.screens.creator.CreatorHomeScreen
import com.fendelor.home.screens.creator.onboarding.CreatorOnBoardingRouteScreen
import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel
import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.utilities.linkProvider.CFileLinkProvider

/** The creator screens the root graph opens, driven as a creator drives them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class CreatorScreensTest {

    private val backend = HomeBackend().also { it.server.createCreator(it.user.mobile, name = "Asha", online = false) }

    @After
    fun tearDown() = backend.stop()

    private fun connectoViewModel() = ConnectoViewModel(
        backend.app, Lazy { backend.dataStore }, Lazy { inert<CreatorCallManager>() }, Lazy { inert<UserCallManager>() },
        Lazy { inert<GenericRepo>() }, Lazy { TimerRunner() }, Lazy { inert<AnalyticManager>() }, Lazy { backend.genericUseCase },
        Lazy { UserExperimentUseCase(inert()) }, Lazy { DeeplinkValidator() }, Lazy { ChatManager() },
        Lazy {
            SocketManager(HttpClient(CIO) { install(WebSockets) }, CFileLinkProvider(), backend.dataStore,
                NetworkManager(backend.app), SocketDeserialiser(OtherDependencies.provideJsoninstance()))
        },
        Lazy { ChatUseCase(inert(), inert(), inert()) },
    )

    private fun awaitText(activity: ComponentActivity, text: String) =
        backend.await { Screen.texts(activity).any { it.contains(text) } }

    @Test
    fun goingOnlineForChatWalksTheIntroAndSavesTheChosenInterests() {
        val vm = ChatGoOnlineBaseViewModel(backend.profileUseCase, backend.dataStore, inert())
        var waitingRoute: HomeRoutes.CreatorHome.GoOnlineWaiting? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = HomeRoutes.CreatorHome.ChatGoOnlineBase()) {
                composable<HomeRoutes.CreatorHome.ChatGoOnlineBase> { ChatGoOnlineBaseScreen("Home", nav, vm) }
                composable<HomeRoutes.CreatorHome.GoOnlineWaiting> { entry -> waitingRoute = entry.toRoute() }
            }
        }
        awaitText(activity, "Let's Go!")
        assertTrue(Screen.click(activity, "Let's Go!"))
        awaitText(activity, "Your Interests")
        assertTrue(Screen.click(activity, "Music"))
        assertTrue(Screen.click(activity, "Travel"))
        backend.await { vm.state.value.interestsList.count { it.isSelected } == 2 }
        assertTrue(Screen.click(activity, "Save"))
        backend.await { waitingRoute != null }
        assertEquals(HomeRoutes.CreatorHome.GoOnlineWaiting("CHAT", "Home"), waitingRoute)
        assertEquals(listOf(1, 3), backend.server.userByMobile(backend.user.mobile)!!.interests.toList())
    }

    @Test
    fun aFourthInterestIsRefusedWithAToast() {
        val vm = ChatGoOnlineBaseViewModel(backend.profileUseCase, backend.dataStore, inert())
        vm.getCreatorInterests()
        backend.await { vm.state.value.interestsList.size == 6 }
        listOf("Music", "Movies", "Travel", "Cooking").forEach { vm.doAction(ChatGoOnlineBaseViewModel.Action.InterestSelected(it)) }
        backend.await { vm.state.value.interestsList.count { it.isSelected } == 3 }
        backend.settle()
        assertEquals(listOf("Music", "Movies", "Travel"), vm.state.value.interestsList.filter { it.isSelected }.map { it.interest })
    }

    @Test
    fun theLeaderboardScreenShowsTheBoardAndTheCreatorsOwnRank() {
        val vm = CreatorLeaderBoardViewModel(
            LeaderBoardUseCase(LeaderBoardRepoImpl(LeaderBoardApi(backend.app, backend.client))),
            backend.homeRepo, backend.dataStore, inert()
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val nav = rememberNavController()
            CompositionLocalProvider(factoryLocalTwo provides nav) {
                NavHost(nav, startDestination = HomeRoutes.CreatorHome.CreatorLeaderBoard()) {
                    composable<HomeRoutes.CreatorHome.CreatorLeaderBoard> { CreatorLeaderBoardScreen("home", "", "", vm) }
                }
            }
        }
        awaitText(activity, "Top creators")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Leaderboards" in texts)
        assertTrue(texts.toString(), "Asha" in texts)
    }

    @Test
    fun theCommunityStepOpensTheGroupAndOnReturnStartsEarning() {
        runBlocking { backend.dataStore.setData(40, 3) }
        backend.await { backend.dataStore.getData(40, 0) == 3 }
        val useCase = CreatorOnBoardingUseCase(CreatorOnBoardingRepoImpl(CreatorOnBoardingApi(backend.app, backend.client)), backend.dataStore)
        val vm = CreatorOnBoardingViewmodel(useCase, inert(), inert())
        var home = false
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = HomeRoutes.CreatorHome.OnBoardingScreen("home")) {
                composable<HomeRoutes.CreatorHome.OnBoardingScreen> { CreatorOnBoardingRouteScreen("home", nav, vm) }
                composable<HomeRoutes.CreatorHome.HomeScreen> { home = true }
            }
        }
        awaitText(activity, "Join Group")
        assertTrue(Screen.click(activity, "Join Group"))
        backend.await { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.whatsapp", opened.`package`)
        assertTrue(opened.dataString!!.endsWith("static/whatsapp/WHATSAPP"))
        // Coming back from the group turns the button into "Start Earning Now", which goes home.
        controller.pause().resume()
        awaitText(activity, "Start Earning Now")
        assertTrue(Screen.click(activity, "Start Earning Now"))
        backend.await { home }
        assertEquals(5, backend.dataStore.getData(40, 0))
    }

    @Test
    fun theCreatorHomeLoadsTheFeedAndItsTopBadgeOpensTheLeaderboard() {
        val vm = CreatorHomeViewModel(
            inert(), backend.dataStore, backend.homeRepo, inert(), inert(), backend.genericUseCase,
            ConnectoAppsFlyer(backend.app, CFileLinkProvider(), backend.dataStore),
            MixPanelManager(backend.app, CFileLinkProvider(), backend.dataStore), ADIdManager(backend.app, backend.dataStore),
            UserExperimentUseCase(inert(mapOf("getExperiement" to 1, "getUserExperiement" to 1, "getExperiementValue" to 0)))
        )
        val base = CreatorHomeBaseViewModel(UserExperimentUseCase(inert()), inert())
        val connecto = connectoViewModel()
        var leaderBoard: HomeRoutes.CreatorHome.CreatorLeaderBoard? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = HomeRoutes.CreatorHome.HomeScreen) {
                composable<HomeRoutes.CreatorHome.HomeScreen> { CreatorHomeScreen(nav, vm, base, connecto) }
                composable<HomeRoutes.CreatorHome.CreatorLeaderBoard> { entry -> leaderBoard = entry.toRoute() }
            }
        }
        backend.await { vm.state.value.hostHomeFeed != null && vm.state.value.showLeaderBoard }
        awaitText(activity, "Top")
        assertTrue(Screen.click(activity, "Top"))
        backend.await { leaderBoard != null }
        assertEquals("Home", leaderBoard!!.pageSource)
    }
}
