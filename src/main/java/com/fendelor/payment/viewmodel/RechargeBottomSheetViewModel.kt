/*
 * Loads recharge packs for a bottom sheet, keeps the chosen pack in state and reports the load to
 * analytics. fetchWalletPacks first sets the currency symbol and then requests the SKU list. It
 * derives the packs and a default selection through mapPacksWithSelection, computes a height from
 * the pack count and writes these into state. A failed request posts DismissBottomSheet instead.
 * onPackSelected then replaces the selection as the user picks packs.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.computeLayoutHeight
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RechargeBottomSheetViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository,
    val analyticManager: AnalyticManager,
    private val currencyFormatter: CurrencyFormatter,
) : BaseViewModel<UserPaymentPacksState, PaymentSideEffect>() {
    /**
     * Starts with no packs and a fixed symbol, which fetchWalletPacks overwrites before the
     * request.
     */
    override fun createInitialState(): UserPaymentPacksState = UserPaymentPacksState(emptyList(), currencySymbol = "\u20b9")

    /**
     * creatorId is sent as amountFrom and also logged, while callRate is used only in the
     * analytics event.
     */
    fun fetchWalletPacks(
        creatorId: Long,
        callRate: Long,
        userType: String,
        source: String,
    ) {
        launchCall {
            val symbol = currencyFormatter.getSymbol()
            // A null symbol is stored as an empty string, not left at the initial one.
            updateState { it.copy(currencySymbol = symbol.orEmpty()) }
            val result = paymentRepository.getSkuList(
                rechargeUserType = userType,
                amountFrom = creatorId,
                source = source,
            )
            // Runs only on success with a non-null body. A success whose value is null updates
            // nothing beyond the symbol and does not dismiss. A null skuPacks is treated as an
            // empty list.
            result.getOrNull()?.let { response ->
                Log.log("RechargeBottomSheetViewModel", "calling $response")
                val (packs, selectedIndex) = mapPacksWithSelection(response.skuPacks ?: emptyList())
                // Height comes from the raw response count, which is passed as null when skuPacks
                // is null, not from the mapped packs.
                val computedHeight = computeLayoutHeight(response.skuPacks?.size)
                // A selected index of -1 or one past the end leaves the selection at its previous
                // value. Only the packs and height change.
                if (selectedIndex != -1 && packs.size > selectedIndex) {
                    // Example: five packs with selectedIndex 2 select packs[2] and store position
                    // 2 alongside it.
                    val initialSelectedSku = packs[selectedIndex]
                    updateState {
                        it.copy(
                            packList = packs,
                            selectedPackPosition = selectedIndex,
                            selectedPack = initialSelectedSku,
                            height = computedHeight,
                        )
                    }
                } else {
                    updateState {
                        it.copy(
                            height = computedHeight,
                            packList = packs,
                        )
                    }
                }
                // Taken from the first pack of the raw response, not the mapped list, and sent as
                // "" when there are no packs or no talkTime.
                val minMinutes = response.skuPacks?.getOrNull(0)?.talkTime ?: ""
                analyticManager.trackEvent(
                    eventName = "home_call_click_low_balance_loaded",
                    properties = mapOf(
                        "call_rate" to callRate.toString(),
                        "creator_id" to creatorId.toString(),
                        "page_source" to source,
                        "minimum_minutes" to minMinutes,
                    ),
                )
            }
            // getOrNull returns null on failure, so at most one of the success block and this
            // dismissal runs.
            if (result.isFailure) {
                Log.log("RechargeBSVM", "fetchWalletPacks: failure")
                postSideEffect(PaymentSideEffect.DismissBottomSheet)
            }
        }
    }

    /**
     * Position and pack are stored as given without being checked against packList, so the caller
     * must pass a matching pair.
     */
    fun onPackSelected(position: Int, pack: RechargePack) {
        updateState { it.copy(selectedPackPosition = position, selectedPack = pack) }
    }
}
