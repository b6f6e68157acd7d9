/*
 * Turns a language pick into state changes on an EditLanguageViewModel, and shows a dialog
 * confirming that profile edits go to moderation. EditActionHandler is a function object taking a
 * language id and label, and its mode chooses whether the pick sets the secondary or the primary
 * language. In the dialog, "Keep Editing" goes to the view model's dismiss handler and "Submit"
 * calls submitEdit.
 */
package com.fendelor.home.composable.profile

import androidx.compose.runtime.Composable
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.EditLanguageViewModel
import com.fendelor.home.viewmodel.profile.EditProfileViewModel

/**
 * For modes 0 and 1, viewModel must be an EditLanguageViewModel or the cast throws; any other mode
 * does nothing.
 */
internal class EditActionHandler(
    private val mode: Int,
    private val viewModel: BaseViewModel<*, *>,
) : (Long, String) -> Unit {

    override fun invoke(languageId: Long, languageText: String) {
        when (mode) {
            0 -> {
                // Mode 0 sets the secondary language with no check against the current primary.
                val languageViewModel = viewModel as EditLanguageViewModel
                languageViewModel.updateState { copy(secondarySelectedLanguage = languageId) }
            }
            1 -> {
                val languageViewModel = viewModel as EditLanguageViewModel
                with(languageViewModel) {
                    // Mode 1 rejects the language already set as primary: with primary 5, picking
                    // 5 posts a toast and leaves state as is, while picking 7 makes 7 primary.
                    if (state.value.primarySelectedLanguage == languageId) {
                        postSideEffect(EditLanguageViewModel.SideEffect.ShowToast("$languageText is already your primary language"))
                    } else {
                        updateState {
                            copy(
                                primarySelectedLanguage = languageId,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun SubmitEditConfirmationDialog(viewModel: EditProfileViewModel) {
    // The outlined primary button keeps editing, and the filled secondary button submits.
    BaseDialog(
        dialogType = R.drawable.ic_warning_bordered,
        backgroundColor = ComposeColor.Secondary,
        title = "Submit changes for review?",
        subtitleColor = ComposeColor.Gray,
        subTitle = "Changes will be approved after review from the moderation team.",
        primaryButton = ButtonData(
            text = "Keep Editing",
            color = ComposeColor.Secondary,
            isFilled = false,
        ),
        secondaryButton = ButtonData(
            text = "Submit",
            color = ComposeColor.Secondary,
            isFilled = true
        ),
        onPrimaryClick = viewModel::onEditConfirmationDismiss,
        onSecondaryClick = { viewModel.submitEdit() },
    )
}
