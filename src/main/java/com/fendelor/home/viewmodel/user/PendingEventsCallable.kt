/*
 * Function object whose branch number picks one action, each using the fixed index. Branches 0 to
 * 5 return an updated copy of a home, avatar or payment state. Branch 6 runs the pending-events
 * query on a SQLite connection. Branch 7 and any unlisted value throw IndexOutOfBoundsException
 * naming the index. Each branch first casts the argument to the type it expects, so a mismatched
 * argument throws ClassCastException.
 */
package com.fendelor.home.viewmodel.user

import androidx.sqlite.SQLiteConnection
import com.fendelor.data.state.AvatarSelectionState
import com.fendelor.data.state.UserHomeState
import com.fendelor.domain.database.dao.TelemetryEventDao_Impl
import com.fendelor.payment.abandoned.AbandonedPackUiState
import com.fendelor.payment.abandoned.NewAbandonPaymentState
import com.fendelor.payment.utils.WelcomePackUseCase
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel
import com.galdafen.model.PaymentMethodType

/**
 * Shared function object carrying an [index]; [branch] selects which update it applies.
 */
class PendingEventsCallable(val index: Int, val branch: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                val it = p1 as UserHomeState
                // The flag is true only for index 1; any other index, including 0, clears it.
                return it.copy(
                    showGoldSenderInitialOpenMessage = index == 1
                )
            }
            1 -> {
                val it = p1 as AvatarSelectionState
                // The URL and selectedAvatar come from the same index, so they stay in step;
                // SharedLambda branch 24 clears both.
                return it.copy(
                    isVideoBuffering = true,
                    selectedAvatarUrl = it.avatarList[index],
                    selectedAvatar = index
                )
            }
            2 -> {
                val it = p1 as AbandonedPackUiState
                return it.copy(
                    newAbandonPaymentState = it.newAbandonPaymentState.copy(
                        screenState = index
                    )
                )
            }
            3 -> {
                val it = p1 as WelcomePackUseCase.WelcomePackPaymentState
                // getOrNull yields null for an out-of-range index, so with two apps and index 5
                // the selected app becomes null while selectedAppIndex still records 5.
                return it.copy(
                    selectedAppIndex = index,
                    upiAppModelSelected = it.availableUpiApps.getOrNull(index) as PaymentMethodType.UpiApp?
                )
            }
            4 -> {
                // Branches 4 and 5 mirror each other: 4 puts index in screenState with stage -1,
                // and 5 puts it in stage with screenState -1; both clear eventName and isRenewal.
                val it = p1 as UserPaymentMethodsViewModel.UserPaymentMethodsState
                return it.copy(
                    rechargeScreenState = it.rechargeScreenState.copy(
                        screenState = index,
                        stage = -1,
                        eventName = "",
                        isRenewal = false
                    )
                )
            }
            5 -> {
                val it = p1 as UserPaymentMethodsViewModel.UserPaymentMethodsState
                return it.copy(
                    rechargeScreenState = it.rechargeScreenState.copy(
                        screenState = -1,
                        stage = index,
                        eventName = "",
                        isRenewal = false
                    )
                )
            }
            6 -> {
                val p1 = p1 as SQLiteConnection
                return TelemetryEventDao_Impl.queryPendingEvents(index, p1)
            }
            7 -> {
                // The cast runs before the throw, so a non-Int argument fails with
                // ClassCastException rather than with this message.
                p1 as Int
                throw IndexOutOfBoundsException("Collection doesn't contain element at index $index.")
            }
            else -> {
                p1 as Int
                throw IndexOutOfBoundsException("Sequence doesn't contain element at index $index.")
            }
        }
    }
}
