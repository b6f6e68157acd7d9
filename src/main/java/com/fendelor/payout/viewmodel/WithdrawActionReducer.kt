/*
 * Kind 0 opens the UPI-not-linked dialog. Any other kind loads the screen's ReadArguments into a
 * WithdrawMoneyState. The action must match its kind's subtype or the cast throws.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel.WithdrawMoneyState
import com.fendelor.utilities.extension.formatRupees

class WithdrawActionReducer(private val action: WithdrawMoneyAction, private val kind: Int) : (Any) -> Any {
    override fun invoke(state: Any): Any {
        val st = state as WithdrawMoneyState
        return when (kind) {
            0 -> {
                // This cast reads no field; it only makes a mismatched action throw.
                action as WithdrawMoneyAction.ShowUpiNotLinkedDialog
                st.copy(showUpiNotLinkedDialog = true)
            }
            else -> {
                val a = action as WithdrawMoneyAction.ReadArguments
                val bal = a.redeemableBalance
                st.copy(
                    availableBalance = bal ?: 0.0,
                    availableBalanceString = "Avl. balance: ${bal.formatRupees()}",
                    source = a.source,
                    kycStatus = a.kycStatus,
                    totalTalktime = a.totalTalktime,
                )
            }
        }
    }
}
