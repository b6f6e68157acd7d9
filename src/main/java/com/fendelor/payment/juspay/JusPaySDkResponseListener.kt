/*
 * Callback interface for Juspay results; every method has an empty default, so implementers
 * override only what they need.
 */
package com.fendelor.payment.juspay

import com.fendelor.data.data.payment.CardBinInfo

interface JusPaySDkResponseListener {
    fun onUpiAppsReceived(upiApps: ArrayList<*>) = Unit
    fun onSavedCardsReceived(savedCards: ArrayList<*>) = Unit
    fun onCardBinInfo(info: CardBinInfo?) = Unit
}
