package com.fendelor.home.composable.profile

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.sideEffect.profile.LogoutOrDeleteConfirmationSideEffect
import com.fendelor.home.R
import com.fendelor.home.viewmodel.LogoutOrDeleteConfirmationViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

@Composable
fun DeleteConfirmationRouteScreen(
    source: String, 
    navController: NavHostController,
    model: LogoutOrDeleteConfirmationViewModel = hiltViewModel()
) {
    val logout = ButtonData(ComposeColor.Error, "Delete", false)

    val cancel = ButtonData(ComposeColor.Secondary, "Cancel", true)

    // Dismissing from outside calls closeConfirmation without the source, unlike the Cancel
    // button.
    BaseDialog(
        resourceId = R.drawable.ic_info_outline,
        iconTint = ComposeColor.Error,
        title = "Delete Account?",
        titleColor = ComposeColor.Error,
        primaryMessage = "Deleting your account will erase all your data. If you're sure, we'll process your request within 24 hours.",
        rightBtnData = logout,
        leftBtnData = cancel,
        isCancelable = true,
        onClickRight = { model.onDeleteConfirmed(source) },
        onClickLeft = { model.onCancelConfirmed(source) },
        onCancel = { model.closeConfirmation() },
    )

    // Without this handler, the model's navigation and toast effects are never acted on.
    HandleConfirmationSideEffect(navController, model)

    LaunchedEffect(source) {
        model.onDeleteConfirmed(source)
    }
}

@Composable
fun HandleConfirmationSideEffect(navController: NavHostController, confirmationViewModel: LogoutOrDeleteConfirmationViewModel) {
    val context = LocalContext.current
    // Keyed on the view model, so collection starts once per model and stops when this leaves
    // composition. collectLatest drops an older effect's handling if a newer one arrives.
    LaunchedEffect(confirmationViewModel) {
        confirmationViewModel.sideEffectFlow.collectLatest {
            when (it) {
                is LogoutOrDeleteConfirmationSideEffect.NavigateToMail -> {
                    Log.d("LogoutDeleteConfirmatio", "HandleConfirmationSideEffect: ")
                    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                        // Uri.encode keeps the spaces in the subject from breaking the mailto URI;
                        // "ID-42(x)" goes in as "Request%20for%20deletion%20of%20ID-42(x)". The
                        // body is left empty.
                        data = Uri.parse("mailto:help@mail.example?subject=" + Uri.encode("Request for deletion of ID-${it.userId}(${it.hash})") + "&body=")
                    }
                    // With no app able to handle mailto, startActivity throws, and catching it
                    // lets the toast and the pop below still run.
                    try {
                        context.startActivity(emailIntent)
                    } catch (e: Exception) {
                        // Ignored; the toast below still asks the user to send the mail.
                    }
                    context.showToast("Please send a mail to delete the account.")
                    // The dialog is popped whether or not a mail app opened.
                    navController.popBackStack()
                }
                LogoutOrDeleteConfirmationSideEffect.BackPress -> {
                    navController.popBackStack()
                }
                is LogoutOrDeleteConfirmationSideEffect.ShowToast -> {
                    context.showToast(it.message)
                }
            }
        }
    }
}

@Composable
fun LogoutConfirmationRouteScreen(
    source: String,
    navController: NavHostController,
    model: LogoutOrDeleteConfirmationViewModel = hiltViewModel()
) {
    val logout = ButtonData(ComposeColor.Error, "Yes", false)

    val cancel = ButtonData(ComposeColor.Secondary, "Cancel", true)

    BaseDialog(
        resourceId = R.drawable.ic_logout,
        iconTint = ComposeColor.Error,
        title = "Log out?",
        titleColor = ComposeColor.Error,
        primaryMessage = "Use registered phone number to log in to Connecto again.",
        rightBtnData = logout,
        leftBtnData = cancel,
        isCancelable = true,
        onClickRight = { model.onLogoutConfirmed(source) },
        onClickLeft = { model.onCancelConfirmed(source) },
        onCancel = { model.closeConfirmation() },
    )

    HandleConfirmationSideEffect(navController, model)

    LaunchedEffect(source) {
        model.onLogoutConfirmed(source)
    }
}
