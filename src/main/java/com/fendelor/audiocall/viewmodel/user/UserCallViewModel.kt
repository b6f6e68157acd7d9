package com.fendelor.audiocall.viewmodel.user

import androidx.lifecycle.viewModelScope
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.call.UserCallEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.computeLayoutHeight
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserCallViewModel(
    private val callManager: UserCallManager,
    private val analyticManager: UserCallEventBridge,
    private val timerRunner: UserCallTimerRunner,
    private val experimentUseCase: UserExperimentUseCase,
    private val genericUseCase: GenericUseCase,
    private val paymentRepository: PaymentRepository,
    private val currencyFormatter: CurrencyFormatter
) : BaseViewModel() {

    private var pendingPaymentJob: Job? = null




    fun reportAudioToggleClicked(micOpen: Boolean) {
        // The wallet balance is read from RuntimeConstants at click time, not from the view state.
        analyticManager.reportAudioToggleClicked(
            micOpen,
            state.value.eventData.filterName,
            state.value.eventData.creatorId,
            state.value.callId.toString(),
            state.value.eventData.callRate,
            state.value.eventData.creatorPosId,
            state.value.eventData.creatorStatus,
            state.value.eventData.pageSource,
            RuntimeConstants.userWalletBalance
        )
    }

    fun reportHistoryCallDirect(
        callId: String,
        callType: String,
        creatorId: Long,
    ) {
        analyticManager.reportHistoryCallDirect(
            callId = callId,
            pageSource = RuntimeConstants.currentRoute ?: "recentHistory",
            tapType = "callButton",
            screenName = "AudioCallScreen",
            callType = callType,
            creatorId = creatorId
        )
    }

    fun reportEarnPointsDrawerOpen() {
        analyticManager.reportEarnPointsDrawerOpen(
            state.value.eventData.filterName,
            state.value.eventData.creatorId,
            state.value.callId.toString(),
            state.value.eventData.callRate,
            state.value.eventData.creatorPosId,
            state.value.eventData.creatorStatus,
            state.value.eventData.pageSource
        )

    }


    private fun callConnectedEvent() {
        viewModelScope.launch {
            // Waits two seconds before sampling call and UI state, so the reported values are
            // those at that moment, not at connection. The work is tied to viewModelScope and is
            // dropped if the ViewModel is cleared first.
            delay(2000)
            val callDuration = callManager.getCallState().value.callId.toString()
            val agoraId = callManager.getCallState().value.creatorData?.userId ?: 0L
            val remainingBalance = state.value.timeRemaining
            val totalBalance = RuntimeConstants.userWalletBalance
            val pageSource = state.value.eventData.pageSource
            val filter = state.value.eventData.filterName
            val callId = callManager.getCallState().value.callId
            val creatorId = state.value.eventData.callRate

            reportCallConnected(
                agoraId,
                callId,
                state.value.eventData.creatorPosId,
                callDuration,
                remainingBalance,
                totalBalance,
                pageSource,
                filter,
                creatorId,
                state.value.eventData.creatorStatus,
                state.value.eventData.tag
            )
        }
    }


    fun openTippingDrawerFlow() {
        analyticManager.reportTippingDrawerOpen(state.value.eventData.filterName,
            state.value.eventData.creatorId,
            state.value.callId.toString(),
            state.value.eventData.callRate,
            state.value.eventData.creatorPosId,
            state.value.eventData.creatorStatus,
            state.value.eventData.pageSource)
        // The drawer-open event is reported before the QR dialog is shown.
        updateState { copy(showQrCodeDialogue = true) }
    }

    fun dismissQrCodeDialogue() {
        viewModelScope.launch {
            // Cancels any outstanding payment job and drops its reference before the dialog is
            // torn down.
            pendingPaymentJob?.cancel()
            pendingPaymentJob = null
            timerRunner.dispatch(13)
            reportGiftSent(
                giftAction = "dismiss",
                filterName = state.value.eventData.filterName,
                creatorId = state.value.eventData.creatorId,
                callId = state.value.callId,
                callRate = state.value.eventData.callRate,
                creatorPosId = state.value.eventData.creatorPosId,
                creatorStatus = state.value.eventData.creatorStatus,
                giftPageSource = state.value.eventData.pageSource,
                skuCode = state.value.specialPack?.skuCode?:"",
                originalPrice = state.value.specialPack?.price?:"",
                finalPrice = state.value.specialPack?.discountedPrice?:"",
                discountPercent = state.value.specialPack?.price?:"",
            )
            updateState { copy(showQrCodeDialogue = false) }
            // Reading specialPack after the dialog update still yields the same pack, because that
            // update changes only showQrCodeDialogue.
            val sku = state.value.specialPack?.skuCode ?: ""
            postSideEffect(
                PaymentSideEffect.ShowPaymentStatus(
                    status = 2,
                    source = null,
                    skuCode = sku,
                    amount = 0,
                    tab = "UserCallRoute",
                    balance = "",
                    successScreenUiMode = "QR_CODE"
                )
            )
            // Passing 0 hides the special-offer sheet immediately instead of after the default 300
            // ms delay.
            dismissSpecialPackBs(0)
        }
    }

    /**
     * The delay is in milliseconds and defaults to 300. The sheet stays visible until it elapses.
     */
    fun dismissSpecialPackBs(time : Long = 300) {
        viewModelScope.launch {
            delay(time)
            updateState { copy(showSpecialOfferDialogue = false) }

        }
    }

    fun fetchWalletPacks(balanceIndicator: Int) {
        viewModelScope.launch {
            Log.d("UserCallViewModel","fetchWalletPacks: balanceIndicator $balanceIndicator")
            val hostId = callManager.getCallState().value.creatorData?.userId
            // Without a host id the request is skipped and state is left untouched, so no loading
            // flag is raised.
            if (hostId == null) {
                Log.d("UserCallViewModel","fetchWalletPacks: no host id found")
                return@launch
            }
            // Before the request, the special-offer sheet is hidden and the QR dialog shown with a
            // loading state. Both the failure and success branches reset isLoading.
            updateState {
                copy(
                    isLoading = true,
                    showSpecialOfferDialogue = false,
                    showQrCodeDialogue = true
                )
            }
            // Converts the balance indicator into the duration sent with the SKU request: 1 → 120,
            // 2 → 60, 3 → 30, and anything else → 0.
            val duration = when (balanceIndicator) {
                1 -> 120L
                2 -> 60L
                3 -> 30L
                else -> 0L
            }
            paymentRepository.getSkuList(
                "INCALL",
                null,
                hostId,
                duration = duration,
                "INCALL"
            )
                .onFailure {

                    Log.d("UserCallViewModel","fetchWalletPacks: failure")
                    updateState { copy(isLoading = false) }
                }
                .onSuccess { res ->
                    if (res != null) {
                        val combined = mapPacksWithSelection(res.skuPacks.orEmpty())

                        val selectedIndexRaw = combined.second

                        when (balanceIndicator) {
                            1 -> {
                                updateState {
                                    copy(
                                        rechargePacks = combined.first,
                                        selectedSpecialPack = 0,
                                        isWalletOffer = false
                                    )
                                }
                            }

                            // Indicators 2 and 3 cap the list at three packs. Indicator 1 and any
                            // other value keep every pack and select index 0.
                            2, 3 -> { // Special pack: at most three packs
                                val specialPacks = combined.first.take(3)

                                // Picks the preselected special pack. An empty list gives -1.
                                // Fewer than three packs selects the last one, so two packs give
                                // index 1. With three packs the mapped selection is kept only if
                                // it is below 3: raw 1 stays 1, raw 4 becomes -1. getOrNull(-1)
                                // yields null, which clears specialPack.
                                val specialIndex = when {
                                    specialPacks.isEmpty() -> -1
                                    specialPacks.size < 3 -> specialPacks.size - 1
                                    selectedIndexRaw < specialPacks.size -> selectedIndexRaw
                                    else -> -1
                                }

                                updateState {
                                    copy(
                                        rechargePacks = specialPacks,
                                        selectedSpecialPack = specialIndex,
                                        specialPack = specialPacks.getOrNull(specialIndex),
                                        isWalletOffer = false
                                    )
                                }
                            }

                            else -> {
                                updateState {
                                    copy(
                                        rechargePacks = combined.first,
                                        selectedSpecialPack = 0,
                                        isWalletOffer = false
                                    )
                                }
                            }
                        }
                    }

                    // Runs even when the response is null, so the loader is still cleared when no
                    // packs are applied.
                    updateState { copy(isLoading = false) }
                }
        }
    }


    fun fetchWalletPacksWithoutDuration() {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }

            val result = paymentRepository.getSkuList(
                "WALLET", null, 0, screenType = "INCALL"
            )

            result.onSuccess { response ->
                if (response == null) return@onSuccess

                // Only the first eight packs are shown, and the grid size is computed from that
                // capped count, not from the full response.
                val packs = response.skuPacks.orEmpty().take(8)

                val columns = computeLayoutHeight(packs.size)

                val combined = mapPacksWithSelection(packs)
                val selectedIndex = combined.second

                // Falls back to index 0 when no pack is selected (-1) or the index is beyond the
                // list. For example, 8 packs with index 9 select 0.
                if (selectedIndex != -1 && combined.first.size > selectedIndex) {
                    updateState {
                        copy(
                            rechargePacks = combined.first,
                            isLoading = false,
                            isWalletOffer = true,
                            gridCurrentColumns = columns,
                            selectedPackIndex = selectedIndex
                        )
                    }
                } else {
                    updateState {
                        copy(
                            rechargePacks = combined.first,
                            isLoading = false,
                            isWalletOffer = true,
                            gridCurrentColumns = columns,
                            selectedPackIndex = 0
                        )
                    }
                }
            }

            result.onFailure {
                Log.d("UserCallViewModel","fetchWalletPacks: failure")
                it.printStackTrace()
                updateState { copy(isLoading = false) }
            }
        }
    }
    
    fun getExperiments() {
        viewModelScope.launch {
            // The currency symbol and the slashed-price experiment value are stored together in a
            // single state update.
            val symbol = currencyFormatter.getSymbol()
            val slashedPrice = experimentUseCase.getUserExperiement("slashed_price_wallet")
            updateState { copy(currency = symbol, slashedPrice = slashedPrice) }
        }
    }

    fun getReportOptionList(){
        viewModelScope.launch {
            val reportOptionList = genericUseCase.getReportOptions(false)
            // On failure or a null result, the previously loaded report options are kept.
            if(reportOptionList.isFailure) return@launch
            val reportOptions = reportOptionList.getOrNull() ?: return@launch
            updateState { copy(reportOptionsMainLocal = reportOptions) }
        }
    }
}
