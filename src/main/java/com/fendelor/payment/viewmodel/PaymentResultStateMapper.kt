/*
 * Turns one result payload into a state transform. The mapper holds a payload and a caseIndex, and
 * invoke casts both the incoming screen state and the payload to the types that case expects, then
 * returns an updated copy. The cases cover card BIN lookup, UPI transaction validation, host
 * payout details, transaction-screen info, verification, KYC, saved cards, the QR code image and
 * countdown, and user balance. A state or payload of the wrong type throws ClassCastException.
 */
package com.fendelor.payment.viewmodel

import android.graphics.Bitmap
import com.fendelor.data.data.payment.HostPaymentData
import com.fendelor.data.data.payment.InformationMessage
import com.fendelor.data.data.payment.ValidateTransactionResponse
import com.fendelor.data.local.payout.KycStatusLocal
import com.fendelor.data.local.payout.PanDetails
import com.fendelor.data.local.profile.UserLocal
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.data.state.profile.HostPaymentDetailState
import com.fendelor.domain.manager.BalanceData
import com.fendelor.payment.viewmodel.AddNewCardViewModel.AddNewCardState
import com.fendelor.payment.viewmodel.AddUpiViewModel.AddUpiState
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel.UserPaymentMethodsState
import com.fendelor.utilities.extension.formatDurationHourMinSec
import com.fendelor.utilities.extension.verificationStatusCode
import com.fendelor.utilities.helper.TimerCallBack
import com.galdafen.model.CardBinInfo
import java.util.ArrayList

class PaymentResultStateMapper(
    @JvmField val data: Any,
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * This secondary constructor fixes caseIndex at 6, so the payload is read as a KycStatusLocal.
     */
    constructor(model: HostTransactionViewModel, data: KycStatusLocal) : this(data as Any, 6)

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // A fresh BIN lookup result clears any earlier BIN error.
            0 -> (p1 as AddNewCardState).copy(cardBinError = null, cardBinInfo = data as CardBinInfo)
            1 -> (p1 as AddUpiState).copy(
                paymentStatus = 0,
                // 0 = completed, 1 = failed, 2 = any other status
                currentScreenState = when ((data as ValidateTransactionResponse).status) {
                    "COMPLETED" -> 0
                    "FAILED" -> 1
                    else -> 2
                },
                retryCount = 0,
                isLoading = false
            )
            // Receiving host payment data marks the PAN as verified and ends loading.
            2 -> (p1 as HostPaymentDetailState).let { s ->
                val d = data as HostPaymentData
                s.copy(
                    upiId = d.upiId,
                    panNumber = d.panNumber,
                    name = d.name,
                    isLoading = false,
                    isPanVerified = true
                )
            }
            3 -> (p1 as TransactionsState).copy(
                isInfoVisible = true,
                informationMessage = data as InformationMessage
            )
            4 -> (p1 as TransactionsState).let { s ->
                val userLocal = data as UserLocal
                s.copy(
                    verificationStatus = verificationStatusCode(userLocal.isVerified),
                    isOnlineEnabled = verificationStatusCode(userLocal.isVerified) == 2 && userLocal.enableOnline,
                    isChatEnabled = verificationStatusCode(userLocal.isVerified) == 2 && userLocal.enableChat,
                    blockedReason = userLocal.blockedReason
                )
            }
            5 -> (p1 as TransactionsState).copy(
                showKycSection = true,
                kycUiModel = KycUiModel.Completed(data as PanDetails)
            )
            // KYC status 0 maps to NotStarted and 3 maps to InProgress. Every other value, such as
            // 1 or 2, maps to Failed.
            6 -> (p1 as TransactionsState).let { s ->
                val kyc = data as KycStatusLocal
                s.copy(
                    showKycSection = true,
                    kycUiModel = when (kyc.status) {
                        0 -> KycUiModel.NotStarted()
                        3 -> KycUiModel.InProgress()
                        else -> KycUiModel.Failed()
                    }
                )
            }
            7 -> (p1 as UserPaymentMethodsState).let { s ->
                s.copy(
                    newPaymentState = s.newPaymentState.copy(
                        savedCards = data as ArrayList<SavedCardData>
                    )
                )
            }
            // A new QR bitmap shows the code and resets the expired flag.
            8 -> (p1 as UserPaymentMethodsState).let { s ->
                s.copy(
                    newPaymentState = s.newPaymentState.copy(
                        qrCodeImageBitmap = data as Bitmap
                    ),
                    showQrCode = true,
                    isQrExpired = false
                )
            }
            9 -> (p1 as UserPaymentMethodsState).copy(
                qrTimerRemainingSeconds = formatDurationHourMinSec(
                    (data as TimerCallBack.QrCodeTimer.TimeRemaining).timeInSeconds
                )
            )
            else -> (p1 as UserPaymentPacksState).let { s ->
                val balance = data as BalanceData
                // Any caseIndex outside 0 to 9, negatives included, lands here. isPackSaleEnabled
                // is copied from the same isSaleEnabled value.
                s.copy(
                    userBalance = balance.userBalance,
                    isSaleEnabled = balance.isSaleEnabled,
                    isPackSaleEnabled = balance.isSaleEnabled
                )
            }
        }
    }
}
