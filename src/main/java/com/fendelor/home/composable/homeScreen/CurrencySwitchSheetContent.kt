package com.fendelor.home.composable.homeScreen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.fendelor.commonui.composable.CurrencySetupContent

// Body of the currency selection bottom sheet.
internal fun CurrencySwitchSheetContent(
    title: String,
    items: List<String>,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    CurrencySetupContent(null, title, items, onDismiss, onSelect)
}
