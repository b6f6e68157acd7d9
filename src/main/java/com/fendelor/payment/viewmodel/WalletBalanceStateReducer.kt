/*
 * Builds the withdrawal view of TransactionsState from a wallet balance response and a minimum
 * withdraw amount, including a short rupee label for that minimum.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.data.payment.WalletBalanceResponse
import java.text.DecimalFormat

class WalletBalanceStateReducer(
    private val response: WalletBalanceResponse,
    private val amount: Double
) : (TransactionsState) -> TransactionsState {
    /**
     * A null or non-numeric balance string becomes 0, and isWithdrawDisabled is 1 unless
     * isWithdrawEnabled is exactly true.
     */
    override fun invoke(state: TransactionsState): TransactionsState = state.copy(
        availableBalance = response.balance?.toLongOrNull() ?: 0L,
        minAmountForWithdraw = amount,
        formattedMinWithdrawAmount = try {
            // Picks the largest unit the amount reaches and shows up to two decimals: 250000 gives
            // ₹2.5 L, 1500 gives ₹1.5 K, and 100000 gives ₹1 L.
            when {
                amount >= 10_000_000 -> "₹" + DecimalFormat("#.##").format(amount / 10_000_000) + " Cr"
                amount >= 100_000 -> "₹" + DecimalFormat("#.##").format(amount / 100_000) + " L"
                amount >= 1_000 -> "₹" + DecimalFormat("#.##").format(amount / 1_000) + " K"
                else -> "₹" + DecimalFormat("#.##").format(amount)
            }
        } catch (e: Exception) {
            ""
        },
        isWithdrawDisabled = if (response.isWithdrawEnabled != true) 1 else 0,
        withdrawDisabledMessage = response.withdrawalDisabledMessage
            ?: "Withdrawals are disabled"
    )
}
