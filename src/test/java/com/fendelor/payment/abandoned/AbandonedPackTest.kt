/*
 * Drives the abandoned-pack view model from InitParams to a Pay click on the SdkSide gateway.
 * Every test builds the model through leftPackModel, which registers the payment delegate in Koin.
 * The model is built on a GenericRepoImpl and a GlobalRecordsManager that share the backend's
 * client and data store. leftPackModel returns only once the price has loaded. UPI apps are fed in
 * by emitting on sdk.gateway. What the SdkSide was handed, and the orders the backend server
 * recorded, are then checked. Koin has to be stopped after each test, because the next test starts
 * it again.
 */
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
import com.fendelor.payment.SdkSide
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateImply
import com.fendelor.payment.quietAnalytics
import com.fendelor.payment.rupeeFormatter
import com.fendelor.payment.utils.policies.PaymentMethodUpiListPolicy
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.galdafen.model.PaymentMethodType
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

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class AbandonedPackTest {
    private val backend = PaymentBackend()

    @After
    fun tearDown() {
        // Koin is stopped first: each test calls startKoin in leftPackModel, and starting it while
        // a previous context is still running throws.
        stopKoin()
        backend.stop()
    }

    /** The abandoned pack's view model on the stand-in gateway [sdk], once SKU_99 (₹99) is loaded. */
    private fun leftPackModel(sdk: SdkSide): AbandonedPackViewModel {
        // The delegate is not a constructor argument of the view model, so it is supplied through
        // Koin as a single, built on the backend repository and the given sdk.
        startKoin { modules(module { single<INewPaymentDelegate> { NewPaymentDelegateImply(backend.repository, sdk) } }) }
        val app = RuntimeEnvironment.getApplication()
        val genericRepo = GenericRepoImpl(GenericApi(app, backend.client), AuthApi(app, backend.client), CFileLinkProvider())
        val model = AbandonedPackViewModel(quietAnalytics, AbandonedUiAssetsStoreInMemory(), genericRepo, rupeeFormatter,
            PaymentMethodUpiListPolicy(), GlobalRecordsManager(backend.repository, backend.dataStore, rupeeFormatter), TimerRunner())

        // "home" is the page source; InitParams starts loading the pack's payment details.
        model.onAction(AbandonedPackAction.InitParams(RechargePack(skuCode = "SKU_99", price = "99", discountedPrice = "99", talkTime = "110", discountedTalkTime = "110"), "home"))
        // An empty amountBeforeTax means the pack's price has not loaded yet, so this is the
        // readiness signal for every test.
        awaitUntil({ model.state.value }) { model.state.value.newAbandonPaymentState.amountBeforeTax.isNotEmpty() }
        return model
    }

    @Test
    fun theLeftPackShowsItsPriceAndPayOpensTheFirstUpiAppOnTheStandInGateway() {
        val sdk = SdkSide()
        val model = leftPackModel(sdk)
        // tryEmit on the gateway plays the delegate callback that reports the phone's UPI apps,
        // here Paytm before PhonePe.
        sdk.gateway.tryEmit(NewPaymentDelegateCallBacks.UpiAppsReceived(arrayListOf(
            PaymentMethodType.UpiApp("Paytm", "net.one97.paytm", false, true),
            PaymentMethodType.UpiApp("PhonePe", "com.phonepe.app", false, true))))
        // The apps arrive asynchronously after the emit, so the assertions wait for a non-empty
        // list.
        awaitUntil({ model.state.value }) { model.state.value.newAbandonPaymentState.availableUpiApps.isNotEmpty() }
        val shown = model.state.value.newAbandonPaymentState
        assertEquals("₹99", shown.amountBeforeTax)
        // The server's order of apps wins, and the first is picked.
        assertEquals(listOf("com.phonepe.app", "net.one97.paytm"), shown.availableUpiApps.map { it.packageName })
        assertEquals(0, shown.selectedUpiAppIndex)

        model.onAction(AbandonedPackAction.PayClicked)
        // sdk.handed collects what the pay flow passes to the SdkSide; the test waits for the
        // first entry.
        awaitUntil({ sdk.handed }) { sdk.handed.isNotEmpty() }
        // The entry joins the method, the app's package and the order id, in that order. Reading
        // the id with single() also asserts that the Pay click created exactly one order on the
        // server.
        assertEquals("upi com.phonepe.app ${backend.server.orders().single().oid}", sdk.handed.single())
        // After handing off, the button shows PAYING until the gateway answers.
        assertEquals(PaymentButtonState.PAYING.state, model.state.value.newAbandonPaymentState.paymentButtonState)
    }

    @Test
    fun payWithNoUpiAppOnThePhoneLeavesThePayButtonReady() {
        // Nothing is emitted on this gateway, so availableUpiApps stays empty when Pay is clicked.
        val model = leftPackModel(SdkSide())
        // No UPI app is installed and the server offers QR, so there is no app to pay with.
        model.onAction(AbandonedPackAction.PayClicked)
        // The test passes once the button is back at IDLE, and fails if awaitUntil gives up first.
        awaitUntil({ model.state.value.newAbandonPaymentState }) {
            model.state.value.newAbandonPaymentState.paymentButtonState == PaymentButtonState.IDLE.state
        }
    }
}
