package com.fendelor.onboarding

import com.fendelor.domain.database.DatabaseRepoImpl
import com.fendelor.domain.database.UserExperiementRepoImpl
import com.fendelor.domain.di.DatabaseProvider
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.onboarding.OnboardingTestGraph.Companion.pumpUntil
import com.fendelor.onboarding.screen.LanguageNextAction
import com.fendelor.onboarding.screen.LanguageSelectionHandler
import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel
import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel.SideEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// J7: the language step loads the languages from the backend stand-in; a man goes on to the
// nickname step with his language, a woman confirms hers, picks another and goes on to the audio
// verification with both.
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class LanguageSelectionViewModelTest {

    private lateinit var g: OnboardingTestGraph

    @Before
    fun setUp() { g = OnboardingTestGraph() }

    @After
    fun tearDown() = g.stop()

    private fun loaded(gender: Int): Pair<LanguageSelectionViewModel, MutableList<SideEffect>> {
        g.session("9876500000")
        val db = DatabaseProvider.provideAppDatabase(g.app)
        val experiments = UserExperimentUseCase(DatabaseRepoImpl(db, UserExperiementRepoImpl(db.userExperiementDao(), db.userConfigDao())))
        val vm = LanguageSelectionViewModel(g.onBoardingEvents, g.analytics, g.appsFlyer, g.onboardingRepo, g.genericUseCase,
            experiments, g.socketManager, g.dataStore)
        val seen = mutableListOf<SideEffect>()
        CoroutineScope(Dispatchers.Main).launch { vm.sideEffectFlow.collect { seen += it } }
        vm.getLanguageList(gender)
        assertTrue(pumpUntil { vm.currentState.loadingState == 1 })
        return vm to seen
    }

    @Test
    fun manGoesOnToTheNicknameWithHisLanguage() {
        val (vm, seen) = loaded(0)
        assertEquals(listOf("English", "Hindi", "Tamil", "Telugu", "Bengali"), vm.currentState.primaryLanguageList.map { it.title })
        LanguageSelectionHandler(vm, 0)(2L, "Hindi")
        vm.onMaleNextClick()
        assertTrue(pumpUntil { seen.isNotEmpty() })
        assertEquals(SideEffect.NavigateToNickNameScreen(0, 2L, "Hindi"), seen.single())
    }

    @Test
    fun womanConfirmsHerLanguageThenGoesToAudioVerificationWithBoth() {
        val (vm, seen) = loaded(1)
        LanguageSelectionHandler(vm, 1)(3L, "Tamil")
        vm.onPrimaryLanguageNextClick()
        assertTrue(pumpUntil { vm.currentState.showDialogConfirmation })
        assertEquals("Tamil", vm.currentState.dialogLanguageName)
        vm.onConfirmLanguageClick()
        assertTrue(pumpUntil { vm.currentState.currentStep == 1 && !vm.currentState.showDialogConfirmation })

        LanguageSelectionHandler(vm, 2)(1L, "English")
        assertTrue(pumpUntil { vm.currentState.secondarySelectedLanguage == 1L })
        LanguageNextAction(vm, "Meera", "01-01-2000", "a.webp", 1).invoke()
        assertTrue(pumpUntil { seen.isNotEmpty() })
        assertEquals(SideEffect.NavigateToAudioVerificationScreen("Meera", "01-01-2000", "a.webp", 3L, "Tamil", 1L), seen.single())
    }
}
