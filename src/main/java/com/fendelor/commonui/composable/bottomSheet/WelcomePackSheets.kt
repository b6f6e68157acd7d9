/*
 * Lays out the welcome-pack offer for two hosts, a full-screen dialog and a recharge bottom sheet,
 * and adds a back-confirmation sheet for an offer. Both hosts hand their values to one private
 * body. Where a host passes null for a text, the body shows the pack's own title and prices
 * instead. Only the body decides between card and UPI payment, based on paymentButton. The
 * confirmation sheet works on its own and takes nothing from the pack.
 */
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.payment.PaymentMethodType

/**
 * The welcome pack's price block and pay button. [paymentButton] 0 pays by card; any other value
 * (the pay button's state) pays as the payment state allows, with the UPI apps and QR shown above the button.
 */
@Composable
private fun WelcomePackBody(
    welcomePack: WelcomePackDto,
    title: String?,
    strikeThroughText: String?,
    discountedText: String?,
    footer: String?,
    payButtonText: String?,
    paymentButton: Int,
    showPaymentOption: Boolean,
    upiApps: List<PaymentMethodType.UpiApp>,
    selectedUpiIndex: Int,
    onUpiAppSelected: (Int) -> Unit,
    onAddUpiClick: () -> Unit,
    isUpiCollectDisabled: Boolean,
    isQrEnabled: Boolean,
    isQrLoading: Boolean,
    onQrClick: () -> Unit,
    isLoading: Boolean,
    onPayClick: () -> Unit,
    onAddCardClick: () -> Unit,
) {
    // One centred column holds, in order, the title, the old price, the new price, the UPI picker,
    // the pay button and the footer, spaced 12dp apart.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // WelcomePackSheet always passes null here, so the dialog always shows welcomePack.title.
        Text(title ?: welcomePack.title, color = ComposeColor.Primary, style = MaterialTheme.typography.titleMedium)
        // WelcomePackRechargeBottomSheet passes null for both price texts, so it always shows the
        // pack's showPrice struck through and showDiscountedPrice below it.
        Text(strikeThroughText ?: welcomePack.showPrice, textDecoration = TextDecoration.LineThrough)
        Text(discountedText ?: welcomePack.showDiscountedPrice, style = MaterialTheme.typography.titleLarge)
        // Both conditions must hold. With paymentButton 0 no UPI apps show, even when
        // showPaymentOption is true.
        if (showPaymentOption && paymentButton != 0) {
            UpiAppPicker(
                upiApps = upiApps,
                selectedIndex = selectedUpiIndex,
                onUpiAppSelected = onUpiAppSelected,
                onAddUpiClick = onAddUpiClick,
                isUpiCollectDisable = isUpiCollectDisabled,
                isQRButtonEnable = isQrEnabled,
                isQRButtonLoading = isQrLoading,
                onClickQrCode = onQrClick
            )
        }
        // While loading, the spinner replaces the button, so it cannot be tapped again. The dialog
        // passes false, so it always shows the button.
        if (isLoading) {
            CircularProgressIndicator()
        } else {
            // The click target depends only on paymentButton: 0 calls onAddCardClick, any other
            // value calls onPayClick. With no payButtonText, a showDiscountedPrice of "99" gives
            // the label "Pay 99".
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = if (paymentButton == 0) onAddCardClick else onPayClick
            ) { Text(payButtonText ?: "Pay ${welcomePack.showDiscountedPrice}") }
        }
        // With no footer nothing is drawn. The dialog always passes null.
        footer?.let { Text(it, style = MaterialTheme.typography.labelSmall) }
    }
}

/** The pending welcome pack's content inside its full-screen dialog, with a dismiss button. */
@Composable
fun WelcomePackSheet(
    upiApps: List<PaymentMethodType.UpiApp>,
    selectedUpiIndex: Int,
    welcomePack: WelcomePackDto,
    paymentButton: Int,
    onUpiAppSelected: (Int) -> Unit,
    onAddUpiClick: () -> Unit,
    onPayClick: () -> Unit,
    onDismiss: () -> Unit,
    currencySymbol: String,
    strikeThroughText: String?,
    discountedText: String?,
    payButtonText: String?,
    isUpiCollectDisabled: Boolean,
    isQrLoading: Boolean,
    isQrEnabled: Boolean,
    onQrClick: () -> Unit,
    showPaymentOption: Boolean,
    onAddCardClick: () -> Unit,
) {
    // Alignment.End puts the Close button at the right edge above the full-width body.
    Column(horizontalAlignment = Alignment.End) {
        TextButton(onClick = onDismiss) { Text("Close") }
        // The arguments are positional, so they must follow WelcomePackBody's parameter order
        // exactly. Here the nulls are the title and footer, and false is isLoading. Swapping
        // isQrEnabled and isQrLoading, both Booleans, would still compile.
        WelcomePackBody(
            welcomePack, null, strikeThroughText, discountedText,
            null, payButtonText, paymentButton, showPaymentOption, upiApps, selectedUpiIndex, onUpiAppSelected,
            onAddUpiClick, isUpiCollectDisabled, isQrEnabled, isQrLoading, onQrClick, false, onPayClick, onAddCardClick
        )
    }
}

/** The welcome pack offered in a bottom sheet for [creatorName]'s call. */
@Composable
fun WelcomePackRechargeBottomSheet(
    upiApps: List<PaymentMethodType.UpiApp>,
    selectedUpiIndex: Int,
    welcomePack: WelcomePackDto,
    creatorName: String,
    paymentButton: Int,
    showPaymentOption: Boolean,
    onUpiAppSelected: (Int) -> Unit,
    onAddUpiClick: () -> Unit,
    onPayClick: () -> Unit,
    onAddCardClick: () -> Unit,
    isLoading: Boolean,
    title: String?,
    subtitle: String?,
    footer: String?,
    isQrEnabled: Boolean,
    isQrLoading: Boolean,
    onQrClick: () -> Unit,
) {
    Column {
        // An empty creatorName leaves out the "Talk to" line.
        if (creatorName.isNotEmpty()) {
            Text("Talk to $creatorName", modifier = Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.labelMedium)
        }
        subtitle?.let { Text(it, modifier = Modifier.padding(horizontal = 16.dp)) }
        // The false sits in the isUpiCollectDisabled slot, so "Add UPI" always shows in this
        // sheet. The null payButtonText gives the default "Pay <price>" label.
        WelcomePackBody(
            welcomePack, title, null, null, footer, null, paymentButton, showPaymentOption, upiApps, selectedUpiIndex,
            onUpiAppSelected, onAddUpiClick, false, isQrEnabled, isQrLoading, onQrClick, isLoading, onPayClick, onAddCardClick
        )
    }
}

/**
 * Back confirmation for an offer: [title] (the time left) over a button to take the offer
 * ([onButtonClick]) and one to leave ([onCloseClick]).
 */
@Composable
fun RechargeBottomSheet(
    icon: Int?,
    title: String,
    subtitle: String?,
    buttonText: String?,
    onButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // title is put after the fixed prefix, so a title of "05:00" reads "Offer ends in 05:00".
        Text("Offer ends in $title", color = ComposeColor.Primary, style = MaterialTheme.typography.titleMedium)
        subtitle?.let { Text(it) }
        // With no buttonText the label is "Avail offer".
        Button(modifier = Modifier.fillMaxWidth(), onClick = onButtonClick) { Text(buttonText ?: "Avail offer") }
        TextButton(onClick = onCloseClick) { Text("No, thanks") }
    }
}
