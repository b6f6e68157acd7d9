package com.fendelor.home

import com.fendelor.analytics.manager.ADIdManager
import com.fendelor.analytics.manager.MixPanelManager
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.commonui.utility.DataStoreUtil
import com.fendelor.data.format.CurrencyFormatterImpl
import com.fendelor.data.runtime.AbandonedUiAssetsStoreInMemory
import com.fendelor.data.runtime.PaymentRuntimeStateInMemory
import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.PaymentRepositoryImpl
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.home.HomeUseCase
import com.fendelor.home.HomeBackend.Companion.inert
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user home view model against the stand-in: offers, wallet balance, free cash, real-time hosts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class UserHomeViewModelTest {

    private val backend = HomeBackend()

    @After
    fun tearDown() = backend.stop()

    private fun viewModel(experiment: Int = 0): UserHomeViewModel {
        val payments = PaymentRepositoryImpl(PaymentApi(backend.app, backend.client))
        val runtime = PaymentRuntimeStateInMemory(backend.dataStore)
        val formatter = CurrencyFormatterImpl(runtime)
        return UserHomeViewModel(
            backend.userCallUseCase, inert(), backend.dataStore, DataStoreUtil(backend.dataStore),
            HomeUseCase(backend.homeRepo), backend.homeRepo, payments, backend.genericUseCase,
            ConnectoAppsFlyer(backend.app, CFileLinkProvider(), backend.dataStore),
            MixPanelManager(backend.app, CFileLinkProvider(), backend.dataStore), ADIdManager(backend.app, backend.dataStore),
            inert(), inert(), TimerRunner(), UserExperimentUseCase(inert(mapOf("getExperiementValue" to experiment))),
            GlobalRecordsManager(payments, backend.dataStore, formatter), AbandonedUiAssetsStoreInMemory(), runtime, formatter
        )
    }

    @Test
    fun homeOfferOpensTheDialogFirst() {
        val vm = viewModel()
        backend.await { vm.state.value.showOnlineOnAppOpen.offerDialogData != null }
        val offer = vm.state.value.showOnlineOnAppOpen
        assertTrue(offer.isOfferDialogVisible)
        assertEquals(false, offer.isOfferBottomSheetVisible)
        assertTrue(offer.offerBottomSheetData != null)
    }

    @Test
    fun firstOpenLoadsTheFiltersAndSelectsTheFirst() {
        val vm = viewModel()
        vm.fetchEssentialsSequentially()
        backend.await { vm.state.value.filterList.size == 4 && vm.state.value.selectedFilterId != -1 }
        assertEquals(vm.state.value.filterList[0].id, vm.state.value.selectedFilterId)
        assertEquals(0, vm.state.value.selectedFilterIndex)
    }

    @Test
    fun balanceLoadsAndFreeCashIsClaimed() {
        val vm = viewModel()
        val effects = mutableListOf<UserHomeSideEffect>()
        CoroutineScope(Dispatchers.Main).launch { vm.sideEffectFlow.collect { effects += it } }
        vm.refreshUserBalance()
        backend.await { vm.state.value.hasCheckedFreeCashEligibility && vm.state.value.userBalance.isNotEmpty() }
        val offer = vm.state.value.freeCashOfferData!!
        assertTrue(vm.state.value.isFreeCashDialogVisible)
        val before = backend.server.balanceOf(backend.user.id)
        vm.claimFreeCashOffer(offer.freeCashId)
        backend.await { effects.any { it is UserHomeSideEffect.ShowToastSideEffect } }
        assertEquals(before + 10, backend.server.balanceOf(backend.user.id))
        backend.await { vm.state.value.freeCashOfferData == null }
        assertEquals(null, vm.state.value.freeCashOfferData)
    }

    @Test
    fun realtimeHostsNeedTheExperiment() {
        backend.server.createCreator("9000000770")
        val off = viewModel(experiment = 0)
        off.getRealtimeHostData()
        backend.settle()
        assertEquals(emptyList<Any>(), off.state.value.realItemList)
        val on = viewModel(experiment = 1)
        on.getRealtimeHostData()
        backend.await { on.state.value.realItemList.isNotEmpty() }
        assertEquals(1, on.state.value.realItemList.size)
    }
}
