/*
 * Applies one payload to a view-model state by returning a data-class copy, with branch choosing
 * both the payload type and the state type. Branches 0 to 2 update the payment state of the
 * full-screen welcome pack. Branches 3 to 5 update the base home State, and branch 6 onward update
 * UserHomeState. Every cast is unchecked, so a mismatched branch, payload or state throws
 * ClassCastException.
 */
package com.fendelor.home.viewmodel.user

import android.graphics.Bitmap
import com.fendelor.analytics.sdk.AppsFlyerRedirectionData
import com.fendelor.data.local.UserWalletPack
import com.fendelor.data.local.home.BestOffer
import com.fendelor.data.local.home.OnlineHostLocal
import com.fendelor.data.local.profile.UserLocal
import com.fendelor.data.remote.home.HostDataResponse
import com.fendelor.data.remote.home.RealTimeHostDataResponse
import com.fendelor.data.remote.home.ToggleCurrencyResponse
import com.fendelor.data.state.UserHomeState
import com.fendelor.domain.manager.BalanceData
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.utilities.extension.formatDurationHourMinSec
import com.fendelor.utilities.extension.formatDurationHms
import com.fendelor.utilities.helper.TimerCallBack

class UserHomeStateReducer(
    val payload: Any,
    val branch: Int,
) : (Any) -> Any {
    override fun invoke(state: Any): Any = when (branch) {
        0 -> {
            // The payload is cast again to UpiAppsReceived below, so only that callback is valid
            // in this branch.
            val action = payload as NewPaymentDelegateCallBacks
            val s = state as FullScreenWelcomePackViewModel.State
            s.copy(
                newPaymentState = s.newPaymentState.copy(
                    upiAppsList = (action as NewPaymentDelegateCallBacks.UpiAppsReceived).upiApps,
                ),
            )
        }
        1 -> {
            val bitmap = payload as Bitmap
            val s = state as FullScreenWelcomePackViewModel.State
            // One copy both clears loading and shows the pack, so the bitmap and its visibility
            // change in the same state update.
            s.copy(
                newPaymentState = s.newPaymentState.copy(
                    isLoading = false,
                    welcomePackBitmap = bitmap,
                    isWelcomePackVisible = true,
                ),
            )
        }
        2 -> {
            val callBack = payload as TimerCallBack
            val s = state as FullScreenWelcomePackViewModel.State
            // Only the TimeRemaining QR timer callback is accepted. Its seconds become display
            // text through formatDurationHourMinSec.
            s.copy(
                newPaymentState = s.newPaymentState.copy(
                    qrTimerRemainingSeconds =
                        (callBack as TimerCallBack.QrCodeTimer.TimeRemaining).timeInSeconds.formatDurationHourMinSec(),
                ),
            )
        }
        3 -> {
            // The response may be null. Then toggleCurrencyDto is cleared and both currency codes
            // become empty strings. Otherwise the initial and selected codes both start at the
            // preselected code.
            val mutableItemFromResponse = payload as ToggleCurrencyResponse?
            val s = state as UserHomeBaseViewModel.State
            s.copy(
                toggleCurrencyDto = mutableItemFromResponse,
                initialSelectedCurrencyCode = mutableItemFromResponse?.preSelectedCurrencyCode ?: "",
                selectedCurrencyCode = mutableItemFromResponse?.preSelectedCurrencyCode ?: "",
            )
        }
        4 -> {
            val data = payload as AppsFlyerRedirectionData
            val s = state as UserHomeBaseViewModel.State
            s.copy(deeplink = data.deeplink)
        }
        5 -> {
            val welcomePackTexts = payload as WelcomePackTexts
            val s = state as UserHomeBaseViewModel.State
            s.copy(welcomePackTexts = welcomePackTexts)
        }
        6 -> {
            val local = payload as UserLocal
            val userHomeState = state as UserHomeState
            userHomeState.copy(avatar = local.avatar)
        }
        7 -> {
            val onlineHost = payload as OnlineHostLocal
            val userHomeState = state as UserHomeState
            // Choosing an online host marks the user online and converts the host to HostDataLocal
            // for the call.
            userHomeState.copy(
                isOnline = true,
                callSource = 5,
                hostDataLocal = onlineHost.toHostDataLocal(),
            )
        }
        8 -> {
            val balanceData = payload as BalanceData
            val userHomeState = state as UserHomeState
            // The balance and the sale flag are copied from the same BalanceData, together with
            // balanceStatus 1, in one copy.
            userHomeState.copy(
                balanceStatus = 1,
                userBalance = balanceData.userBalance,
                isSaleEnabled = balanceData.isSaleEnabled,
            )
        }
        9 -> {
            val bestOffer = payload as BestOffer
            val userHomeState = state as UserHomeState
            // Only the best-offer fields change; the rest of showOnlineOnAppOpen is kept.
            userHomeState.copy(
                showOnlineOnAppOpen = userHomeState.showOnlineOnAppOpen.copy(
                    isBestOffer = true,
                    offer = bestOffer,
                ),
            )
        }
        10 -> {
            val timeRemaining = payload as TimerCallBack.HomeOfferCountDown.TimeRemaining
            val userHomeState = state as UserHomeState
            // The subtitle is rebuilt on each TimeRemaining callback from the remaining seconds,
            // so it counts down with the timer.
            userHomeState.copy(
                showOnlineOnAppOpen = userHomeState.showOnlineOnAppOpen.copy(
                    subtitle = "Offer ends in ${timeRemaining.timeInSeconds.formatDurationHms()}",
                ),
            )
        }
        11 -> {
            val pack = payload as UserWalletPack
            val userHomeState = state as UserHomeState
            userHomeState.copy(showOfferOnScroll = userHomeState.showOfferOnScroll.copy(pack = pack))
        }
        12 -> {
            val hostDataResponse = payload as HostDataResponse
            val userHomeState = state as UserHomeState
            // The list is copied before inserting, so the previous state's list stays unchanged.
            // The new host goes to index 0, ahead of all existing items, and duplicates are not
            // checked.
            userHomeState.copy(
                realItemList = userHomeState.realItemList.toMutableList()
                    .also {
                        it.add(0, hostDataResponse.toLocal())
                    },
            )
        }
        else -> {
            val response = payload as RealTimeHostDataResponse
            val userHomeState = state as UserHomeState
            // isRequestValid is true only when request is exactly true, so null counts as false.
            // realTimeCounter grows by one on every response whether or not it is valid, e.g. 4
            // becomes 5.
            userHomeState.copy(
                isRequestValid = response.request == true,
                realTimeCounter = userHomeState.realTimeCounter + 1,
            )
        }
    }
}
