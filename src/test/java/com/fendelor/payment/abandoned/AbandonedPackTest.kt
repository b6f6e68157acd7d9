package com.fendelor.payment.abandoned

import com.fendelor.data.RechargePack
import com.fendelor.data.runtime.AbandonedUiAssetsStoreInMemory
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.payment.PaymentBackend
import com.fendelor.payment.awaitUntil
import com.fendelor.payment.paymentdelegate.INewJusPayEcManager
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateImply
import com.fendelor.payment.quietAnalytics
import com.fendelor.payment.rupeeFormatter
import com.fendelor.payment.utils.policies.PaymentMethodUpiListPolicy
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.galdafen.model.PaymentMethodType
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class AbandonedPackTest {
    private val backend = PaymentBackend()

    /** The UPI side of the SDK: reports the phone's UPI apps and notes each app payment it is handed. */
    private class UpiSdkSide : INewJusPayEcManager {
        val gateway = MutableSharedFlow<NewPaymentDelegateCallBacks>(replay = 1)
        val handed: MutableList<String> = Collections.synchronizedList(mutableListOf())
        override fun getEvents() = gateway
        override fun isSdkReady() = true
        override fun processOrder(packageName: String, orderId: String, clientAuthToken: String) { handed += "upi $packageName $orderId" }
        override fun sendPaymentRequest(customUpiId: String, orderId: String, clientAuthToken: String) = Unit
        override fun startSdkPayment(orderId: String, skuCode: String, paymentUrl: String, amount: String, buddyId: String) = Unit
        override fun startExpressCheckout(orderId: String, skuCode: String, customerId: String, phoneNumber: String, emailAddress: String,
            clientAuthToken: String, amount: String, isSandbox: Boolean, isRetry: Boolean) = Unit
        override fun onPaymentResponse(orderId: String, message: String) = Unit
        override fun dismiss() = Unit
        override fun disconnect() = Unit
        override fun reset() = Unit
        override fun terminate() = Unit
        override fun initiatePayment(json: String) = Unit
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun theLeftPackShowsItsPriceAndPayOpensTheFirstUpiAppOnTheStandInGateway() {
        val sdk = UpiSdkSide()
        startKoin { modules(module { single<INewPaymentDelegate> { NewPaymentDelegateImply(backend.repository, sdk) } }) }
        val app = RuntimeEnvironment.getApplication()
        val genericRepo = GenericRepoImpl(GenericApi(app, backend.client), AuthApi(app, backend.client), CFileLinkProvider())
        val model = AbandonedPackViewModel(quietAnalytics, AbandonedUiAssetsStoreInMemory(), genericRepo, rupeeFormatter,
            PaymentMethodUpiListPolicy(), GlobalRecordsManager(backend.repository, backend.dataStore, rupeeFormatter), TimerRunner())

        model.onAction(AbandonedPackAction.InitParams(RechargePack(skuCode = "SKU_99", price = "99", discountedPrice = "99", talkTime = "110", discountedTalkTime = "110"), "home"))
        awaitUntil({ model.state.value }) { model.state.value.newAbandonPaymentState.amountBeforeTax.isNotEmpty() }
        sdk.gateway.tryEmit(NewPaymentDelegateCallBacks.UpiAppsReceived(arrayListOf(
            PaymentMethodType.UpiApp("Paytm", "net.one97.paytm", false, true),
            PaymentMethodType.UpiApp("PhonePe", "com.phonepe.app", false, true))))
        awaitUntil({ model.state.value }) { model.state.value.newAbandonPaymentState.availableUpiApps.isNotEmpty() }
        val shown = model.state.value.newAbandonPaymentState
        assertEquals("₹99", shown.amountBeforeTax)
        // The server's order of apps wins, and the first is picked.
        assertEquals(listOf("com.phonepe.app", "net.one97.paytm"), shown.availableUpiApps.map { it.packageName })
        assertEquals(0, shown.selectedUpiAppIndex)

        model.onAction(AbandonedPackAction.PayClicked)
        awaitUntil({ sdk.handed }) { sdk.handed.isNotEmpty() }
        assertEquals("upi com.phonepe.app ${backend.server.orders().single().oid}", sdk.handed.single())
        assertEquals(PaymentButtonState.PAYING.state, model.state.value.newAbandonPaymentState.paymentButtonState)
    }
}
