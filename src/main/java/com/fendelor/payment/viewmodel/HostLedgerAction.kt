/*
 * Defines the closed set of events a host ledger screen passes to its view model. Because the
 * class is sealed, a when over these events can be exhaustive without an else branch. Events with
 * no payload are singleton objects, and the rest wrap their data, such as a ledger entry,
 * clipboard text or a KYC state.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.data.payment.HostLedgerEntryFormatted

sealed class HostLedgerAction {
    data object OnBackPress: HostLedgerAction()
    data object OnSupportClick: HostLedgerAction()
    data class OnInfoClick(val ledgerEntry: HostLedgerEntryFormatted): HostLedgerAction()
    data class CopyToClipboard(val data: String, val toastMessage: String?): HostLedgerAction()
    data object OnDismissPayoutBreakupDialog: HostLedgerAction()
    data object OnPayoutClick: HostLedgerAction()
    data object OnWithdrawClick: HostLedgerAction()
    data object OnDismissKycDialog: HostLedgerAction()
    data object OnShowKycClick: HostLedgerAction()
    data class OnKycButtonClick(val kycState: KycUiModel): HostLedgerAction()
    data object OnVerificationFailed : HostLedgerAction()
    data object OnRedeemableBalanceClick: HostLedgerAction()
    data object OnDismissMinutesDialog: HostLedgerAction()
    data object OnTryAgainClick: HostLedgerAction()
    data class ReadArguments(val kycStatus: String): HostLedgerAction()
    data class OnOpenInvoice(val invoice: String): HostLedgerAction()
    /**
     * Omitting open gives false, so OnMenuToggle() equals OnMenuToggle(false).
     */
    data class OnMenuToggle(val open: Boolean = false): HostLedgerAction()

}
