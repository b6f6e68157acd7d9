/*
 * Holds the payout ledger screen's TransactionsState and turns ledger actions into analytics
 * events. Only the ReadArguments action is acted on here. It sends a payout_action event whose
 * wallet_balance is read from the current state at call time, so the reported value depends on
 * what the state holds when the action arrives.
 */
package com.fendelor.payment.viewmodel

import android.content.Context
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class HostPayoutLedgerViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val paymentRepository: PaymentRepository,
    val freshDeskManager: FreshDeskManager,
    val analyticManager: AnalyticManager,
    val dataStoreManager: DataStoreManager
) : BaseViewModel<TransactionsState, TransactionsSideEffect>() {

    /**
     * Starts from a default TransactionsState, and logPayoutAction reads redeemableBalance from
     * the current state, which begins as this value.
     */
    override fun createInitialState(): TransactionsState {
        return TransactionsState()
    }

    /** The payout screen reads its arguments through the ledger actions; other actions are its own. */
    fun handleAction(action: HostLedgerAction) {
        // Every other HostLedgerAction subtype passes through with no effect.
        if (action is HostLedgerAction.ReadArguments) logPayoutAction("read_arguments")
    }

    fun logPayoutAction(action: String) {
        analyticManager.trackEvent(
            2,
            "payout_action",
            mapOf(
                "gender_selected" to "female",
                "page_source" to "source_host_ledger",
                "wallet_balance" to currentState.redeemableBalance.toString(),
                "action" to action,
                "ledger_id" to ""
            )
        )
    }

}
