/*
 * Runs the language and interests editor view models against the stub server, through the same
 * handlers their screens call, and records their side effects. Each test waits for loadingState 1
 * before acting and then waits on the collected effects. The interests test also checks what the
 * server stored after the save.
 */
package com.fendelor.home

import com.fendelor.analytics.events.profile.ProfileEventBridge
import com.fendelor.data.local.profile.CreatorInterestsDataLocal
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.home.HomeBackend.Companion.inert
import com.fendelor.home.composable.profile.EditActionHandler
import com.fendelor.home.composable.profile.creator.InterestToggleHandler
import com.fendelor.home.viewmodel.profile.EditLanguageViewModel
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsIntents
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The language and interests editors, through their list handlers and save actions, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class ProfileEditScreensTest {

    private val backend = HomeBackend()

    @After
    fun tearDown() = backend.stop()

    /**
     * Launched UNDISPATCHED on Main, so the collector subscribes before this function returns;
     * later effects are appended as the main looper runs.
     */
    private fun <T> collect(flow: Flow<T>): MutableList<T> =
        mutableListOf<T>().also { seen -> CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { flow.collect { seen += it } } }

    /**
     * The experiment lookup answers 1 through the inert proxy's answers map, and the analytics
     * bridge answers only zero values.
     */
    private fun languageViewModel() = EditLanguageViewModel(backend.dataStore, backend.genericUseCase,
        inert<ProfileEventBridge>(), UserExperimentUseCase(inert(mapOf("getExperiementValue" to 1))))

    @Test
    fun choosingTheCurrentLanguageAgainOnlyWarns() {
        // The server's primary language is set before the view model loads, so it loads 2 as the
        // current language.
        backend.server.user(backend.user.id).priLang = 2L
        val vm = languageViewModel()
        val effects = collect(vm.sideEffectFlow)
        backend.await { vm.currentState.loadingState == 1 }
        // Choosing language 2 again, the current one, must give only the toast and no save.
        EditActionHandler(1, vm).invoke(2L, "Hindi")
        backend.await { effects.isNotEmpty() }
        assertEquals(listOf(EditLanguageViewModel.SideEffect.ShowToast("Hindi is already your primary language")), effects)
    }

    @Test
    fun toggledInterestsAreSavedAndAFourthIsRefused() {
        val vm = EditProfileInterestsViewModel(backend.profileUseCase, backend.dataStore, inert())
        val effects = collect(vm.sideEffectFlow)
        vm.loadCreatorInterests()
        backend.await { vm.currentState.loadingState == 1 }
        val toggle = InterestToggleHandler(vm)
        // Each toggle gets 100 ms of looper time, so the view model handles it before the next one
        // arrives.
        vm.currentState.interestsList.take(4).forEach { item: CreatorInterestsDataLocal ->
            toggle(item); backend.settle(100)
        }
        backend.await { effects.isNotEmpty() }
        // The fourth toggle is refused with the limit toast, which is the first effect collected.
        assertEquals(EditProfileInterestsViewModel.SideEffects.ShowToast("Maximum 3 interests allowed"), effects.first())
        vm.emitIntent(EditProfileInterestsIntents.SaveInterestsClick("profile"))
        // The test waits for OnBackPress before reading the server, so the save request has been
        // answered before the stored interests are compared.
        backend.await { EditProfileInterestsViewModel.SideEffects.OnBackPress in effects }
        assertEquals(setOf(1, 2, 3), backend.server.user(backend.user.id).interests.toSet())
    }
}
