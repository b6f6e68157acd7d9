/*
 * Supplies the add-card screen's back handler: a lambda that calls onBackPressed and stays the
 * same instance as long as the view model does.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fendelor.payment.viewmodel.AddNewCardViewModel

@Composable
internal fun rememberAddNewCardBackAction(
    viewModel: AddNewCardViewModel,
): () -> Unit = remember(viewModel) {
    { viewModel.onBackPressed() }
}
