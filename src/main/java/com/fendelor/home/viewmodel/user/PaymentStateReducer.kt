package com.fendelor.home.viewmodel.user

import android.graphics.Bitmap
import com.fendelor.data.RechargePack
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.utilities.extension.formatDurationHourMinSec
import com.fendelor.utilities.helper.TimerCallBack
import com.galdafen.model.PaymentMethodType

private typealias WelcomeState = FullScreenWelcomePackViewModel.State

/**
 * The full-screen welcome pack's state changes, one per payment step, passed to updateState.
 * loadingState: 0 spinner, 1 content, -1 no internet, -2 something went wrong.
 * paymentButtonState: 1 ready, 2 a payment is being started.
 */
sealed class PaymentStateReducer : (WelcomeState, WelcomeState) -> WelcomeState {

    abstract fun reduce(state: WelcomeState): WelcomeState

    override fun invoke(receiver: WelcomeState, state: WelcomeState): WelcomeState = reduce(state)

    protected fun WelcomeState.payment(
        block: FullScreenWelcomePackViewModel.NewFullScreenPaymentState.() -> FullScreenWelcomePackViewModel.NewFullScreenPaymentState
    ) = copy(newPaymentState = newPaymentState.block())

    /** A payment is being initialised: the spinner shows. */
    data object PaymentInit : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.copy(loadingState = 0)
    }

    data object PaymentInternetError : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.copy(loadingState = -1)
    }

    data object PaymentError : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.copy(loadingState = -2)
    }

    /** The delegate is done with its work: both pay buttons are ready again. */
    data object HideLoader : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.payment { copy(loaderState = 0, paymentButtonState = 1, qrButtonState = false) }
    }

    /** A result is being shown: the buttons stop loading. */
    data object PaymentStatusShowing : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.payment { copy(loaderState = 0, paymentButtonState = 1, qrButtonState = false) }
    }

    /** The QR dialog is closed and the pack's payment choices show again. */
    data object ShowPaymentInit : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) =
            state.payment { copy(showQRDialog = false, qrCodeBitMap = null, qrButtonState = false, paymentButtonState = 1) }
    }

    data class ShowQRCode(val bitmap: Bitmap) : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.payment { copy(qrCodeBitMap = bitmap, showQRDialog = true, qrButtonState = false) }
    }

    /** No QR image came back: the QR button stops loading and no dialog opens. */
    data object ShowQRCodeEmpty : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.payment { copy(qrButtonState = false, showQRDialog = false) }
    }

    data object QRCodeSuccess : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.payment { copy(showQRDialog = false, qrCodeBitMap = null, qrButtonState = false) }
    }

    data object QRCodeFailed : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.payment { copy(showQRDialog = false, qrCodeBitMap = null, qrButtonState = false) }
    }

    data class UpdateTimer(val event: TimerCallBack.QrCodeTimer.TimeRemaining) : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.payment { copy(qrTimerRemainingSeconds = event.timeInSeconds.formatDurationHourMinSec()) }
    }

    /** The UPI apps installed on the device, as the payment SDK reports them. */
    data class UpdateAppList(val event: NewPaymentDelegateCallBacks.UpiAppsReceived) : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) =
            state.payment { copy(jusPayUPIAppsList = event.upiApps.filterIsInstance<PaymentMethodType.UpiApp>()) }
    }

    /** The apps to offer, in the policy's order, with [selectedIndex] chosen. */
    data class UpdateAppListWithPaymentMethods(val apps: List<PaymentMethodType.UpiApp>, val selectedIndex: Int) : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.payment { copy(availableUpiApps = apps, selectedUpiAppIndex = selectedIndex) }
    }

    /** The order is ready: its amounts and enabled methods, and the content shows. */
    data class UpdateFromInitResponse(
        val amountBeforeTax: String,
        val amountAfterTax: String,
        val amountAfterExtraTalkTime: String?,
        val paymentInitResponse: PaymentInitResponse,
        val currencySymbol: String,
    ) : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.copy(loadingState = 1).payment {
            copy(
                amountBeforeTax = this@UpdateFromInitResponse.amountBeforeTax,
                amountAfterTax = this@UpdateFromInitResponse.amountAfterTax,
                amountAfterExtraTalkTime = this@UpdateFromInitResponse.amountAfterExtraTalkTime,
                currencySymbol = this@UpdateFromInitResponse.currencySymbol,
                sourceUpiAppsList = paymentInitResponse.enabledUpiApps ?: emptyList(),
                isUpiCollectDisabled = paymentInitResponse.isUpiCollectDisabled ?: false,
                isQREnabled = paymentInitResponse.isQrEnabled ?: false,
                qrCodeBitMap = null
            )
        }
    }

    /** The pack on show, where it was opened from, its banner image and the text variant. */
    data class ExperimentAndPackSet(val pack: RechargePack, val source: String, val bannerId: String, val skipVariant: Int) : PaymentStateReducer() {
        override fun reduce(state: WelcomeState) = state.copy(
            rechargePack = pack,
            analyticsSource = source,
            welcomePackImage = bannerId,
            skipVariant = skipVariant
        )
    }
}
