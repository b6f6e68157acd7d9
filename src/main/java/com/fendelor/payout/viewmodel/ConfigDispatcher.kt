/*
 * Applies one of many unrelated actions to its single argument, chosen by the integer kind fixed
 * at construction. Most kinds return a copy of a WithdrawMoneyState with some withdrawal, UPI or
 * amount flags changed. Other kinds configure a JsonBuilder or OkHttpClient.Builder in place, call
 * DAO helpers with an SQLiteConnection, register Koin module definitions, or return a constant.
 * The argument is cast to the type its kind expects, so a mismatched argument throws
 * ClassCastException. No state is kept besides kind.
 */
package com.fendelor.payout.viewmodel

import androidx.sqlite.SQLiteConnection
import com.fendelor.domain.database.dao.TelemetryEventDao_Impl
import com.fendelor.domain.database.dao.UserConfigDao_Impl
import com.galdafen.di.payGateModuleDefinitions
import com.galdafen.utils.JsonProvider
import io.ktor.client.HttpClient
import io.ktor.client.plugins.defaultTransformers
import io.ktor.util.internal.LockFreeLinkedListHead
import kotlinx.serialization.json.JsonBuilder
import okhttp3.OkHttpClient
import org.koin.core.module.Module

class ConfigDispatcher(private val kind: Int) : (Any) -> Any {
    override operator fun invoke(state: Any): Any = when (kind) {
        // Kind 0 closes the withdrawal confirmation dialog and leaves every other field as it was.
        0 -> (state as WithdrawMoneyViewModel.WithdrawMoneyState).copy(showWithdrawConfirmationDialog = false)
        1 -> (state as WithdrawMoneyViewModel.WithdrawMoneyState).copy(showTdsApplicableDialog = true)
        // Kinds 2 through 5 give identical results: each only clears isWithdrawalInProgress.
        2 -> (state as WithdrawMoneyViewModel.WithdrawMoneyState).copy(isWithdrawalInProgress = false)
        3 -> (state as WithdrawMoneyViewModel.WithdrawMoneyState).copy(isWithdrawalInProgress = false)
        4 -> (state as WithdrawMoneyViewModel.WithdrawMoneyState).copy(isWithdrawalInProgress = false)
        5 -> (state as WithdrawMoneyViewModel.WithdrawMoneyState).copy(isWithdrawalInProgress = false)
        // Kind 6 disables the verify button, so the user must edit the UPI ID before verifying
        // again; the same message goes to both the field error and the dialog.
        6 -> {
            val st = state as WithdrawMoneyViewModel.WithdrawMoneyState
            st.copy(
                upiIdError = "Please enter a valid UPI ID.",
                isVerifyUpiEnabled = false,
                isUpiIdValidating = false,
                isUpiIdVerified = false,
                upiNotLinkedDialogMessage = "Please enter a valid UPI ID.",
            )
        }
        // Kind 7 keeps verify enabled, unlike kind 6, so a network failure can be retried without
        // editing the ID.
        7 -> {
            val st = state as WithdrawMoneyViewModel.WithdrawMoneyState
            st.copy(
                upiIdError = "Network error",
                isVerifyUpiEnabled = true,
                isUpiIdValidating = false,
                isUpiIdVerified = false,
                upiNotLinkedDialogMessage = "Network error",
            )
        }
        // Kinds 8 through 10 only stop the amount spinner, keeping any breakdown already shown.
        8 -> (state as WithdrawMoneyViewModel.WithdrawMoneyState).copy(isAmountValidating = false)
        9 -> (state as WithdrawMoneyViewModel.WithdrawMoneyState).copy(isAmountValidating = false)
        10 -> (state as WithdrawMoneyViewModel.WithdrawMoneyState).copy(isAmountValidating = false)
        // The builder is changed in place and the branch returns Unit rather than the builder.
        11 -> {
            (state as JsonBuilder).apply {
                ignoreUnknownKeys = true
                isLenient = true
            }
            Unit
        }
        // Whatever these helpers return is passed back unchanged as the result.
        12 -> payGateModuleDefinitions(state as Module)
        13 -> JsonProvider.configureJson(state as JsonBuilder)
        14 -> TelemetryEventDao_Impl.observePendingCount(state as SQLiteConnection)
        15 -> TelemetryEventDao_Impl.deleteSentEvents(state as SQLiteConnection)
        16 -> {
            TelemetryEventDao_Impl.deleteAllEvents(state as SQLiteConnection)
        }
        17 -> TelemetryEventDao_Impl.getPendingCount(state as SQLiteConnection)
        18 -> {
            UserConfigDao_Impl.deleteOldData(state as SQLiteConnection)
        }
        // The value returned by defaultTransformers is discarded and Unit is returned.
        19 -> { (state as HttpClient).defaultTransformers(); Unit }
        20 -> Unit
        21 -> Unit
        22 -> Unit
        23 -> Unit
        24 -> Unit
        25 -> {
            // OkHttp builder methods return the same builder, so the ignored return values lose
            // nothing; with both redirect kinds off, 3xx responses reach the caller unfollowed.
            val okhttp = (state as OkHttpClient.Builder)
            okhttp.followRedirects(false)
            okhttp.followSslRedirects(false)
            okhttp.retryOnConnectionFailure(true)
            Unit
        }
        26 -> Unit
        // Kind 27 returns true whatever the argument is.
        27 -> true
        // Kind 28 ignores its argument and builds a new empty list head on every call.
        28 -> LockFreeLinkedListHead()
        else -> io.ktor.http.a(state as Char)
    }
}
