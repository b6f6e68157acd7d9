/*
 * Returns a remembered save-card toggle callback that writes the value to saveCardChecked in state
 * and records a "save_card" action on every change.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fendelor.payment.viewmodel.AddNewCardViewModel

@Composable
internal fun rememberSaveCardChangeHandler(
    viewModel: AddNewCardViewModel,
): (Boolean) -> Unit = remember(viewModel) {
    { saveCard ->
        viewModel.updateState { it.copy(saveCardChecked = saveCard) }
        viewModel.trackAction("save_card")
    }
}
