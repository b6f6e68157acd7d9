@file:JvmName("RechargeBSKt")
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.TextChip
import com.fendelor.commonui.composable.UpiAppItem
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.data.payment.PaymentMethodType

/**
 * The UPI apps to pay with in a row (an app without its own icon shows the default one), then
 * "Add UPI" unless collect is switched off, and "Pay via QR" while the QR button is enabled (a
 * spinner while it loads).
 */
@Composable
fun UpiAppPicker(
    upiApps: List<PaymentMethodType.UpiApp>,
    selectedIndex: Int,
    onUpiAppSelected: (Int) -> Unit,
    onAddUpiClick: () -> Unit,
    isUpiCollectDisable: Boolean,
    isQRButtonEnable: Boolean,
    isQRButtonLoading: Boolean,
    onClickQrCode: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            itemsIndexed(upiApps) { index, app ->
                UpiAppItem(
                    imageResourceId = app.appIcon ?: R.drawable.default_logo,
                    appName = app.appLabel ?: app.appName,
                    isSelected = index == selectedIndex,
                    onTap = { onUpiAppSelected(index) }
                )
            }
            if (!isUpiCollectDisable) {
                item {
                    UpiAppItem(imageResourceId = R.drawable.ic_plus, appName = "Add UPI", isSelected = false, onTap = onAddUpiClick)
                }
            }
        }
        if (isQRButtonEnable) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (isQRButtonLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = ComposeColor.Secondary)
                } else {
                    TextChip(
                        text = "Pay via QR",
                        borderColor = ComposeColor.Transparent,
                        textColor = ComposeColor.Secondary,
                        onClick = onClickQrCode
                    )
                }
            }
        }
    }
}

/**
 * The UPI block of the pack screen: a heading over the [UpiAppPicker]; "Add UPI" goes to [onMore] unless
 * [isUpiCollectDisabled], and "Pay via QR" shows while [isQrEnabled] (a spinner while [isQrLoading]).
 */
@Composable
fun UpiAppsSection(
    upiApps: List<PaymentMethodType.UpiApp>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    onMore: () -> Unit,
    isUpiCollectDisabled: Boolean,
    isQrEnabled: Boolean,
    isQrLoading: Boolean,
    onQr: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Pay using UPI", color = ComposeColor.Primary, style = MaterialTheme.typography.titleSmall)
        UpiAppPicker(
            upiApps = upiApps,
            selectedIndex = selectedIndex,
            onUpiAppSelected = onSelect,
            onAddUpiClick = onMore,
            isUpiCollectDisable = isUpiCollectDisabled,
            isQRButtonEnable = isQrEnabled,
            isQRButtonLoading = isQrLoading,
            onClickQrCode = onQr
        )
    }
}

/** The help icon a sheet's header carries; a tap goes to [onClick]. */
@Composable
fun SheetIcon(onClick: () -> Unit) {
    ImageComposable(
        modifier = Modifier.size(24.dp).clip(ConnectoShapes.SquareShape).clickableRipple(onClick = onClick),
        model = R.drawable.ic_info_outline
    )
}
