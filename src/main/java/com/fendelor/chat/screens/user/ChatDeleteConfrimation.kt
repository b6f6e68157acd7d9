/*
 * Shows a confirmation dialog before a chat is deleted. Pressing Delete hands the chat id to the
 * view model, and Cancel pops the back stack right away. The dialog closes after a delete only
 * when the view model emits a NavigateBack side effect, which the effect below collects for as
 * long as the dialog is shown.
 */
package com.fendelor.chat.screens.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.fendelor.chat.R
import com.fendelor.chat.viewmodel.ConfirmationViewModel
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.theme.ComposeColor
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ChatDeleteConfrimation(
    navHostController: NavHostController,
    chatId: String,
    name: String,
    viewModel: ConfirmationViewModel? = null
) {
    // A view model passed in by the caller is used as is; otherwise Hilt supplies one.
    val model = viewModel ?: hiltViewModel<ConfirmationViewModel>()
    BaseDialog(
        dialogType = R.drawable.ic_delete,
        backgroundColor = ComposeColor.Error,
        title = "Delete your Chat with $name",
        subtitleColor = ComposeColor.Gray,
        subTitle = "This action is permanent. Are you sure you want to delete?",
        primaryButton = ButtonData(text = "Delete", color = ComposeColor.Secondary),
        secondaryButton = ButtonData(text = "Cancel", isFilled = true, color = ComposeColor.Secondary),
        onPrimaryClick = { model.onUserDeleteConfirmation(chatId) },
        onSecondaryClick = { navHostController.popBackStack() }
    )

    // Leave the dialog once the view model reports that the chat was deleted
    LaunchedEffect(key1 = model) {
        // Keyed on the model, so collection restarts only if a different view model instance
        // arrives.
        model.sideEffectFlow.collectLatest {
            // Any other side effect is ignored here.
            if (it is ConfirmationViewModel.SideEffect.NavigateBack) {
                navHostController.navigateUp()
            }
        }
    }
}
