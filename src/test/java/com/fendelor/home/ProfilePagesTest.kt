/*
 * Exercises the creator profile and the creator's call history view models, plus the logout
 * dialog's cancel action, against a HomeBackend. The view models are wired by hand from API
 * classes built on the backend's app and client, so requests reach its server. As in the other
 * tests, side effects are collected before any action, and the test polls with backend.await.
 * History deletions are checked through each call record's hiddenFor set.
 */
package com.fendelor.home

import com.fendelor.analytics.events.profile.ProfileEventBridge
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.data.local.call.SelectedHistoryItem
import com.fendelor.data.local.profile.CreatorCallHistoryUiData
import com.fendelor.data.sideEffect.profile.CreatorCallHistorySideEffect
import com.fendelor.domain.apiService.call.CallApi
import com.fendelor.domain.apiService.call.UserCallApi
import com.fendelor.domain.apiService.call.CallApiFresh
import com.fendelor.domain.di.RepoProvider
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.call.UserCallDelegateImpl
import com.fendelor.domain.repository.impl.call.CallFreshDeskRepoImpl
import com.fendelor.domain.useCase.call.CreatorCallUseCase
import com.fendelor.domain.useCase.freshdesk.FreshDeskUseCase
import com.fendelor.home.HomeBackend.Companion.inert
import com.fendelor.data.sideEffect.profile.LogoutOrDeleteConfirmationSideEffect
import com.fendelor.home.composable.profile.LogoutOrDeleteConfirmationAction
import com.fendelor.home.viewmodel.LogoutOrDeleteConfirmationViewModel
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel
import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel
import com.fendelor.stubserver.CallRec
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Profile pages (user and creator) and the creator's call history, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class ProfilePagesTest {

    /**
     * A fresh HomeBackend for each test instance, stopped in tearDown.
     */
    private val backend = HomeBackend()

    @After
    fun tearDown() = backend.stop()

    /** Collects [flow] from now on, as the screen does before any tap (an effect posted while nothing collects is dropped). */
    private fun <T> collect(flow: Flow<T>): MutableList<T> =
        mutableListOf<T>().also { seen -> CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { flow.collect { seen += it } } }

    /**
     * Builds the support manager the creator profile needs, chaining CallApiFresh,
     * CallFreshDeskRepoImpl and FreshDeskUseCase over the backend's client.
     */
    private fun support() = FreshDeskManager(backend.app, backend.dataStore,
        FreshDeskUseCase(CallFreshDeskRepoImpl(CallApiFresh(backend.app, backend.client))), CFileLinkProvider())

    private fun creatorProfile() = CreatorProfileMainViewModel(backend.profileUseCase, backend.dataStore, support(),
        backend.genericUseCase, inert<ProfileEventBridge>())

    @Test
    fun creatorProfileOfAPlainUserFails() {
        // No creator is created in this test, so the signed-in account is a plain user and the
        // profile load is expected to end FAILED.
        val vm = creatorProfile()
        vm.getProfileDetails()
        backend.await { vm.currentState.loadingState == LoadingState.FAILED }
        assertEquals(LoadingState.FAILED, vm.currentState.loadingState)
    }

    private fun creatorHistory(): CreatorCallHistoryViewModel {
        // The call-management repository gets two separate UserCallApi instances, one direct and
        // one inside UserCallDelegateImpl, both on the same client.
        val repo = RepoProvider.provideCallManagementRepo(CallApi(backend.app, backend.client),
            UserCallApi(backend.app, backend.client), UserCallDelegateImpl(UserCallApi(backend.app, backend.client)), inert())
        return CreatorCallHistoryViewModel(CreatorCallUseCase(repo), backend.genericUseCase, backend.dataStore, inert(),
            backend.homeRepo, inert())
    }

    private fun creatorCall(): CallRec = with(backend.server) {
        // Each call comes from a new caller with a balance of 10 to the signed-in user, who takes
        // the creator's side of the record.
        val caller = createUser("98" + (10000000..99999999).random(), name = "Ravi", balance = 10)
        synchronized(store) {
            CallRec(store.nextId(), caller.id, backend.user.id, false, "HOME").also {
                it.status = "ENDED"; it.startedAt = store.now() - 60_000; it.endedAt = store.now(); store.calls[it.id] = it
            }
        }
    }

    @Test
    fun creatorHistoryWithNothingSelectedDeletesTheWholeLog() {
        // Registers the signed-in user's mobile as a creator on the server before any history
        // request is made.
        backend.server.createCreator(backend.user.mobile, name = "Asha", online = false)
        creatorCall(); creatorCall()
        val vm = creatorHistory()
        val effects = collect(vm.sideEffectFlow)
        vm.onDeleteConfirmation()
        backend.await { effects.isNotEmpty() }
        assertEquals(listOf(CreatorCallHistorySideEffect.ShowToast("Call log deleted")), effects)
        assertEquals(emptyList<Long>(), backend.server.calls().filter { backend.user.id !in it.hiddenFor }.map { it.id })
        assertTrue(vm.currentState.refreshApiAfterDelete)
    }

    @Test
    fun creatorHistorySelectAllThenDeleteAsksFirstAndDeletesThem() {
        backend.server.createCreator(backend.user.mobile, name = "Asha", online = false)
        // Only first and second are passed to onSelectAll, so kept must stay visible even though
        // the method is named for selecting all.
        val kept = creatorCall(); val first = creatorCall(); val second = creatorCall()
        val vm = creatorHistory()
        val effects = collect(vm.sideEffectFlow)
        vm.onSelectAll(listOf(first, second).map { SelectedHistoryItem(it.id, 0) })
        vm.onDelete()
        // onDelete is expected only to open the confirmation dialog; nothing is deleted until
        // onDeleteConfirmation runs.
        backend.await { vm.currentState.deleteConfirmationDialog }
        vm.onDeleteConfirmation()
        backend.await { effects.isNotEmpty() }
        assertEquals(listOf(CreatorCallHistorySideEffect.ShowToast("Selected Call log deleted")), effects)
        assertEquals(listOf(kept.id), backend.server.calls().filter { backend.user.id !in it.hiddenFor }.map { it.id })
        // After the deletion, both the dialog flag and the selection are expected to be cleared.
        assertTrue(!vm.currentState.deleteConfirmationDialog && vm.currentState.selectedItems.isEmpty())
    }

    @Test
    fun creatorHistoryBackClearsTheSelectionFirst() {
        val vm = creatorHistory()
        val effects = collect(vm.sideEffectFlow)
        // Item 7 is not on the server; only the selection state is exercised here.
        vm.onClick(CreatorCallHistoryUiData.CallSummaryEmpty(7, "", "Ravi", "1:00", "", "", -1))
        backend.await { vm.currentState.selectedItems.isNotEmpty() }
        // The first back press is expected to clear the selection without an effect. Only the
        // second, with nothing selected, emits BackPress.
        vm.onBackPressed()
        backend.await { vm.currentState.selectedItems.isEmpty() }
        vm.onBackPressed()
        backend.await { effects.isNotEmpty() }
        assertEquals(listOf(CreatorCallHistorySideEffect.BackPress), effects)
    }

    @Test
    fun logoutDialogCancelOnlyGoesBack() {
        val vm = LogoutOrDeleteConfirmationViewModel(backend.genericUseCase, backend.dataStore, inert<ProfileEventBridge>())
        val effects = collect(vm.sideEffectFlow)
        backend.settle(100) // the collector subscribes first: the back press is posted at once
        // The action built for button 2 is invoked directly. For a cancel it must emit only a
        // BackPress.
        LogoutOrDeleteConfirmationAction(vm, "settings", 2).invoke()
        backend.await { effects.isNotEmpty() }
        assertEquals(listOf(LogoutOrDeleteConfirmationSideEffect.BackPress), effects)
        // The token is still on the server, so no logout request reached it.
        assertTrue(backend.server.user(backend.user.id).jwt != null)
    }
}
