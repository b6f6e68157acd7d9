/*
 * Backs a host ledger screen. It loads wallet balance, user info and KYC status into
 * TransactionsState, pages ledger entries, and turns UI actions into side effects or dialog flags.
 * handleAction is the single entry point for UI actions, and most branches first log a
 * ledger_screen_action event through logLedgerAction. The KYC state set by initializeData feeds
 * kycStatusKey, which is sent with analytics events and navigation targets. initializeData makes
 * its three repository calls in order within one coroutine.
 */
package com.fendelor.payment.viewmodel

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.commonui.utility.extensions.copyToClipboard
import com.fendelor.commonui.utility.extensions.openUrl
import com.fendelor.data.data.payment.HostLedgerEntryFormatted
import com.fendelor.data.data.payment.toHostLedgerEntryFormatted
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.pagingSource.HostLedgerPagingSource
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.repository.repo.PayoutRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.formatRupees
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class HostTransactionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val paymentRepository: PaymentRepository,
    val freshDeskManager: FreshDeskManager,
    internal val dataStoreManager: DataStoreManager,
    private val homeRepo: HomeRepo,
    private val payoutRepository: PayoutRepository,
    internal val analyticManager: AnalyticManager
) : BaseViewModel<TransactionsState, TransactionsSideEffect>() {

    companion object {
        /**
         * Maps each KYC state to the key sent with analytics and navigation. Both completed
         * variants give "successful". The when expression has no else branch, so these five cases
         * must cover every KycUiModel subtype.
         */
        internal fun kycStatusKey(kycState: KycUiModel): String = when (kycState) {
            is KycUiModel.CompletedButHidden, is KycUiModel.Completed -> "successful"
            is KycUiModel.InProgress -> "verification_in_progress"
            is KycUiModel.Failed -> "failed_retry_true"
            is KycUiModel.NotStarted -> "start_kyc"
        }
    }

    /**
     * Branches that only post a side effect, or only toggle state, skip logging. Back press and
     * menu toggle log nothing, and the minutes-dialog dismiss logs a popup event instead.
     */
    fun handleAction(action: HostLedgerAction) {
        when (action) {

            // []================= Lifecycle =================[]

            is HostLedgerAction.ReadArguments -> {
                logLedgerAction("read_arguments")
            }

            // []================= Navigation =================[]

            is HostLedgerAction.OnBackPress -> postSideEffect(TransactionsSideEffect.NavigateBack)

            is HostLedgerAction.OnPayoutClick -> {
                logLedgerAction("payout")
                postSideEffect(
                    TransactionsSideEffect.NavigateToPayouts(
                        kycStatusKey(state.value.kycState)
                    )
                )
            }

            is HostLedgerAction.CopyToClipboard -> {
                val data = action.data
                logLedgerAction("copy", data)
                // A CopyToClipboard action without its own message shows "Call ID copied".
                val resolvedToastMessage = action.toastMessage ?: "Call ID copied"
                context.copyToClipboard(data)
                postSideEffect(TransactionsSideEffect.ShowToast(resolvedToastMessage))
            }

            is HostLedgerAction.OnSupportClick -> {
                logLedgerAction("help")
                postSideEffect(TransactionsSideEffect.NavigateToSupport)
            }

            is HostLedgerAction.OnWithdrawClick -> {
                onWithdrawClick()
            }

            is HostLedgerAction.OnVerificationFailed -> {
                logLedgerAction("verification_failed")
                val kycId = dataStoreManager.getData(20, "")
                postSideEffect(TransactionsSideEffect.NavigateToAudioVerification(kycId))
            }

            is HostLedgerAction.OnTryAgainClick -> {
                logLedgerAction("try_again")
                initializeData()
            }

            is HostLedgerAction.OnKycButtonClick -> {
                logLedgerAction("start_kyc")
                startKyc(action.kycState)
            }
            is HostLedgerAction.OnShowKycClick -> {
                logLedgerAction("kyc_details")
                val kycState = state.value.kycState
                // States other than the two completed ones are routed to startKyc instead of the
                // dialog. startKyc does nothing for InProgress, so in that state only the log
                // happens.
                if (kycState !is KycUiModel.Completed && kycState !is KycUiModel.CompletedButHidden) {
                    startKyc(state.value.kycState)
                    return
                }
                launchCall {
                    updateState {
                        copy(
                            isKycDetailsDialogVisible = true
                        )
                    }
                    // A tracking failure is caught here, so the dialog flag set just before it
                    // stays in place.
                    try {
                        analyticManager.trackEvent(
                            2, "kyc_details_popup_seen", hashMapOf(
                                "gender_selected" to "female",
                                "page_source" to "source_host_ledger",
                                "language_selected" to dataStoreManager.getData(20, ""),
                                "kyc_status" to kycStatusKey(state.value.kycState),
                                "pan_name" to ((state.value.kycState as? KycUiModel.Completed)?.panDetails?.name.orEmpty())
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            is HostLedgerAction.OnDismissKycDialog -> {
                logLedgerAction("kyc_details_dismiss")
                launchCall {
                    updateState {
                        copy(
                            isKycDetailsDialogVisible = false
                        )
                    }
                }
            }

            is HostLedgerAction.OnDismissPayoutBreakupDialog -> {
                logLedgerAction("payout_breakup_dismiss")
                updateState { copy(showCreditBreakdownEntries = false) }
            }

            is HostLedgerAction.OnRedeemableBalanceClick -> {
                logLedgerAction("redeemable_balance")
                onRedeemableBalanceClick()
            }

            is HostLedgerAction.OnMenuToggle -> {
                updateState { copy(isDropdownOpen = !isDropdownOpen) }
            }

            // []================= Item Clicks =================[]

            is HostLedgerAction.OnOpenInvoice -> {
                logLedgerAction("invoice_open")
                val invoiceUrl = action.invoice
                // An empty invoice URL shows a toast instead of opening anything.
                if (invoiceUrl.isNotEmpty()) {
                    context.openUrl(invoiceUrl)
                } else {
                    postSideEffect(TransactionsSideEffect.ShowToast("Invoice not available"))
                }
            }

            is HostLedgerAction.OnInfoClick -> {
                val entry = action.ledgerEntry
                // Type 0 with breakdown entries posts a breakdown dialog side effect. Type 2 with
                // a message shows the minutes dialog through state. Every other combination is
                // ignored without logging.
                when {
                    entry.infoIconType == 0 && entry.creditBreakdownEntries != null -> {
                        logLedgerAction("info_click")
                        postSideEffect(
                            TransactionsSideEffect.ShowCreditBreakdownDialog(
                                entry.creditBreakdownEntries!!
                            )
                        )
                    }
                    entry.infoIconType == 2 && entry.informationMessage != null -> {
                        logLedgerAction("minutes_not_credited_icon", entry.idToShow.value)
                        val informationMessage = entry.informationMessage!!
                        // Logged as the popup being seen, with the entry's ID.
                        logMinutesNotCreditedPopup(entry.idToShow.value, seen = true)
                        updateState {
                            copy(
                                showMinuteNotCreditedDialog = true,
                                minutesInfoText = informationMessage
                            )
                        }
                    }
                }
            }

            is HostLedgerAction.OnDismissMinutesDialog -> {
                // Dismissal sends the action variant of the popup event with an empty ledger_id.
                logMinutesNotCreditedPopup(null, seen = false)
                updateState { copy(showMinuteNotCreditedDialog = false) }
            }
        }
    }

    fun onRedeemableBalanceClick() {
        Log.d("HostTransactionVM", "onRedeemableBalanceClick: ")
            postSideEffect(
                TransactionsSideEffect.NavigateToBalanceBreakdownScreen(
                    kycStatusKey(state.value.kycState)
                )
            )
    }

    /**
     * withdrawButtonState comes from initializeData: 0 when the wallet allows withdrawal,
     * otherwise 1. A value of 0 opens the withdraw screen with the balance, the KYC key and the
     * call minutes. A value of 1 shows the disabled message, and any other value does nothing.
     */
    fun onWithdrawClick() {
        val buttonState = state.value.withdrawButtonState
        val disabledMessage = state.value.withdrawalDisabledMessage

        when (buttonState) {
            0 -> {
                logLedgerAction("withdraw")
                postSideEffect(
                    TransactionsSideEffect.NavigateToHostWithdrawScreen(
                        state.value.redeemableBalance,
                        kycStatusKey(state.value.kycState),
                        state.value.totalCallTimeInMinute.toString()
                    )
                )
            }

            1 -> {
                postSideEffect(TransactionsSideEffect.ShowToast(disabledMessage))
            }

            else -> {
                // Ignore click
            }
        }
    }

    /**
     * NotStarted and Failed both post the same StartKyc side effect. Every other state does
     * nothing.
     */
    private fun startKyc(kycState: KycUiModel) {
        when (kycState) {
            is KycUiModel.NotStarted -> {
                postSideEffect(
                    TransactionsSideEffect.StartKyc(
                        state.value.totalCallTimeInMinute.toString(),
                        state.value.redeemableBalance.formatRupees()
                    )
                )
            }
            is KycUiModel.Failed -> {
                postSideEffect(
                    TransactionsSideEffect.StartKyc(
                        state.value.totalCallTimeInMinute.toString(),
                        state.value.redeemableBalance.formatRupees()
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Every ledger event carries the same fixed fields plus the current balance and KYC key. A
     * null ledgerId is sent as "".
     */
    private fun logLedgerAction(action: String, ledgerId: String? = null) {
        analyticManager.trackEvent(
            2, "ledger_screen_action", hashMapOf(
                "gender_selected" to "female",
                "page_source" to "source_host_ledger",
                "language_selected" to dataStoreManager.getData(20, ""),
                "wallet_balance" to state.value.redeemableBalance.toString(),
                "action" to action,
                "ledger_id" to (ledgerId ?: ""),
                "kyc_status" to kycStatusKey(state.value.kycState)
            )
        )
    }

    /**
     * The seen flag picks the event name; all other fields match logLedgerAction, minus the
     * action.
     */
    private fun logMinutesNotCreditedPopup(ledgerId: String?, seen: Boolean) {
        analyticManager.trackEvent(
            2,
            if (seen) "minutes_not_credited_popup_seen" else "minutes_not_credited_popup_action",
            hashMapOf(
                "gender_selected" to "female",
                "page_source" to "source_host_ledger",
                "language_selected" to dataStoreManager.getData(20, ""),
                "wallet_balance" to state.value.redeemableBalance.toString(),
                "ledger_id" to (ledgerId ?: ""),
                "kyc_status" to kycStatusKey(state.value.kycState)
            )
        )
    }

    /**
     * The state starts with KYC NotStarted, so kycStatusKey gives "start_kyc" until initializeData
     * loads a status.
     */
    override fun createInitialState(): TransactionsState {
        val defaultVerificationStatus = when (RuntimeConstants.hostVerificationStatus) {
            Int.MIN_VALUE -> 1
            else          -> RuntimeConstants.hostVerificationStatus
        }
        return TransactionsState(
            kycState = KycUiModel.NotStarted()
        )
    }

    /**
     * Each call builds a new Pager and paging source. Pages hold 20 entries, and loading starts 3
     * items before the end. The two formatters are created once per call and shared by every entry
     * mapped in that flow. The token is both the paging source type and an argument to the entry
     * formatter.
     */
    fun getHostLedgerFlow(token: String): Flow<PagingData<HostLedgerEntryFormatted>> {
        Log.d("HostTransactionVM", "getHostLedgerFlow: ")
        val sdfDate = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
        val sdfTime = SimpleDateFormat("h:mm a", Locale.getDefault())
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                prefetchDistance = 3,
                initialLoadSize = 20
            ),
            pagingSourceFactory = { HostLedgerPagingSource(paymentRepository, type = token) }
        ).flow.map { pagingData ->
            pagingData.map { entry -> entry.toHostLedgerEntryFormatted(sdfDate, sdfTime,token) }
        }
    }

    fun initializeData() {
        launchCall {
            val wallet = paymentRepository.getWalletBalance("HOST")
            // Balances arrive in minor units, so a redeemableBalance of 12345 becomes 123.45 and a
            // null becomes 0.0. A successful but null response leaves the state untouched. A
            // failed call sets ledgerState 3 and withdraw stays as it was.
            wallet.onSuccess { response ->
                if (response != null) {
                    // Balance arrives in the smallest currency unit
                    val redeemable = response.redeemableBalance?.toDouble()
                        ?.let { if (it != 0.0) it / 100 else 0.0 } ?: 0.0
                    // The ledger shows once the balance is in; withdraw opens only when the wallet allows it.
                    updateState {
                        copy(
                            redeemableBalanceString = redeemable.formatRupees(),
                            redeemableBalance = redeemable,
                            ledgerState = 2,
                            withdrawButtonState = if (response.isWithdrawEnabled == true) 0 else 1,
                            withdrawalDisabledMessage = response.withdrawalDisabledMessage ?: withdrawalDisabledMessage
                        )
                    }
                }
            }.onFailure { updateState { copy(ledgerState = 3) } }

            // If no user ID is stored, the request is made with "-1". Its result is not used.
            val userId = dataStoreManager.getData(0, -1).toString()
            // The user info carries no talk-time sum, expert URL or call rate, so the state keeps
            // its call time.
            homeRepo.getUserInfo(userId)

            // Status 1 with details gives Completed, 2 Failed and 3 InProgress. Status 1 without
            // details and every other status reset to NotStarted. A null response leaves the
            // current KYC state unchanged.
            payoutRepository.getKycStatus().onSuccess {
                if (it != null) {
                    // Any non-null KYC response shows the KYC card, whatever its status.
                    updateState { copy(showKycCard = true) }
                    when (it.status) {
                        1 -> {
                            it.details?.let { kyc ->
                                updateState {
                                    copy(
                                        kycState = KycUiModel.Completed(panDetails = kyc)
                                    )
                                }
                            } ?: updateState { copy(kycState = KycUiModel.NotStarted()) }
                        }
                        2 -> updateState { copy(kycState = KycUiModel.Failed()) }
                        3 -> updateState { copy(kycState = KycUiModel.InProgress()) }
                        else -> {
                            updateState { copy(kycState = KycUiModel.NotStarted()) }
                        }
                    }
                }
            }
        }
    }


}
