/*
 * Sends one ledger screen impression analytics event, reading talktime, KYC status and redeemable
 * balance from the ViewModel's state as it is at the moment run is called. Nothing is tracked when
 * shouldTrack is false.
 */
package com.fendelor.payment.ledger

import com.fendelor.payment.viewmodel.HostTransactionViewModel

class LedgerImpressionTracker(
    private val shouldTrack: Boolean,
    private val viewModel: HostTransactionViewModel,
    private val pageSource: String,
) {
    suspend fun run() {
        if (!shouldTrack) return
        val state = viewModel.state
        // Any exception from building or sending the event, including the data store read, is
        // printed and swallowed so the calling coroutine carries on.
        try {
            viewModel.analyticManager.trackEvent(
                2,
                "ledger_screen_impression",
                mapOf(
                    "gender_selected" to "female",
                    "page_source" to pageSource,
                    "language_selected" to viewModel.dataStoreManager.getData(20, ""),
                    "total_talktime" to state.value.totalCallTimeInMinute.toString(),
                    "kyc_status" to HostTransactionViewModel.kycStatusKey(state.value.kycState),
                    "redeemable_balance" to state.value.redeemableBalance.toString(),
                ),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
