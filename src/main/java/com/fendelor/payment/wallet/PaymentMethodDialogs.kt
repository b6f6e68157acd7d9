/*
 * Small dialogs of the payment-method screen, each drawn on the shared DialogCard. The exit dialog
 * reports taps as PaymentMethodAction values; the others read UserPaymentMethodsViewModel state
 * and close through a plain dismiss lambda.
 */
package com.fendelor.payment.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.SmallButton
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.data.data.payment.TaxComponents
import com.fendelor.payment.viewmodel.PaymentMethodAction
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel

/** The card the payment-method dialogs sit on. */
@Composable
private fun DialogCard(content: @Composable () -> Unit) {
    // The first padding is an outer margin outside the white rounded background. The second pads
    // the content inside it.
    Column(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxWidth()
            .background(Color.White, ConnectoShapes.large)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) { content() }
}

/** Asks before leaving the payment: yes confirms the exit, no keeps the user on the screen. */
@Composable
fun ExitPaymentDialog(onPerformAction: (PaymentMethodAction) -> Unit) {
    DialogCard {
        Text(text = "Are you sure you want to exit the payment?", style = MaterialTheme.typography.titleMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // "No" only closes the dialog, sending "no" as the dismissal reason.
            SmallButton(text = "No", onButtonClick = { onPerformAction(PaymentMethodAction.DismissBackConfirmationDialog("no")) })
            // A fresh ConfirmBackAction instance is created on each tap.
            SmallButton(text = "Yes", onButtonClick = { onPerformAction(PaymentMethodAction.ConfirmBackAction()) })
        }
    }
}

/** Lists the tax components of the pack, one name and amount per row. */
@Composable
fun TaxBreakDownUi(breakdownPopupData: UserPaymentMethodsViewModel.NewPaymentState, onDismiss: () -> Unit) {
    DialogCard {
        Text(text = "Taxes and other charges", style = MaterialTheme.typography.titleMedium)
        // filterIsInstance drops nulls and any other element types. A missing name or amount is
        // shown as an empty string.
        breakdownPopupData.taxComponents.filterIsInstance<TaxComponents>().forEach { tax ->
            SummaryRow(summaryText = tax.name ?: "", summaryValue = tax.amount ?: "")
        }
        SmallButton(text = "Okay", onButtonClick = onDismiss)
    }
}

/** Confirms the coupon that was applied and the amount it takes off. */
@Composable
fun CouponAppliedDialog(
    state: UserPaymentMethodsViewModel.UserPaymentMethodsState,
    newPaymentState: UserPaymentMethodsViewModel.NewPaymentState,
    onDismiss: () -> Unit
) {
    DialogCard {
        // With no applied coupon, the title renders with empty quotes.
        Text(text = "'${state.appliedCouponData?.couponCode ?: ""}' applied", style = MaterialTheme.typography.titleMedium)
        // The saving line is left out when either the coupon components or the discount amount is
        // null.
        newPaymentState.couponComponents?.couponDiscountAmt?.let { Text(text = "You save $it", style = MaterialTheme.typography.bodyMedium) }
        SmallButton(text = "Okay", onButtonClick = onDismiss)
    }
}

/** Shows the extra talk time this recharge earns. */
@Composable
fun PointsEarnedDialog(state: UserPaymentMethodsViewModel.UserPaymentMethodsState, onDismiss: () -> Unit) {
    DialogCard {
        // extraTalkTime is inserted exactly as stored, with no formatting.
        Text(text = "You will get ${state.newPaymentState.extraTalkTime} extra in this recharge", style = MaterialTheme.typography.titleMedium)
        SmallButton(text = "Okay", onButtonClick = onDismiss)
    }
}
