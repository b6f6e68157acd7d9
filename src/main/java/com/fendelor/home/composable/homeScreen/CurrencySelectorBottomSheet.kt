/*
 * Hosts the currency switch content in a modal bottom sheet and passes the caller's dismiss,
 * button and currency change callbacks straight through.
 */
package com.fendelor.home.composable.homeScreen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable

import com.fendelor.commonui.theme.ComposeColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CurrencySelectorBottomSheet(
    selectedCurrency: String,
    currencyList: List<String>,
    onButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    onCurrencyChange: (String) -> Unit
) {
    // Passing false leaves partial expansion allowed, so the sheet may open half-expanded before
    // the user drags it up.
    ModalBottomSheet(
        onDismissRequest = {
            onDismissRequest()
        },
        sheetState = rememberModalBottomSheetState(false),
        containerColor = ComposeColor.White
    ) {
        // This function keeps no selection of its own, so the caller must update selectedCurrency
        // after each change.
        CurrencySwitchSheetContent(selectedCurrency, currencyList, onButtonClick) { currency ->
            onCurrencyChange(currency)
        }
    }
}
