/*
 * Handles two results for UserPaymentPacksViewModel, chosen by caseIndex: case 0 takes a possibly
 * null free-cash eligibility response, and any other index takes balance data. Both paths feed
 * changes back through the view model's updateState. Case 0 compares two stored values with the
 * response to choose a popup, then always shows the free-cash banner. For eligible users, the
 * balance path also requests the welcome pack.
 */
package com.fendelor.payment.viewmodel

import android.util.Log
import com.fendelor.data.WelcomePackDto
import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.BalanceData
import com.fendelor.home.viewmodel.user.FreeCashStateUpdater
import com.fendelor.notification.IndexedSupplier

class UserPaymentPacksCallback(val viewModel: UserPaymentPacksViewModel, val caseIndex: Int) :
    Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val response = p0 as FreeCashEligibilityResponse?
                viewModel.updateState(FreeCashStateUpdater(response, response != null, 1))

                response?.coachText?.let { text ->
                    viewModel.postSideEffect(PaymentSideEffect.UpdateCoachMarkText(text))
                }

                val currentFreeCashId = response?.freeCashId
                val dataStoreManager = viewModel.dataStoreManager
                // Key 31 defaults to -1L, so an absent value counts as none saved; with no
                // freeCashId and a saved 5, the activation popup opens, while a saved -1 opens
                // nothing.
                val savedActivationId = (dataStoreManager.getData(31, -1L) as Number).toLong()
                if (currentFreeCashId == null) {
                    if (savedActivationId != -1L) {
                        viewModel.showActivationOfferPopUp()
                    }
                } else {
                    val isGuardSet = dataStoreManager.getData(32, false) as Boolean
                    // The popup opens only when key 32 is false and the ids differ: current 7
                    // against saved 5 shows it and logs the event, current 5 against saved 5 does
                    // not.
                    if (currentFreeCashId != savedActivationId && !isGuardSet) {
                        viewModel.updateState(
                            PaymentStateReducer3(3) as (UserPaymentPacksState) -> UserPaymentPacksState
                        )
                        viewModel.analyticManager.logEvent(
                            eventName = "free_cash_popup_seen",
                            eventProperties = mapOf("screen" to "wallet")
                        )
                    }
                }

                // Runs for every case-0 result, a null response included.
                viewModel.showFreeCashBanner()
            }

            else -> {
                val balanceData = p0 as BalanceData
                Log.d("UserPaymentPacksVM", "UserPaymentPacksViewModel: fetchWalletBalance updatedBalance ${balanceData.userBalance}")
                RuntimeConstants.updateBalance(balanceData.userBalance, balanceData.isUserEligibleForWelcomePack, balanceData.isSaleEnabled)
                viewModel.updateState(PaymentResultStateMapper(balanceData, 10))

                // Comparing with true treats both null and false as not eligible, so no fetch
                // happens then.
                if (balanceData.isUserEligibleForWelcomePack == true) {
                    viewModel.fetchWelcomePack(
                        viewModel.paymentRepository,
                        IndexedSupplier(13),
                        IndexedSupplier(14),
                        PaymentStateReducer3(1) as (WelcomePackDto) -> Unit
                    )
                }
            }
        }
        return Unit
    }

}
