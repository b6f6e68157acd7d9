/*
 * Drives CreatorHomeChatScreenViewModel's Go Online path for a creator whose state carries a
 * blocked reason. It sets the reason through updateState, invokes CreatorHomeGoOnlineRunner, and
 * expects exactly one side effect: a toast carrying that reason. Side effects are gathered on an
 * Unconfined scope that is launched before the tap and cancelled in tearDown.
 */
package com.fendelor.home.creator

import androidx.compose.runtime.mutableStateOf
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.home.HomeBackend
import com.fendelor.home.HomeBackend.Companion.inert
import com.fendelor.home.screens.creator.CreatorHomeGoOnlineRunner
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The creator home's chat tab: its Go Online button as a blocked creator taps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class CreatorChatTabTest {

    private val backend = HomeBackend()
    /**
     * Unconfined runs the collector eagerly at launch, so it is collecting before any effect is
     * sent.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        // The collector is cancelled before the backend stops.
        scope.cancel()
        backend.stop()
    }

    @Test
    fun aBlockedCreatorTappingGoOnlineIsToldWhyAndGoesNowhere() {
        val vm = CreatorHomeChatScreenViewModel(
            backend.homeRepo, backend.dataStore, backend.genericUseCase, inert(), UserExperimentUseCase(inert())
        )
        val effects = mutableListOf<CreatorHomeChatScreenViewModel.SideEffects>()
        // Collection starts before the runner is invoked, so the toast cannot be sent before
        // anyone is listening.
        scope.launch { vm.sideEffectFlow.collect { effects += it } }
        vm.updateState { copy(blockedReason = "Account under review") }
        // The state update is awaited so the runner below reads a state that already holds the
        // reason.
        backend.await { vm.state.value.blockedReason == "Account under review" }

        // The runner gets a mutableStateOf snapshot of the current state, taken after the reason
        // was set.
        CreatorHomeGoOnlineRunner(vm, mutableStateOf(vm.state.value))()
        backend.await { effects.isNotEmpty() }
        // Settling after the first effect lets any later effect, such as a navigation, land in the
        // list, so the exact-list assertion would fail on it.
        backend.settle()

        assertEquals(listOf(CreatorHomeChatScreenViewModel.SideEffects.ShowToast("Account under review")), effects)
    }
}
