/*
 * Checks that the low-balance recharge sheet's view model loads the wallet packs from the test
 * backend.
 */
package com.fendelor.payment

import com.fendelor.analytics.events.payments.AvailableCouponEventBridgeImply
import com.fendelor.data.local.payment.AvailableCouponLocal
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.payment.viewmodel.AvailableCouponViewModel
import com.fendelor.payment.viewmodel.RechargeBottomSheetViewModel
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class PaymentViewModelsTest {
    private val backend = PaymentBackend()

    /**
     * Stops the backend after each test; this class starts no Koin context.
     */
    @After
    fun tearDown() = backend.stop()

    @Test
    fun lowBalanceSheetLoadsThePacks() {
        val model = RechargeBottomSheetViewModel(backend.repository, quietAnalytics, rupeeFormatter)
        model.fetchWalletPacks(creatorId = 0, callRate = 10, userType = "CALL", source = "call")
        // A non-empty pack list means the fetch has finished.
        awaitUntil({ model.state.value }) { model.state.value.packList.isNotEmpty() }
        // The test expects exactly these four SKU codes, in this order.
        assertEquals(listOf("SKU_49", "SKU_99", "SKU_199", "SKU_499"), model.state.value.packList.map { it.skuCode })
    }

}
