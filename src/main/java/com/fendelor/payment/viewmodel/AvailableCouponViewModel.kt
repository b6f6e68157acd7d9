/*
 * Loads the coupons available for a SKU and reports coupon-screen actions to analytics.
 * getAvailableCoupons sets loadingState to 1, then to 2 with the list when the request succeeds.
 * On failure it hands off to handleError with a retry and a back-navigation fallback. Tracking
 * calls are passed straight to the injected event bridge, and a back press is tracked before
 * OnBackClick is posted.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.analytics.events.payments.AvailableCouponEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.domain.repository.payment.PaymentRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job

/**
 * The bridge interface is implemented by forwarding each method to the injected bridge, argument
 * for argument.
 */
@HiltViewModel
class AvailableCouponViewModel
    @Inject
    constructor(
        private val paymentRepository: PaymentRepository,
        private val availableCouponEventBridge: AvailableCouponEventBridge,
    ) : BaseViewModel<AvailableCouponViewModel.AvailableCouponState, AvailableCouponViewModel.IAvailableCouponSideEffects>(),
        AvailableCouponEventBridge {
        override fun trackCouponScreenAction(
            skuCode: String,
            pageSource: String,
            action: String,
            packActualCost: String,
            packDiscountedCost: String,
            packCheckoutCost: String,
        ) {
            availableCouponEventBridge.trackCouponScreenAction(skuCode, pageSource, action, packActualCost, packDiscountedCost, packCheckoutCost)
        }

        override fun trackCouponScreenSeen(
            skuCode: String,
            pageSource: String,
            packActualCost: String,
            packDiscountedCost: String,
            packCheckoutCost: String,
        ) {
            availableCouponEventBridge.trackCouponScreenSeen(skuCode, pageSource, packActualCost, packDiscountedCost, packCheckoutCost)
        }

        override fun createInitialState(): AvailableCouponState {
            return AvailableCouponState()
        }

        // Returns the launched Job, so a caller can cancel or wait for the load. The retry reads
        // selectedSkuCode from state instead of the skuCode argument, so the two must match for a
        // retry to repeat the same request.
        fun getAvailableCoupons(skuCode: String): Job {
            return launchCallIO {
                // loadingState 1 is set before the request, and 2 only on success. Failure leaves
                // it at 1 and hands over to handleError.
                updateState { it.copy(loadingState = 1) }
                // The repository already wraps the response in a Result
                paymentRepository.getAvailableCoupons(skuCode)
                    .onSuccess { response ->
                        updateState {
                            it.copy(
                                loadingState = 2,
                                couponList = response.couponList,
                            )
                        }
                    }.onFailure { e ->
                        handleError(
                            e,
                            { getAvailableCoupons(state.value.selectedSkuCode) },
                            { postSideEffect(IAvailableCouponSideEffects.OnBackClick) },
                        )
                    }
            }
        }

        fun onBackClicked() {
            // The local copy shadows the state property, so every tracked field comes from the
            // same snapshot.
            val state = state.value
            trackCouponScreenAction(
                state.selectedSkuCode,
                state.pageSource,
                "back",
                state.packActualCost,
                state.packDiscountedCost,
                state.packCheckoutCost,
            )
            // Posted after tracking, so the back event is logged even if the screen closes at
            // once.
            postSideEffect(IAvailableCouponSideEffects.OnBackClick)
        }

        // loadingState 0 means no load has started yet.
        data class AvailableCouponState(
            val loadingState: Int = 0,
            val couponList: List<Any> = emptyList(),
            val selectedSkuCode: String = "",
            val appliedCouponId: String = "",
            val pageSource: String = "",
            val rechargePackString: String = "",
            val analyticsSource: String = "",
            val packActualCost: String = "",
            val packDiscountedCost: String = "",
            val packCheckoutCost: String = "",
            val navigateBackTo: String = "",
        )

        sealed interface IAvailableCouponSideEffects {
            data class NavigateToRechargeSummary(
                val skuCode: String,
                val couponId: String,
                val rechargePackString: String,
                val analyticsSource: String,
                val navigateBackTo: String,
            ) : IAvailableCouponSideEffects

            data object OnBackClick : IAvailableCouponSideEffects

            data class ShowToast(val message: String) : IAvailableCouponSideEffects
        }
    }
