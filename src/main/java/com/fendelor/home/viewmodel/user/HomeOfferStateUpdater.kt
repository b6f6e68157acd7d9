/*
 * Writes a home offer response into the nested showOnlineOnAppOpen part of UserHomeState and
 * always marks the initial dialog to be shown. Mode 0 replaces both the dialog offer and the
 * bottom-sheet offer and hides the bottom sheet. Other modes replace only the dialog offer, so the
 * bottom-sheet fields keep their earlier values. A null sub-response yields a null offer.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.local.home.toBestOffer
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenData
import com.fendelor.data.remote.home.HomeOfferResponse
import com.fendelor.data.state.UserHomeState

internal class HomeOfferStateUpdater(
    private val response: HomeOfferResponse,
    private val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val currentState = p1 as UserHomeState
            val currentOnlineOnAppOpen = currentState.showOnlineOnAppOpen
            currentState.copy(
                showOnlineOnAppOpen = currentOnlineOnAppOpen.copy(
                    initialDialogOfferResponse = response.dialogOfferResponse?.toBestOffer(),
                    bottomSheetOfferResponse = response.bottomSheetOfferResponse?.toBestOffer(),
                    showInitialDialogOffer = true,
                    showBottomSheetOffer = false,
                ),
            )
        }

        else -> {
            val currentState = p1 as UserHomeState
            val currentOnlineOnAppOpen = currentState.showOnlineOnAppOpen
            currentState.copy(
                showOnlineOnAppOpen = currentOnlineOnAppOpen.copy(
                    initialDialogOfferResponse = response.dialogOfferResponse?.toBestOffer(),
                    showInitialDialogOffer = true,
                ),
            )
        }
    }
}
