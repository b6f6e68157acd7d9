/*
 * Holds everything a transactions and payout screen shows as one immutable value: call counts and
 * minutes, ledger and KYC status, withdraw button state, balance, earnings, credit breakdown, and
 * which cards or dialogs are visible. Every field has a default, so a no-argument instance is the
 * starting state, and changes are made by copying it.
 */
package com.fendelor.payment.viewmodel

import androidx.annotation.Keep
import com.fendelor.data.data.annotations.ButtonState
import com.fendelor.data.data.annotations.HostLedgerState
import com.fendelor.data.data.payment.InformationMessage
import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.data.database.ExperimentValues
import com.fendelor.data.local.payout.EarningsLocal

/**
 * Keep stops code shrinking from removing or renaming the class. The balance is held both as a
 * number and as a string, and nothing here keeps the two in step.
 */
@Keep
data class TransactionsState(
    val numberOfCalls: Long = 0,
    val totalCallTimeInMinute: Long = 0,
    @HostLedgerState val ledgerState: Int = 5,
    val callModeEnabled: Boolean = false,
    val chatModeEnabled: Boolean = false,
    val blockedReason: String = "",
    val kycState: KycUiModel = KycUiModel.NotStarted(),
    @ButtonState val withdrawButtonState: Int = 1,
    val isDropdownOpen: Boolean = false,
    val isKycDetailsDialogVisible: Boolean = false,
    val redeemableBalance: Double = 0.0,
    val redeemableBalanceString: String = "0",
    val earnings: EarningsLocal? = EarningsLocal(),
    val creditBreakdownEntries: CreditBreakdownEntries = CreditBreakdownEntries(),
    val isBreakupApiInProgress: Boolean = false,
    val showCreditBreakdownEntries: Boolean = false,
    val showKycCard: Boolean = false,
    val isPayoutActive: Boolean = false,
    @ExperimentValues val displayOverOtherAppsExperiment: Int = 0,
    val withdrawalDisabledMessage: String = "Withdrawals are disabled",
    val pageSource: String = "",
    val showMinuteNotCreditedDialog: Boolean = false,
    val minutesInfoText: InformationMessage? = null,
)
