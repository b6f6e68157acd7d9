/*
 * Runs the express checkout handler with a Robolectric FragmentActivity and records each event
 * from its gateway flow into a shared list. Every test first initialises the checkout and waits
 * for the init-success event. It then sends one payload and polls the list until the expected
 * event type appears, before checking its contents.
 */
package com.galdafen.handler

import androidx.fragment.app.FragmentActivity
import com.fendelor.payment.awaitUntil
import com.fendelor.payment.juspay.JusPayPayloadCreator
import com.galdafen.callbacks.ExpressCheckoutCallbacks
import com.galdafen.callbacks.PaymentData
import com.galdafen.juspay.HyperServiceHolderManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ExpressCheckoutTest {
    /**
     * The collector runs on a Default-dispatcher thread, apart from the test thread that reads the
     * list.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    // read while the collector adds: iterations see a snapshot
    private val events = CopyOnWriteArrayList<ExpressCheckoutCallbacks>()

    private fun startedCheckout(): ExpressCheckout {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val checkout = ExpressCheckout(HyperServiceHolderManagerImpl { activity })
        scope.launch { checkout.paymentGatewayEvents.collect { events += it } }
        // The pause gives the launched collector time to start before init runs.
        Thread.sleep(100)
        checkout.init(JusPayPayloadCreator.createInitiatePayload("7"))
        // Payloads are sent only after init has reported success.
        awaitUntil { ExpressCheckoutCallbacks.EcInitSuccess(true) in events }
        return checkout
    }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun cardPaymentThroughTheUnpaidStandInEndsPendingNotCharged() {
        val checkout = startedCheckout()
        // A card transaction must stop at a pending status here and never produce a success event.
        checkout.processJuspaySDKPayload(JusPayPayloadCreator.createCardTxnPayload("ORD1", "jp-token",
            "4111111111111111", "12", "30", "123", "VISA", false, false, ""))
        awaitUntil { events.any { it is ExpressCheckoutCallbacks.Pending } }
        // The first pending event must carry exactly this status.
        assertEquals(ExpressCheckoutCallbacks.Pending("PENDING_VBV"), events.first { it is ExpressCheckoutCallbacks.Pending })
        assertTrue(events.none { it is ExpressCheckoutCallbacks.Success })
    }

    @Test
    fun cardBinLookupGivesTheScheme() {
        val checkout = startedCheckout()
        // A six-digit prefix is enough for the lookup. The answer arrives as card info data whose
        // brand is checked.
        checkout.processJuspaySDKPayload(JusPayPayloadCreator.createCardInfoPayload("411111", "jp-token"))
        awaitUntil { events.any { it is ExpressCheckoutCallbacks.PaymentDataReceived } }
        val data = (events.first { it is ExpressCheckoutCallbacks.PaymentDataReceived } as ExpressCheckoutCallbacks.PaymentDataReceived).data
        assertEquals("VISA", (data as PaymentData.CardInfoData).cardInfo?.brand)
    }
}
