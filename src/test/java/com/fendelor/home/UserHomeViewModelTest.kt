/*
 * Builds a UserHomeViewModel wired to the HomeBackend's app, HTTP client, data store and
 * repositories, varying only the experiment value, and checks the real-time host list. With
 * experiment 0 the list stays empty; with experiment 1 it holds the one creator the server has.
 * Each test builds its own view models through viewModel(), and the backend is stopped after every
 * test.
 */
package com.fendelor.home

import com.fendelor.analytics.manager.ADIdManager
import com.fendelor.analytics.manager.MixPanelManager
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.commonui.utility.DataStoreUtil
import com.fendelor.data.format.CurrencyFormatterImpl
import com.fendelor.data.runtime.AbandonedUiAssetsStoreInMemory
import com.fendelor.data.runtime.PaymentRuntimeStateInMemory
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user home view model against the stand-in: real-time hosts follow their experiment (the rest runs from the app's start in UserHomeFromStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class UserHomeViewModelTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own backend and
     * server.
     */
    private val backend = HomeBackend()

    @After
    fun tearDown() = backend.stop()

    /**
     * payments and runtime are shared with GlobalRecordsManager and with the view model, so both
     * read the same payment state; formatter is built on that same runtime.
     */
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
    fun realtimeHostsNeedTheExperiment() {
        backend.server.createCreator("9000000770")
        val off = viewModel(experiment = 0)
        // The list is checked only after backend.settle(), not straight after the call, so an
        // empty list comes from the experiment and not from an unfinished fetch.
        off.getRealtimeHostData()
        backend.settle()
        assertEquals(emptyList<Any>(), off.state.value.realItemList)
        val on = viewModel(experiment = 1)
        on.getRealtimeHostData()
        // Waiting for a non-empty list, then asserting size 1, matches the single creator made at
        // the start of this test.
        backend.await { on.state.value.realItemList.isNotEmpty() }
        assertEquals(1, on.state.value.realItemList.size)
    }
}
