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

    private val callManager = Proxy.newProxyInstance(UserCallManager::class.java.classLoader, arrayOf(UserCallManager::class.java)) { _, method, _ ->
        if (method.name == "getCallState") MutableStateFlow(CallManagerState()) else null
    } as UserCallManager

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun choosingAnUpiAppAndPayingHandsThatAppTheOrder() {
        val sdk = SdkSide()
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
        awaitUntil({ model.state.value.newPaymentState }) { model.state.value.newPaymentState.loaderState == 1 }
        // The SDK, once up, reports PhonePe installed; the options' own sort has run by then.
        Thread.sleep(200)
        sdk.gateway.tryEmit(NewPaymentDelegateCallBacks.UpiAppsReceived(arrayListOf(PaymentMethodType.UpiApp("PhonePe", "com.phonepe.app", true, true))))
        awaitUntil({ model.state.value.newPaymentState }) { model.state.value.newPaymentState.availableUpiApps.isNotEmpty() }
        model.performAction(PaymentMethodAction.UpiAppItem(0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, model.state.value.newPaymentState.paymentButtonState)

        model.performAction(PaymentMethodAction.validateAndSubmit(model.state.value, model::processCardPayment))
        awaitUntil({ model.state.value.newPaymentState }) { sdk.handed.isNotEmpty() }
        val order = backend.server.orders().single()
        assertEquals("upi com.phonepe.app ${order.oid}", sdk.handed.single())
    }
}
