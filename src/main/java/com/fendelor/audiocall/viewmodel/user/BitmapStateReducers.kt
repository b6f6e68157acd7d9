/*
 * Writes a freshly obtained QR bitmap into one of three payment states, chosen by selector, and
 * returns the updated copy. Each branch stores the bitmap, clears the expired flag and sets the
 * loading flag true. For UserCallState, StateReducer selector 6 undoes this by nulling the code
 * and clearing loading.
 */
package com.fendelor.audiocall.viewmodel.user

import android.graphics.Bitmap
import com.fendelor.data.state.call.UserCallState
import com.fendelor.payment.abandoned.AbandonedPackUiState
import com.fendelor.payment.utils.WelcomePackUseCase

class BitmapStateReducers(
    private val bitmap : Bitmap,
    private val selector: Int
) : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
        // Selector 0 targets UserCallState and 1 targets AbandonedPackUiState. Every other value,
        // negative ones included, falls to WelcomePackPaymentState. A p0 of any other type throws
        // ClassCastException at the cast.
        return when (selector) {
            0 -> {
                val state = p0 as UserCallState
                state.copy(
                    newCallPayment = state.newCallPayment.copy(
                        isQrExpired = false,
                        qrCode = bitmap,
                        isLoading = true
                    )
                )
            }

            1 -> {
                val state = p0 as AbandonedPackUiState
                state.copy(
                    newAbandonPaymentState = state.newAbandonPaymentState.copy(
                        isQrExpired = false,
                        qrCode = bitmap,
                        isLoading = true
                    )
                )
            }

            else -> {
                val state = p0 as WelcomePackUseCase.WelcomePackPaymentState
                state.copy(
                    qrCode = bitmap,
                    isLoadingQr = true,
                    isQrExpired = false
                )
            }
        }
    }

}
