/*
 * Models payment outcomes, loader signals and fetched payment data as one sealed hierarchy, so a
 * `when` over it can be exhaustive without an else branch. Cases carry a string payload, a typed
 * error, an init response, lists, card info or a bitmap, while the data objects carry nothing.
 */
package com.fendelor.payment.paymentdelegate

import android.graphics.Bitmap
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.payment.paymentdelegate.model.ErrorMessageType
import com.galdafen.model.CardBinInfo

sealed class NewPaymentDelegateCallBacks {
    data class InitSuccess(val isInitSuccess: Boolean) : NewPaymentDelegateCallBacks()
    data class PaymentSuccess(val paymentSuccessResponse: String) : NewPaymentDelegateCallBacks()
    data class UserCancelled(val message: String) : NewPaymentDelegateCallBacks()
    data class PaymentFailed(val paymentFailedResponse: String) : NewPaymentDelegateCallBacks()
    data class PaymentPending(val paymentPendingResponse: String) : NewPaymentDelegateCallBacks()
    data class AnalyticsPayload(val analyticsData: String) : NewPaymentDelegateCallBacks()
    data class PaymentError(val errorMessageType: ErrorMessageType) : NewPaymentDelegateCallBacks()
    /**
     * Data objects give a readable toString and type-based equality.
     */
    data object Initializing : NewPaymentDelegateCallBacks()
    data object HideLoader : NewPaymentDelegateCallBacks()
    data object UnKnown : NewPaymentDelegateCallBacks()
    data class Ready(
        val paymentInitResponse: PaymentInitResponse
    ) : NewPaymentDelegateCallBacks()

    /**
     * With the star projection, element types are unchecked here, so readers must cast elements
     * and cannot add to the list.
     */
    data class SavedCards(val savedCards: ArrayList<*>) : NewPaymentDelegateCallBacks()
    data class UpiAppsReceived(val upiApps: ArrayList<*>) : NewPaymentDelegateCallBacks()

    data class CardInfoData(val cardInfo: CardBinInfo?) : NewPaymentDelegateCallBacks()

    /**
     * The bitmap is nullable, so receivers must handle a missing QR image.
     */
    data class QRCodeInfoData(val qrBitmap: Bitmap?) : NewPaymentDelegateCallBacks()

}
