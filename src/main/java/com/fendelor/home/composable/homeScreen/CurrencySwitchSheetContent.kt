/*
 * Fills the currency bottom sheet by handing the title, options and both callbacks to the shared
 * CurrencySetupContent with an empty Modifier.
 */
package com.fendelor.home.composable.homeScreen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendelor.commonui.composable.CurrencySetupContent

// Body of the currency selection bottom sheet.
@Composable
internal fun CurrencySwitchSheetContent(
    title: String,
    items: List<String>,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    CurrencySetupContent(Modifier, title, items, onDismiss, onSelect)
}
