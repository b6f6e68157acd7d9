package com.fendelor.payment

import androidx.room.Room
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.payments.PaymentMethodsEventBridgeImply
import com.fendelor.data.runtime.PaymentRuntimeStateInMemory
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.database.dao.base.AppDatabase
import com.fendelor.domain.di.RepoProvider
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateImply
import com.fendelor.payment.utils.policies.PaymentMethodUpiListPolicy
import com.fendelor.payment.viewmodel.PaymentMethodAction
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.galdafen.model.PaymentMethodType
import java.lang.reflect.Proxy
import java.util.Collections
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class PaymentMethodsTest {
    private val backend = PaymentBackend()

    /** The SDK side: once the session starts it reports PhonePe installed, and notes each app payment it is handed. */
    private class UpiSdkSide : com.fendelor.payment.paymentdelegate.INewJusPayEcManager {
        val gateway = MutableSharedFlow<NewPaymentDelegateCallBacks>(extraBufferCapacity = 8)
        val handed: MutableList<String> = Collections.synchronizedList(mutableListOf())
        override fun getEvents() = gateway
        override fun isSdkReady() = true
        override fun initiatePayment(json: String) {
            gateway.tryEmit(NewPaymentDelegateCallBacks.UpiAppsReceived(arrayListOf(PaymentMethodType.UpiApp("PhonePe", "com.phonepe.app", true, true))))
        }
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
    }

    private val callManager = Proxy.newProxyInstance(UserCallManager::class.java.classLoader, arrayOf(UserCallManager::class.java)) { _, method, _ ->
        if (method.name == "getCallState") MutableStateFlow(CallManagerState()) else null
    } as UserCallManager

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun choosingAnUpiAppAndPayingHandsThatAppTheOrder() {
        val sdk = UpiSdkSide()
        startKoin { modules(module { single<INewPaymentDelegate> { NewPaymentDelegateImply(backend.repository, sdk) } }) }
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val experiments = UserExperimentUseCase(RepoProvider.provideDatabaseRepo(db,
            RepoProvider.provideUserExperimentRepo(db.userExperiementDao(), db.userConfigDao())))
        val genericRepo = GenericRepoImpl(GenericApi(app, backend.client), AuthApi(app, backend.client), CFileLinkProvider())
        val model = UserPaymentMethodsViewModel(callManager, experiments, PaymentRuntimeStateInMemory(backend.dataStore), rupeeFormatter,
            PaymentMethodUpiListPolicy(), TimerRunner(), GlobalRecordsManager(backend.repository, backend.dataStore, rupeeFormatter),
            GenericUseCase(genericRepo), PaymentMethodsEventBridgeImply(quietAnalytics))
        // The gateway events are collected from the view model's start, before any order exists.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        model.performAction(PaymentMethodAction.GetPaymentOptions(skuCode = "SKU_99", analyticsRpcHit = "wallet", rechargeAmount = ""))
        awaitMain { model.state.value.newPaymentState.availableUpiApps.isNotEmpty() }
        model.performAction(PaymentMethodAction.UpiAppItem(0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, model.state.value.newPaymentState.paymentButtonState)

        model.performAction(PaymentMethodAction.validateAndSubmit(model.state.value, model::processCardPayment))
        awaitMain { sdk.handed.isNotEmpty() }
        val order = backend.server.orders().single()
        assertEquals("upi com.phonepe.app ${order.oid}", sdk.handed.single())
    }
}
