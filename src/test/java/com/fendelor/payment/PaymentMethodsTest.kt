/*
 * Robolectric tests for the payment methods view model, driven by PaymentMethodAction calls and by
 * gateway events a test emits on an SdkSide. methodsModel starts Koin with the delegate over that
 * SdkSide, builds the view model on an in-memory Room database and the test backend, and lets it
 * begin collecting gateway events. tearDown stops Koin, so each test calls methodsModel exactly
 * once. withPhonePeShown loads the options for one SKU and then reports one installed UPI app so
 * that app is listed. Tests then select and pay, and read what the SdkSide was handed and which
 * orders the server holds.
 */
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
import com.fendelor.payment.utils.policies.UpiListPolicy
import com.fendelor.data.data.payment.SourceUpiApp
import com.fendelor.payment.viewmodel.PaymentMethodAction
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.galdafen.model.PaymentMethodType
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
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

    /**
     * A dynamic proxy: getCallState gets a fresh flow of a default CallManagerState, and every
     * other call returns null. The JVM turns that null into a NullPointerException for any method
     * with a primitive return type.
     */
    private val callManager = Proxy.newProxyInstance(UserCallManager::class.java.classLoader, arrayOf(UserCallManager::class.java)) { _, method, _ ->
        if (method.name == "getCallState") MutableStateFlow(CallManagerState()) else null
    } as UserCallManager

    @After
    fun tearDown() {
        // Pairs with the startKoin in methodsModel.
        stopKoin()
        backend.stop()
    }

    /** The payment methods' view model over the backend, its gateway events given by [sdk]. */
    private fun methodsModel(sdk: SdkSide, policy: UpiListPolicy = PaymentMethodUpiListPolicy()): UserPaymentMethodsViewModel {
        // Koin is started here rather than in the constructor, so the delegate can wrap the
        // SdkSide each test makes. Calling this twice in one test would start Koin twice.
        startKoin { modules(module { single<INewPaymentDelegate> { NewPaymentDelegateImply(backend.repository, sdk) } }) }
        val app = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets the database answer on the main looper, which the tests
        // idle.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val experiments = UserExperimentUseCase(RepoProvider.provideDatabaseRepo(db,
            RepoProvider.provideUserExperimentRepo(db.userExperiementDao(), db.userConfigDao())))
        val genericRepo = GenericRepoImpl(GenericApi(app, backend.client), AuthApi(app, backend.client), CFileLinkProvider())
        val model = UserPaymentMethodsViewModel(callManager, experiments, PaymentRuntimeStateInMemory(backend.dataStore), rupeeFormatter,
            policy, TimerRunner(), GlobalRecordsManager(backend.repository, backend.dataStore, rupeeFormatter),
            GenericUseCase(genericRepo), PaymentMethodsEventBridgeImply(quietAnalytics))
        // The gateway events are collected from the view model's start, before any order exists.
        Thread.sleep(200)
        // Runs whatever the construction posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        return model
    }

    /** Loads the options for SKU_99; the SDK, once up, reports PhonePe installed (the options' own sort has run by then). */
    private fun withPhonePeShown(sdk: SdkSide, model: UserPaymentMethodsViewModel) {
        model.performAction(PaymentMethodAction.GetPaymentOptions(skuCode = "SKU_99", analyticsRpcHit = "wallet", rechargeAmount = ""))
        // The wait ends once the loader state reads 1. The sleep after it gives the options' own
        // sort time to finish before the SDK's apps arrive, as the doc comment requires.
        awaitUntil({ model.state.value.newPaymentState }) { model.state.value.newPaymentState.loaderState == 1 }
        Thread.sleep(200)
        // tryEmit cannot suspend. The gateway's replay slot and buffer of eight take the event
        // even if nothing is collecting at that instant.
        sdk.gateway.tryEmit(NewPaymentDelegateCallBacks.UpiAppsReceived(arrayListOf(PaymentMethodType.UpiApp("PhonePe", "com.phonepe.app", true, true))))
        // Ends once the apps named by both the options and the SDK form a non-empty list.
        awaitUntil({ model.state.value.newPaymentState }) { model.state.value.newPaymentState.availableUpiApps.isNotEmpty() }
    }

    @Test
    fun choosingAnUpiAppAndPayingHandsThatAppTheOrder() {
        val sdk = SdkSide()
        val model = methodsModel(sdk)
        withPhonePeShown(sdk, model)
        // Index 0 is the only app listed.
        model.performAction(PaymentMethodAction.UpiAppItem(0))
        // Idling lets the selection reach the state before the button state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, model.state.value.newPaymentState.paymentButtonState)

        // validateAndSubmit is built from a snapshot of the state taken now, after the selection,
        // with processCardPayment as its submit step.
        model.performAction(PaymentMethodAction.validateAndSubmit(model.state.value, model::processCardPayment))
        awaitUntil({ model.state.value.newPaymentState }) { sdk.handed.isNotEmpty() }
        // single() fails unless the server holds exactly one order, so paying created only one.
        val order = backend.server.orders().single()
        // SdkSide.processOrder records "upi <package> <order id>", so this checks both the chosen
        // app and the order's id.
        assertEquals("upi com.phonepe.app ${order.oid}", sdk.handed.single())
    }

    /** A payment that ends pending gives the pay button back for the app still selected, so the person can pay again. */
    @Test
    fun aPendingUpiAppPaymentLeavesPayEnabled() {
        val sdk = SdkSide()
        val model = methodsModel(sdk)
        withPhonePeShown(sdk, model)
        model.performAction(PaymentMethodAction.UpiAppItem(0))
        model.performAction(PaymentMethodAction.validateAndSubmit(model.state.value, model::processCardPayment))
        awaitUntil({ model.state.value.newPaymentState }) { sdk.handed.isNotEmpty() }

        sdk.gateway.tryEmit(NewPaymentDelegateCallBacks.PaymentPending(""))
        // onPayCtaTapped going false is taken as the sign that the pending result was handled.
        awaitUntil({ model.state.value.newPaymentState }) { !model.state.value.newPaymentState.onPayCtaTapped }
        // Ten rounds of idling and 20 ms sleeps let any later state change land. A button disabled
        // after the first reset would still be caught.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(0, model.state.value.newPaymentState.paymentButtonState)
    }

    /**
     * The options' apps and the SDK's installed apps arrive apart, and each arrival sorts them: the apps shown are
     * those both name, even when the sort made before the SDK reported its apps ends last.
     */
    @Test
    fun installedUpiAppsStayWhenTheSortWithoutThemEndsLast() {
        val sdkSorted = CountDownLatch(1)
        val sorts = AtomicInteger()
        // Coordinates two sorts with a latch. The call without SDK apps waits for the call with
        // them, so the earlier sort is forced to finish second.
        val policy = object : UpiListPolicy {
            override fun filterAndSort(sourceList: List<SourceUpiApp>, juspayApps: List<PaymentMethodType.UpiApp>): List<PaymentMethodType.UpiApp> {
                // await gives up after two seconds even if the latch never opens, so a missing SDK
                // sort slows the test rather than hanging it. The extra 100 ms makes the waiting
                // sort return after the other.
                if (juspayApps.isEmpty()) sdkSorted.await(2, TimeUnit.SECONDS).also { Thread.sleep(100) } else sdkSorted.countDown()
                // Both calls return PaymentMethodUpiListPolicy's answer and count themselves.
                return PaymentMethodUpiListPolicy().filterAndSort(sourceList, juspayApps).also { sorts.incrementAndGet() }
            }
        }
        val sdk = SdkSide()
        val model = methodsModel(sdk, policy)
        model.performAction(PaymentMethodAction.GetPaymentOptions(skuCode = "SKU_99", analyticsRpcHit = "wallet", rechargeAmount = ""))
        awaitUntil({ model.state.value.newPaymentState }) { model.state.value.newPaymentState.loaderState == 1 }
        sdk.gateway.tryEmit(NewPaymentDelegateCallBacks.UpiAppsReceived(arrayListOf(PaymentMethodType.UpiApp("PhonePe", "com.phonepe.app", true, true))))
        // The options' sort, made with no SDK apps, blocks on the latch. The SDK's report of one
        // app starts a second sort that opens the latch and yields that app. The first sort then
        // wakes, sleeps 100 ms and yields an empty list last. Two counted sorts means both have
        // returned.
        awaitUntil({ sorts.get() }) { sorts.get() >= 2 }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The expected list is the result that includes the SDK's app, so the late empty result
        // must not overwrite it.
        assertEquals(listOf("com.phonepe.app"), model.state.value.newPaymentState.availableUpiApps.map { (it as PaymentMethodType.UpiApp).packageName })
    }
}
