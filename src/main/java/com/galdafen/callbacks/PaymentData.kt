/*
 * Sealed set of payment data results, each case wrapping one kind of list or lookup, so a `when`
 * over PaymentData can cover every case without an else branch.
 */
package com.galdafen.callbacks

import com.galdafen.model.CardBinInfo
import com.galdafen.model.PaymentMethodType

sealed class PaymentData {
    data class PaymentMethods(
        val paymentMethods: List<String>,
        val netBankingList: List<PaymentMethodType.NetBanking>
    ) : PaymentData()

    data class UpiApps(val apps: List<PaymentMethodType.UpiApp>) : PaymentData()
    data class Wallets(val wallets: List<PaymentMethodType.Wallet>) : PaymentData()
    data class SavedCards(val savedCards: List<PaymentMethodType.SavedCard>) : PaymentData()

    /**
     * cardInfo is nullable, so this case can arrive with no card details and receivers must handle
     * null.
     */
    data class CardInfoData(val cardInfo: CardBinInfo?) : PaymentData()

    data class OutageApps(val outageMethods: List<String>) : PaymentData()
}
