/*
 * A Robolectric test of the add-card view model paying a new card end to end.
 * AddNewCardScreenEffect starts the screen, the card number, expiry and CVV go in through the view
 * model's change handlers, and the save-card decision sheet is answered. CardSdkSide is the
 * gateway the delegate sees: it answers the card-info call by emitting CardInfoData and records
 * each card checkout it is handed. The test then emits a pending result and reads the side effects
 * collected on its own scope to check which status screen opens. Koin is started inside the test
 * and stopped in tearDown along with the scope and the backend.
 */
package com.fendelor.payment

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.fendelor.analytics.events.payments.AddNewCardEventBridgeImply
import com.galdafen.model.CardBinInfo
import com.fendelor.data.data.payment.HostLedgerEntryFormatted
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.pagingSource.HostLedgerPagingSource
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.payment.paymentdelegate.INewJusPayEcManager
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateImply
import com.fendelor.payment.viewmodel.AddNewCardViewModel
import com.fendelor.payment.viewmodel.HostPayoutsMapFlow
import com.fendelor.payment.wallet.AddNewCardScreenEffect
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class PaymentScreensTest {
    private val backend = PaymentBackend()
    /**
     * Without a SupervisorJob, a failure in the side-effect collector cancels this whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /** The card side of the SDK: answers a BIN lookup with a Visa credit card and notes each card payment it is handed. */
    private class CardSdkSide : INewJusPayEcManager {
        // There is no replay, so an event emitted while nothing collects is dropped. SdkSide's
        // gateway, by contrast, replays its last event.
        val gateway = MutableSharedFlow<NewPaymentDelegateCallBacks>(extraBufferCapacity = 8)
        val handed: MutableList<String> = CopyOnWriteArrayList(mutableListOf())
        override fun getEvents() = gateway
        override fun isSdkReady() = true
        // Answers every response call with CardInfoData whose first field is the first six
        // characters of orderId; the other fields are fixed.
        override fun onPaymentResponse(orderId: String, message: String) {
            gateway.tryEmit(NewPaymentDelegateCallBacks.CardInfoData(
                CardBinInfo(orderId.take(6), "CREDIT", true, false, false, "CREDIT", "IN", "", "VISA", "HDFC")))
        }
        // Records the orderId and customerId arguments. The test expects customerId to carry the
        // card's digits without spaces.
        override fun startExpressCheckout(orderId: String, skuCode: String, customerId: String, phoneNumber: String, emailAddress: String,
            clientAuthToken: String, amount: String, isSandbox: Boolean, isRetry: Boolean) { handed += "card $orderId $customerId" }
        override fun processOrder(packageName: String, orderId: String, clientAuthToken: String) = Unit
        override fun sendPaymentRequest(customUpiId: String, orderId: String, clientAuthToken: String) = Unit
        override fun startSdkPayment(orderId: String, skuCode: String, paymentUrl: String, amount: String, buddyId: String) = Unit
        override fun dismiss() = Unit
        override fun disconnect() = Unit
        override fun reset() = Unit
        override fun terminate() = Unit
        override fun initiatePayment(json: String) = Unit
    }

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
        backend.stop()
    }

    @Test
    fun aNewCardPaidFromTheAddCardScreenLeavesTheOrderPendingOnTheStandInGateway() {
        val sdk = CardSdkSide()
        startKoin { modules(module { single<INewPaymentDelegate> { NewPaymentDelegateImply(backend.repository, sdk) } }) }
        val app = RuntimeEnvironment.getApplication()
        val genericRepo = GenericRepoImpl(GenericApi(app, backend.client), AuthApi(app, backend.client), CFileLinkProvider())
        val model = AddNewCardViewModel(quietAnalytics, genericRepo, rupeeFormatter,
            GlobalRecordsManager(backend.repository, backend.dataStore, rupeeFormatter), AddNewCardEventBridgeImply(quietAnalytics))
        val effects = CopyOnWriteArrayList(mutableListOf<BaseSideEffect>())
        // Collecting from the start catches effects the view model emits later. The list is
        // copy-on-write because this collector adds to it while the test reads.
        scope.launch { model.sideEffectFlow.collect { effects += it } }

        // Constructing the screen effect starts the screen's loading; the wait below ends once
        // loadingState reads 1.
        AddNewCardScreenEffect(model, "SKU_99", "wallet", "99", "99", "99", "110", false, false, null)
        awaitUntil({ model.state.value }) { model.state.value.loadingState == 1 }
        // A number pasted whole asks for the brand at once.
        model.onCardNumberChanged("4111 1111 1111 1111", false)
        // Non-null card info means the call reached CardSdkSide and its emitted CardInfoData came
        // back into the state.
        awaitUntil({ model.state.value }) { model.state.value.cardBinInfo != null }
        model.onExpiryDateChanged("12/39")
        // A short CVV's error goes once the CVV is fixed.
        model.onCvvChanged("12")
        model.onPayClicked()
        // This is the message expected for a two-digit CVV.
        awaitUntil({ model.state.value }) { model.state.value.cvvError == "Enter a valid CVV" }
        model.onCvvChanged("123")
        // Fixing the CVV is expected to set the button state to 0 and clear the error.
        awaitUntil({ model.state.value }) { model.state.value.paymentButtonState == 0 }
        assertNull(model.state.value.cvvError)

        // Without save-card ticked, pay asks first; "not now" pays without saving the card.
        model.onPayClicked()
        // With save-card unticked, pay opens the decision sheet instead of paying.
        awaitUntil({ model.state.value }) { model.state.value.showDecisionSheet }
        model.onPayWithoutSaving()
        awaitUntil({ sdk.handed }) { sdk.handed.isNotEmpty() }
        // Exactly one order exists, and the checkout was handed that order's id.
        val order = backend.server.orders().single()
        assertEquals("card ${order.oid} 4111111111111111", sdk.handed.single())

        // The stand-in gateway leaves the order unpaid, so the result the screen opens is pending (2).
        sdk.gateway.tryEmit(NewPaymentDelegateCallBacks.PaymentPending("pending"))
        // ShowPaymentStatus arrives through the collector started above.
        awaitUntil({ effects }) { effects.any { it is PaymentSideEffect.ShowPaymentStatus } }
        assertEquals(2, effects.filterIsInstance<PaymentSideEffect.ShowPaymentStatus>().single().paymentStatus)
    }

}
