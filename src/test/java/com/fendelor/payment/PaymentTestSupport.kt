package com.fendelor.payment

import android.os.Looper
import com.fendelor.payment.paymentdelegate.INewJusPayEcManager
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf

/** Runs the main looper and waits (up to 60 s) until [done] holds; [seen] tells what was there instead. */
fun awaitUntil(seen: () -> Any? = { null }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out; saw ${seen()}" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * The SDK side as the delegate drives it, once the SDK is up: sends the events a test puts on [gateway], runs
 * [onInitiate] when the delegate starts a session, and notes each payment it is handed.
 */
class SdkSide(
    val gateway: MutableSharedFlow<NewPaymentDelegateCallBacks> = MutableSharedFlow(replay = 1, extraBufferCapacity = 8),
    private val onInitiate: SdkSide.() -> Unit = {},
) : INewJusPayEcManager {
    val handed: MutableList<String> = CopyOnWriteArrayList(mutableListOf())
    override fun getEvents(): SharedFlow<NewPaymentDelegateCallBacks> = gateway
    override fun isSdkReady() = true
    override fun processOrder(packageName: String, orderId: String, clientAuthToken: String) { handed += "upi $packageName $orderId" }
    override fun sendPaymentRequest(customUpiId: String, orderId: String, clientAuthToken: String) { handed += "collect $customUpiId $orderId" }
    override fun startSdkPayment(orderId: String, skuCode: String, paymentUrl: String, amount: String, buddyId: String) = Unit
    override fun startExpressCheckout(orderId: String, skuCode: String, customerId: String, phoneNumber: String, emailAddress: String,
        clientAuthToken: String, amount: String, isSandbox: Boolean, isRetry: Boolean) = Unit
    override fun onPaymentResponse(orderId: String, message: String) = Unit
    override fun dismiss() = Unit
    override fun disconnect() = Unit
    override fun reset() = Unit
    override fun terminate() = Unit
    override fun initiatePayment(json: String) = onInitiate()
}
