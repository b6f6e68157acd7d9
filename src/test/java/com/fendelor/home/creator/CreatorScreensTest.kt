package com.fendelor.home.creator

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fendelor.commonui.utility.factoryLocalTwo
import com.fendelor.domain.apiService.leaderboard.LeaderBoardApi
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.leaderboard.LeaderBoardRepoImpl
import com.fendelor.domain.useCase.leaderboard.LeaderBoardUseCase
import com.fendelor.home.HomeBackend
import com.fendelor.home.HomeBackend.Companion.inert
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

/** The creator screens the root graph opens, driven as a creator drives them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class CreatorScreensTest {

    private val backend = HomeBackend().also { it.server.createCreator(it.user.mobile, name = "Asha", online = false) }

    @After
    fun tearDown() = backend.stop()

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
        // Opening the screen loads the campaigns, then the selected campaign's board.
        backend.await { Screen.texts(activity).any { it.contains("Top creators") } }
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Leaderboards" in texts)
        assertTrue(texts.toString(), "Asha" in texts)
        assertEquals(listOf("weekly"), vm.state.value.campaignList.map { it.campaignId })
    }
}
