package com.fendelor.payment

import com.fendelor.data.data.payment.ValidateTransactionResponse
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.payment.paymentdelegate.INewJusPayEcManager
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateImply
import com.fendelor.payment.paymentdelegate.model.InitialisePayment
import com.fendelor.payment.paymentdelegate.model.PaymentMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class PayForPackTest {
    private val backend = PaymentBackend()
    private val scope = CoroutineScope(Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
        backend.stop()
    }

    private fun NewPaymentDelegateImply.events(): MutableList<NewPaymentDelegateCallBacks> {
        val seen = Collections.synchronizedList(mutableListOf<NewPaymentDelegateCallBacks>())
        scope.launch { getPaymentEvents().collect { seen += it } }
        Thread.sleep(100)
        return seen
    }

    @Test
    fun payingByUpiAppCreatesAnOrderThatStaysPendingUntilPaid() = runBlocking {
        val sdk = SdkSide()
        val delegate = NewPaymentDelegateImply(backend.repository, sdk)
        val events = delegate.events()
        delegate.initialisePayment(InitialisePayment("SKU_99", "wallet", null, false, null))
        awaitUntil({ events }) { events.any { it is NewPaymentDelegateCallBacks.Ready } }

        delegate.selectMethod(PaymentMethod.UpiIntent("com.phonepe.app"))
        awaitUntil { sdk.handed.isNotEmpty() }
        val order = backend.server.orders().single()
        assertEquals("upi com.phonepe.app ${order.oid}", sdk.handed.single())

        // The stand-ins leave the order unpaid: the status the app reads back is pending, not success.
        val pending = delegate.fetchPaymentStatus().getOrThrow() as ValidateTransactionResponse
        assertEquals("INITIATED", pending.status)

        backend.server.markPaid(order.oid)
        val paid = delegate.fetchPaymentStatus().getOrThrow() as ValidateTransactionResponse
        assertEquals("COMPLETED", paid.status)
        assertEquals(110L, backend.server.balanceOf(backend.user.id))
    }

    @Test
    fun couponIdReachesThePriceTheServerQuotes() {
        val delegate = NewPaymentDelegateImply(backend.repository, SdkSide())
        val events = delegate.events()
        delegate.initialisePayment(InitialisePayment("SKU_199", "coupon", null, false, "BIG20"))
        awaitUntil({ events }) { events.any { it is NewPaymentDelegateCallBacks.Ready } }
        val quote = events.filterIsInstance<NewPaymentDelegateCallBacks.Ready>().single().paymentInitResponse
        assertEquals("39.80", quote.discountAmount)
        assertTrue(quote.couponComponents?.bestCoupon?.couponId == "BIG20")
    }
}
