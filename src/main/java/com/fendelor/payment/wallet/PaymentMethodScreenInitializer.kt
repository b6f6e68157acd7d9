/*
 * Runs as the payment screen's launch effect: it picks the card id, pushes the screen arguments
 * into the ViewModel state, starts payment initialisation and finally dispatches InitStuff, in
 * that order.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.MutableState
import com.fendelor.chat.screens.user.ListScopeRenderer
import com.fendelor.payment.viewmodel.PaymentMethodAction
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * LaunchedEffect block of PaymentMethodScreen: resolves the card id, updates the state,
 * initialises the payment and dispatches [PaymentMethodAction.InitStuff].
 */
internal class PaymentMethodScreenInitializer(
    private val viewModel: UserPaymentMethodsViewModel,
    private val skuCode: String,
    private val title: String,
    private val analyticsSource: String,
    private val navigateBackTo: String,
    private val enabled: Boolean,
    private val preselectedId: String?,
    private val selectedState: MutableState<UserPaymentMethodsViewModel.UserPaymentMethodsState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A non-empty preselectedId wins, while null or empty falls back to bestCouponId; for
        // example, preselectedId "" with bestCouponId "c1" gives "c1".
        val resolvedCardId = preselectedId?.takeIf { it.isNotEmpty() } ?: selectedState.value.bestCouponId
        viewModel.updateState(ListScopeRenderer(title, skuCode, analyticsSource, navigateBackTo, resolvedCardId, enabled))
        // Resolved again after updateState, so initialisePayment sees whatever selectedState holds
        // at this point.
        val resolvedCardId2 = preselectedId?.takeIf { it.isNotEmpty() } ?: selectedState.value.bestCouponId
        viewModel.initialisePayment(skuCode, analyticsSource, resolvedCardId2, enabled)
        viewModel.handleAction(PaymentMethodAction.InitStuff)
    }
}
