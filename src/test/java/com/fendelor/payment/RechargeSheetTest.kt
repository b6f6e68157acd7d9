/*
 * Checks the single side effect that the low-balance sheet's view model emits when its Recharge
 * click action runs. Each test builds the view model on a fresh PaymentBackend repository and
 * stops that backend afterwards. clickRecharge subscribes to the side-effect flow before the click
 * and returns the only effect seen. The positive test must select a pack and set the page source,
 * and wait for both to reach state, before the click.
 */
package com.fendelor.payment

import com.fendelor.data.RechargePack
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.payment.recharge.RechargeClickAction
import com.fendelor.payment.viewmodel.RechargeBottomSheetViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The low-balance sheet's Recharge button: a picked pack opens payment methods, none shows a toast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class RechargeSheetTest {
    private val backend = PaymentBackend()
    /**
     * A new view model per test instance, so a pack selected in one test never leaks into the
     * other.
     */
    private val model = RechargeBottomSheetViewModel(backend.repository, quietAnalytics, rupeeFormatter)

    @After
    fun tearDown() = backend.stop()

    private fun clickRecharge(): PaymentSideEffect {
        val seen = mutableListOf<PaymentSideEffect>()
        // With Unconfined, launch runs the collector on the calling thread up to its first
        // suspension, so it is subscribed before the click below fires.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { model.sideEffectFlow.collect { seen += it } }
        RechargeClickAction(model, 10, 7, "random")()
        // Waits for the first effect rather than a fixed delay, because the click may emit
        // asynchronously.
        awaitUntil({ seen }) { seen.isNotEmpty() }
        scope.cancel()
        // single() fails if the click produced two effects, so this also asserts exactly one
        // emission.
        return seen.single()
    }

    @Test
    fun aPickedPackOpensPaymentMethodsAsARandomCall() {
        val pack = RechargePack(skuCode = "SKU_99", price = "99", discountedPrice = "99", talkTime = "10", discountedTalkTime = "10")
        model.onPackSelected(1, pack)
        model.updateState { it.copy(pageSource = "random") }
        // onPackSelected and updateState may apply asynchronously, so the click waits until both
        // the pack and the source are visible in state.
        awaitUntil({ model.state.value }) { model.state.value.selectedPack == pack && model.state.value.pageSource == "random" }
        val effect = clickRecharge() as PaymentSideEffect.NavigateToUserPaymentMethodScreen
        // The page source "random" is sent on as "random_call", and the SKU is passed through
        // unchanged.
        assertEquals("SKU_99" to "random_call", effect.skuCode to effect.pageSource)
        assertTrue(effect.rechargePackString!!.contains("SKU_99"))
    }

    @Test
    fun noPackPickedOnlyShowsAToast() {
        assertEquals(PaymentSideEffect.ShowToastSideEffect("No pack selected"), clickRecharge())
    }
}
