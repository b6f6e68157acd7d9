/*
 * Lists the events the abandoned-pack screen can send. Setup and refresh carry the recharge pack
 * with its analytics source, UPI app selection carries an index, and the other button and payment
 * actions carry no data.
 */
package com.fendelor.payment.abandoned

import com.fendelor.data.RechargePack

sealed class AbandonedPackAction {
    data object OnQRPay : AbandonedPackAction()
    data class RefreshOnInternetConnected(
        val pack: RechargePack,
        val source: String
    ) : AbandonedPackAction()
    data object OnAddNewCard : AbandonedPackAction()
    data class InitParams(val pack: RechargePack, val source: String) :
        AbandonedPackAction()

    data object BackClicked : AbandonedPackAction()
    data object SkipClicked : AbandonedPackAction()
    data class UpiAppSelected(val index: Int) : AbandonedPackAction()
    data object AddUpiClicked : AbandonedPackAction()
    data object PayClicked : AbandonedPackAction()
}
