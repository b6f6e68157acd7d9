/*
 * Builds a NickNameScreenViewModel from a new OnboardingTestGraph per test plus an experiments use
 * case over the app's Room database. The rules test reads nickNameError after each
 * validateNickName, with the main looper idled. The sign-up test creates a named user on the
 * backend, then submits that name in lower case and expects a "Name already taken" toast. It then
 * finishes sign-up with another name and expects a USER of that name on the backend, navigation
 * home, and the store value under key 5 becoming 2.
 */
package com.fendelor.onboarding

import android.os.Looper
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.domain.database.DatabaseRepoImpl
import com.fendelor.domain.database.UserExperiementRepoImpl
import com.fendelor.domain.di.DatabaseProvider
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.onboarding.OnboardingTestGraph.Companion.pumpUntil
import com.fendelor.onboarding.viewModel.NickNameScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// J7: the nickname step's rules, then sign-up of a user through the backend stand-in.
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class NickNameScreenViewModelTest {

    private lateinit var g: OnboardingTestGraph

    @Before
    fun setUp() { g = OnboardingTestGraph() }

    @After
    fun tearDown() = g.stop()

    private fun viewModel(): NickNameScreenViewModel {
        // The database comes from DatabaseProvider for the graph's app, and both DAOs the
        // experiment repo needs are taken from it.
        val db = DatabaseProvider.provideAppDatabase(g.app)
        val experiments = UserExperimentUseCase(DatabaseRepoImpl(db, UserExperiementRepoImpl(db.userExperiementDao(), db.userConfigDao())))
        return NickNameScreenViewModel(g.onBoardingEvents, g.analytics, g.appsFlyer, g.onboardingRepo, g.genericUseCase,
            experiments, g.socketManager, g.dataStore)
    }

    @Test
    fun nicknameRules() {
        val vm = viewModel()
        fun errorFor(name: String): String {
            vm.validateNickName(name)
            shadowOf(Looper.getMainLooper()).idle()
            return vm.currentState.nickNameError
        }
        assertEquals("Nickname cannot be empty.", errorFor(""))
        // "  ab " has five characters but gets the minimum-length error, so the surrounding spaces
        // are not counted: two remain.
        assertEquals("Minimum 3 characters needed.", errorFor("  ab "))
        // "_a_" passes the length rule with three characters but has only one letter or digit, so
        // the alphanumeric rule fails.
        assertEquals("Minimum 2 alphaNumeric characters needed.", errorFor("_a_"))
        assertEquals("", errorFor("Asha"))
        // 16 characters or more: the name is cut to 15.
        errorFor("Abcdefghijklmnopq")
        // "Abcdefghijklmnopq" has 17 characters; the stored nickname keeps the first 15.
        assertEquals("Abcdefghijklmno", vm.currentState.nickName)
    }

    @Test
    fun takenNameIsRefusedThenSignUpStoresTheUserAndGoesHome() {
        // The existing name belongs to a user on another number; session signs in 9876543210 and
        // returns that user's id.
        g.server.createUser("9000000001", name = "Asha")
        val userId = g.session("9876543210")
        val vm = viewModel()
        val seen = mutableListOf<OnboardingSideEffect>()
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { seen += it } }

        // The lower-case form is expected to clash with the existing name.
        vm.validateNickName("asha")
        vm.submitName()
        assertTrue(pumpUntil { seen.isNotEmpty() })
        assertEquals(OnboardingSideEffect.ShowToastSideEffect("Name already taken"), seen.first())

        vm.validateNickName("Ravi")
        vm.finishSignUpForUser(userId, "Ravi", "proceed", "Hindi")
        assertTrue(pumpUntil { OnboardingSideEffect.NavigateToUserHomeScreen in seen })
        val user = g.server.user(userId)
        assertEquals("USER" to "Ravi", user.role to user.name)
        // The store write is polled for separately, since it may land after the navigation side
        // effect.
        assertTrue(pumpUntil { g.dataStore.getData(5, 0) == 2 })
    }
}
