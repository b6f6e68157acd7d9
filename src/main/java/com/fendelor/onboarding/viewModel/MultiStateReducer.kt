/*
 * Each instance is a one-argument function whose caseIndex selects one update. Most branches cast
 * the argument to a nickname, OTP or abandoned-pack state and return a changed copy. A few act on
 * a navigation builder, or push balance data into RuntimeConstants, and return Unit. Because the
 * result type differs by branch, the caller must pass the matching argument type and treat the
 * result to suit it, and a mismatched argument throws ClassCastException.
 */
package com.fendelor.onboarding.viewModel

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

import com.fendelor.data.state.NickNameState
import com.fendelor.data.state.OtpState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.BalanceData
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.payment.abandoned.AbandonedPackUiState

/** State, navigation and balance update functions, chosen by [caseIndex]. */
class MultiStateReducer(@JvmField val caseIndex: Int) : (Any) -> Any {
    override fun invoke(state: Any): Any {
        when (caseIndex) {
            // Cases 0 and 2 give identical results, as do cases 4 and 5.
            0 -> return (state as NickNameState).copy(
                nicknameErrorText = ""
            )

            1 -> return (state as NickNameState).copy(
                nicknameErrorText = "Please check your internet."
            )

            2 -> return (state as NickNameState).copy(
                nicknameErrorText = ""
            )

            3 -> return (state as NickNameState).copy(
                isLoading = true
            )

            4 -> return (state as NickNameState).copy(
                isLoading = false
            )

            5 -> return (state as NickNameState).copy(
                isLoading = false
            )

            // Validity and verification are cleared together, so neither flag stays true from an
            // earlier OTP.
            6 -> return (state as OtpState).copy(
                isOtpValid = false, isOtpVerified = false
            )

            // Verification is enabled only for a trimmed OTP of 4 to 6 characters.
            7 -> return (state as OtpState).copy(
                isOtpValid = state.otp.trim().length in 4..6,
                isOtpVerified = false
            )

            8 -> return (state as OtpState).copy(
                otpErrorMsg = ""
            )

            9 -> return (state as OtpState).copy(isLoading = true)
            // The resend countdown restarts at 30 and loading ends; the OTP is also marked invalid
            // until case 7 checks the text again.
            10 -> return (state as OtpState).copy(resendTimer = 30, isLoading = false, isOtpValid = false)
            // The resend counter rises by one per call, and no upper limit is applied here.
            11 -> return (state as OtpState).copy(
                resendAttepmts =
                state.resendAttepmts + 1
            )

            12 -> return (state as OtpState).copy(otpErrorMsg = "OTP cannot be empty or less than 4 digits")
            13 -> return (state as OtpState).copy(otpErrorMsg = "Please check your internet connection.")
            // On success isOtpValid is set to false as well, so only isOtpVerified shows the
            // verified outcome.
            14 -> return (state as OtpState).copy(isOtpValid = false, otpErrorMsg = "", isOtpVerified = true)
            // Here the argument is a NavOptionsBuilder: the back stack is popped up to and
            // including the AbandonedPackScreen route, and the Unit result carries no state.
            15 -> {
                (state as NavOptionsBuilder).popUpTo<HomeRoutes.UserHome.AbandonedPackScreen> {
                    inclusive = true
                }
                return Unit
            }
            // This is the same as case 15.
            16 -> {
                (state as NavOptionsBuilder).popUpTo<HomeRoutes.UserHome.AbandonedPackScreen> {
                    inclusive = true
                }
                return Unit
            }

            // The argument is the PopUpToBuilder inside a popUpTo call, and setting inclusive
            // makes the pop remove the target destination too.
            17 -> {
                (state as PopUpToBuilder).inclusive = true
                return Unit
            }
            // This is the same as case 17.
            18 -> {
                (state as PopUpToBuilder).inclusive = true
                return Unit
            }

            // showCreatePackScreens gets 0 here, 1 in case 20 and 2 in the last branch; the nested
            // state is copied, so its other fields keep their values.
            19 -> {
                return (state as AbandonedPackUiState).copy(
                    newAbandonPaymentState = state.newAbandonPaymentState.copy(showCreatePackScreens = 0)
                )
            }
            20 -> {
                return (state as AbandonedPackUiState).copy(
                    newAbandonPaymentState = state.newAbandonPaymentState.copy(isPackSelected = true, showCreatePackScreens = 1)
                )
            }


            // The argument is BalanceData: its balance, welcome-pack eligibility and sale flag are
            // written into RuntimeConstants as a side effect, and Unit is returned in place of a
            // new state.
            21 -> {
                RuntimeConstants.updateBalance(
                    (state as BalanceData).userBalance, state.isUserEligibleForWelcomePack, state.isSaleEnabled
                )
                return Unit
            }

            // Cases 22, 25 and 26 turn loading on, and cases 23, 24 and 27 turn it off; they
            // differ only by index.
            22 -> return (state as AbandonedPackUiState).copy(
                isLoading = true
            )
            23 -> return (state as AbandonedPackUiState).copy(
                isLoading = false
            )
            24 -> return (state as AbandonedPackUiState).copy(
                isLoading = false
            )
            25 -> return (state as AbandonedPackUiState).copy(
                isLoading = true
            )
            26 -> return (state as AbandonedPackUiState).copy(
                isLoading = true
            )
            27 -> return (state as AbandonedPackUiState).copy(
                isLoading = false
            )
            // Removing a coupon clears both the coupon object and its applied flag in one copy, so
            // the two can't disagree.
            28 -> return (state as AbandonedPackUiState).copy(
                newAbandonPaymentState = state.newAbandonPaymentState.copy(
                    appliedCoupon = null,
                    isCouponApplied = false,
                )
            )
            else -> return (state as AbandonedPackUiState).copy(
                newAbandonPaymentState = state.newAbandonPaymentState.copy(
                    showCreatePackScreens = 2,
                )
            )
        }
    }
}
