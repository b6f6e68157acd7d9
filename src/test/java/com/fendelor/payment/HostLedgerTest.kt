package com.fendelor.payment

import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.data.data.payment.HostLedgerEntryFormatted
import com.fendelor.data.data.payment.LedgerIdToShow
import com.fendelor.domain.apiService.call.CallApiFresh
import com.fendelor.domain.apiService.home.HomeApi
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.HomeRepoImpl
import com.fendelor.domain.repository.impl.PayoutRepoImpl
import com.fendelor.domain.repository.impl.call.CallFreshDeskRepoImpl
import com.fendelor.domain.useCase.freshdesk.FreshDeskUseCase
import com.fendelor.payment.viewmodel.HostTransactionViewModel
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class HostLedgerTest {
    private val backend = PaymentBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun callsTabListsTheHostsCallEarnings() {
        val app = RuntimeEnvironment.getApplication()
        synchronized(backend.server.store) {
            backend.server.store.addLedger(backend.user, "HOST", "CREDIT", "Call with Ravi", "25.00", "CALL", callId = 7)
            backend.server.store.addLedger(backend.user, "HOST", "CREDIT", "Chat with Ravi", "5.00", "CHAT", chatId = "c1")
        }
        val support = FreshDeskManager(app, backend.dataStore,
            FreshDeskUseCase(CallFreshDeskRepoImpl(CallApiFresh(app, backend.client))), CFileLinkProvider())
        val model = HostTransactionViewModel(app, backend.repository, support, backend.dataStore,
            HomeRepoImpl(HomeApi(app, backend.client)), PayoutRepoImpl(PaymentApi(app, backend.client)), quietAnalytics)
        val presenter = object : PagingDataPresenter<HostLedgerEntryFormatted>(Dispatchers.Unconfined) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<HostLedgerEntryFormatted>) = Unit
        }
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { presenter.collectFrom(model.getHostLedgerFlow("CALL").first()) }
        awaitUntil({ presenter.snapshot() }) { presenter.snapshot().items.isNotEmpty() }
        scope.cancel()
        val entries = presenter.snapshot().items
        assertEquals(listOf("Call with Ravi" to LedgerIdToShow.CallId("7")), entries.map { it.title to it.idToShow })
    }
}
