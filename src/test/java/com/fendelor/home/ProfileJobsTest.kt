/*
 * Drives the profile-area view models against a HomeBackend and checks both the side effects they
 * emit and what the backend's server holds afterwards. Each test builds a view model from the
 * backend's use cases and starts collecting its side effects before acting. It then calls methods
 * in the order a screen would and polls with backend.await until the expected state or effect
 * shows. Call records are written straight into the server store, and deletions are checked
 * through each record's hiddenFor set rather than by removal.
 */
package com.fendelor.home

import com.fendelor.analytics.events.home.UserHomeScreenEvent
import com.fendelor.analytics.events.profile.EditProfileEventBridge
import com.fendelor.analytics.events.profile.ProfileEventBridge
import com.fendelor.data.sideEffect.AppRatingBottomSheetSideEffect
import com.fendelor.data.sideEffect.profile.EditProfileSideEffect
import com.fendelor.data.sideEffect.profile.LogoutOrDeleteConfirmationSideEffect
import com.fendelor.data.sideEffect.profile.ProfileSettingsSideEffects
import com.fendelor.data.local.profile.UserCallHistoryUiData
import com.fendelor.data.sideEffect.profile.UserCallHistorySideEffect
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.home.HomeBackend.Companion.inert
import com.fendelor.home.viewmodel.LogoutOrDeleteConfirmationViewModel
import com.fendelor.home.viewmodel.profile.AppRatingBottomSheetViewModel
import com.fendelor.home.viewmodel.profile.EditProfileUpdate
import com.fendelor.home.viewmodel.profile.EditProfileViewModel
import com.fendelor.home.viewmodel.profile.ProfileSettingsViewModel
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.stubserver.CallRec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class ProfileJobsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own HomeBackend, which
     * tearDown stops.
     */
    private val backend = HomeBackend()

    @After
    fun tearDown() = backend.stop()

    /** Collects [flow] from now on, as the screen does before any tap (an effect posted while nothing collects is dropped). */
    private fun <T> collect(flow: Flow<T>): MutableList<T> =
        mutableListOf<T>().also { seen -> CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { flow.collect { seen += it } } }

    /**
     * Inserts a finished call from the backend's user to a newly created creator. The creator's
     * mobile is "91" plus eight random digits, so 12345678 gives 9112345678, and two calls in one
     * test get different creators unless the digits clash.
     */
    private fun endedCall(): CallRec = with(backend.server) {
        val creator = createCreator("91" + (10000000..99999999).random())
        // Taking the id and putting the record into store.calls under the store's lock makes them
        // one step for any other code that locks the same store.
        synchronized(store) {
            CallRec(store.nextId(), backend.user.id, creator.id, false, "HOME").also {
                // startedAt is 60 000 ms before endedAt, a one-minute call, which matches the
                // "1:00" the history test passes for it.
                it.status = "ENDED"; it.startedAt = store.now() - 60_000; it.endedAt = store.now(); store.calls[it.id] = it
            }
        }
    }

    /** Signs the local store in as a user (role key 1 = 1). */
    private fun asUser() {
        // runBlocking finishes the write, and the await polls the read-back (default 0) until it
        // returns 1, so the role is in place before a view model reads it.
        runBlocking { backend.dataStore.setData(1, 1) }
        backend.await { backend.dataStore.getData(1, 0) == 1 }
    }

    /**
     * Deleting history is expected to add the user to a call's hiddenFor, so visible calls are
     * those whose hiddenFor lacks the user.
     */
    private fun visibleCalls() = backend.server.calls().filter { backend.user.id !in it.hiddenFor }.map { it.id }

    private fun historyViewModel() = UserCallHistoryViewModel(
        backend.userCallUseCase, backend.genericUseCase, inert(), inert(),
        UserExperimentUseCase(inert(mapOf("getExperiementValue" to 0))), backend.homeRepo, inert<UserHomeScreenEvent>()
    )

    @Test
    fun historyDeletesTheSelectedCallOnly() {
        val first = endedCall()
        val second = endedCall()
        val vm = historyViewModel()
        val effects = collect(vm.sideEffectFlow)
        // Tapping the first call's summary is expected to select it, and the await holds the
        // confirmation back until the selection is in state.
        vm.onClick(UserCallHistoryUiData.CallSummaryDefault(first.creatorId, first.id, "", "Creator", "1:00", "", "", 0, 2))
        backend.await { vm.currentState.selectedItems.isNotEmpty() }
        // With one call selected, only that call should be hidden: the second stays visible, and
        // the view model flags a refresh.
        vm.onDeleteConfirmation()
        backend.await { effects.isNotEmpty() }
        assertEquals(listOf(UserCallHistorySideEffect.ShowToast("Selected call log deleted")), effects)
        assertEquals(listOf(second.id), visibleCalls())
        assertTrue(vm.currentState.refreshApiAfterDelete)
    }

    @Test
    fun historyWithNothingSelectedDeletesTheWholeLog() {
        endedCall(); endedCall()
        val vm = historyViewModel()
        val effects = collect(vm.sideEffectFlow)
        // Nothing is selected, so the same confirmation is expected to clear the whole log, with a
        // different toast text.
        vm.onDeleteConfirmation()
        backend.await { effects.isNotEmpty() }
        assertEquals(listOf(UserCallHistorySideEffect.ShowToast("Call log deleted")), effects)
        assertEquals(emptyList<Long>(), visibleCalls())
    }

    @Test
    fun editProfileRefusesADateOfBirthUnder18() {
        val vm = EditProfileViewModel(backend.dataStore, backend.profileUseCase, inert<EditProfileEventBridge>())
        val lastYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1
        // The EditProfileUpdate instance is applied to the current state as a function, and its
        // result seeds the form before the date fields are set.
        vm.updateState { EditProfileUpdate("Asha", "avatar-1", "", true, "", vm, 0, 1, "", "profile")(this) }
        // A birth date of 1 January of last year makes the user about one year old, well under 18.
        vm.updateState { copy(day = "01", month = "01", year = lastYear.toString()) }
        backend.await { vm.currentState.year.isNotEmpty() }
        vm.validateForm()
        backend.await { vm.currentState.generalError.isNotEmpty() }
        assertEquals("You must be at least 18 years old", vm.currentState.generalError)
        assertEquals(1, vm.currentState.nextButtonState)
    }

    @Test
    fun editProfileSendsTheDateOfBirthInPlainDigitsOnAMarathiPhone() {
        val locale = java.util.Locale.getDefault()
        // The JVM default locale becomes Marathi (India), whose locale-aware number formatting can
        // use Devanagari digits. The server must still receive the date in ASCII digits.
        java.util.Locale.setDefault(java.util.Locale.forLanguageTag("mr-IN"))
        try {
            val vm = EditProfileViewModel(backend.dataStore, backend.profileUseCase, inert<EditProfileEventBridge>())
            vm.updateState { EditProfileUpdate("Asha", "avatar-1", "", true, "", vm, 0, 1, "", "profile")(this) }
            vm.updateState { copy(day = "15", month = "08", year = "1990") }
            backend.await { vm.currentState.year.isNotEmpty() }
            vm.validateForm()
            backend.await { vm.currentState.dateString.isNotEmpty() }
            vm.submitEdit()
            backend.await { backend.server.user(backend.user.id).dob != null }
            assertEquals("15-08-1990", backend.server.user(backend.user.id).dob)
        } finally {
            // Restoring the saved default keeps the Marathi locale out of later tests in the same
            // JVM.
            java.util.Locale.setDefault(locale)
        }
    }

    @Test
    fun creatorInterestsAreSaved() {
        val vm = EditProfileInterestsViewModel(backend.profileUseCase, backend.dataStore, inert())
        val effects = collect(vm.sideEffectFlow)
        // Saving interests should emit a toast and then a back press, so the test waits for two
        // effects and checks their order. The server's interests are compared as a set, ignoring
        // their order.
        vm.updateCreatorInterests(listOf(2, 3))
        backend.await { effects.size >= 2 }
        assertEquals(listOf(EditProfileInterestsViewModel.SideEffects.ShowToast("Interests updated"), EditProfileInterestsViewModel.SideEffects.OnBackPress), effects)
        assertEquals(setOf(2, 3), backend.server.user(backend.user.id).interests.toSet())
    }

    @Test
    fun settingsMenuOpensTheRightPages() {
        asUser()
        val vm = ProfileSettingsViewModel(backend.dataStore)
        val effects = collect(vm.sideEffectFlow)
        backend.await { vm.currentState.optionList.isNotEmpty() }
        // There are six clicks but five expected effects, in click order. The id 3 is not among
        // the options shown (11, 7, 8, 9, 10) and is expected to emit nothing.
        listOf(7, 8, 9, 10, 11, 3).forEach { vm.handleMenuClick(it) }
        backend.await { effects.size >= 5 }
        assertEquals(listOf(11, 7, 8, 9, 10), vm.currentState.optionList.map { it.id })
        assertEquals(listOf(ProfileSettingsSideEffects.NavigateToTermsAndCondition, ProfileSettingsSideEffects.NavigateToPrivacyPolicy,
            ProfileSettingsSideEffects.NavigateToLogOutConfirmation, ProfileSettingsSideEffects.NavigateToDeleteConfirmation,
            ProfileSettingsSideEffects.NavigateToUserFaq), effects)
    }

    @Test
    fun failedLogoutSendsTheScreenBack() {
        val vm = LogoutOrDeleteConfirmationViewModel(backend.genericUseCase, backend.dataStore, inert<ProfileEventBridge>())
        val effects = collect(vm.sideEffectFlow)
        // With the user's token expired on the server, the logout request fails, and a BackPress
        // is the only expected effect.
        backend.server.expireJwt(backend.user.id)
        vm.onLogoutClick()
        backend.await { effects.isNotEmpty() }
        assertEquals(listOf(LogoutOrDeleteConfirmationSideEffect.BackPress), effects)
    }

    @Test
    fun appRatingWithoutAChoiceSendsNothing() {
        val vm = AppRatingBottomSheetViewModel(backend.genericUseCase, backend.dataStore, inert<ProfileEventBridge>())
        val effects = collect(vm.sideEffectFlow)
        vm.submitRating()
        // There is no condition to wait for when nothing should happen, so settle lets pending
        // work run before the test checks for no effect and no feedback.
        backend.settle()
        assertEquals(emptyList<Any>(), effects)
        assertEquals(emptyList<Any>(), backend.server.feedback())
    }
}
