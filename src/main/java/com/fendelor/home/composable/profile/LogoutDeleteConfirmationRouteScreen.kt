/*
 * Shows confirmation dialogs for logging out and for deleting the account. Each dialog uses a view
 * model that is either passed in or supplied by Hilt. Each screen builds a BaseDialog whose three
 * callbacks come from LogoutOrDeleteConfirmationAction with a per-action code, tracks an
 * impression per source, and passes side effects to HandleConfirmationSideEffect. That handler
 * collects the view model's side-effect flow and turns each event into a mail intent, a back
 * navigation or a toast.
 */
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
    viewModel: LogoutOrDeleteConfirmationViewModel? = null
) {
    // A supplied view model takes precedence, so callers can inject one; otherwise Hilt provides
    // it.
    val model = viewModel ?: hiltViewModel<LogoutOrDeleteConfirmationViewModel>()
    val logout = ButtonData("Delete", false, ComposeColor.Error)

    val cancel = ButtonData("Cancel", true, ComposeColor.Secondary)

    // Dismissing from outside, Cancel and Delete are tracked apart (dismiss, cancel, delete).
    BaseDialog(
        dialogType = R.drawable.ic_info_outline,
        title = "Delete Account?",
        subTitle = "Deleting your account will erase all your data. If you're sure, we'll process your request within 24 hours.",
        primaryButton = logout,
        secondaryButton = cancel,
        cancelable = true,
        onPrimaryClick = LogoutOrDeleteConfirmationAction(model, source, 4),
        onSecondaryClick = LogoutOrDeleteConfirmationAction(model, source, 5),
        onDismiss = LogoutOrDeleteConfirmationAction(model, source, 3),
    )

    // This runs on every recomposition, but its collector is keyed on the model, so collection
    // starts once per view model.
    HandleConfirmationSideEffect(navController, model)

    // Keyed on source, so the impression is tracked on first composition and again only if the
    // source changes.
    LaunchedEffect(source) {
        model.trackProfileSettingDeleteImpression(source)
    }
}

@Composable
fun HandleConfirmationSideEffect(navController: NavHostController, confirmationViewModel: LogoutOrDeleteConfirmationViewModel) {
    val context = LocalContext.current
    // Collection restarts only when a different view model is passed, and collectLatest cancels an
    // unfinished handler when a newer event arrives.
    LaunchedEffect(confirmationViewModel) {
        confirmationViewModel.sideEffectFlow.collectLatest {
            when (it) {
                is LogoutOrDeleteConfirmationSideEffect.NavigateToMail -> {
                    Log.d("LogoutDeleteConfirmatio", "HandleConfirmationSideEffect: ")
                    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                        // The user id and hash are URI-encoded into the subject, so spaces, dashes
                        // and parentheses stay valid inside the mailto URI.
                        data = Uri.parse("mailto:help@mail.example?subject=" + Uri.encode("Request for deletion of ID-${it.userId}(${it.hash})") + "&body=")
                    }
                    try {
                        // startActivity throws when no installed app handles mailto, which is why
                        // this call is wrapped.
                        context.startActivity(emailIntent)
                    } catch (e: Exception) {
                        // Ignored; the toast below still asks the user to send the mail.
                    }
                    context.showToast("Please send a mail to delete the account.")
                    // The dialog is popped after the mail handoff whether or not a mail app
                    // opened.
                    navController.popBackStack()
                }
                // BackPress carries no data, so it is matched as a single object rather than with
                // is.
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
    viewModel: LogoutOrDeleteConfirmationViewModel? = null
) {
    val model = viewModel ?: hiltViewModel<LogoutOrDeleteConfirmationViewModel>()
    val logout = ButtonData("Yes", false, ComposeColor.Error)

    val cancel = ButtonData("Cancel", true, ComposeColor.Secondary)

    BaseDialog(
        dialogType = R.drawable.ic_logout,
        title = "Log out?",
        subTitle = "Use registered phone number to log in to Connecto again.",
        primaryButton = logout,
        secondaryButton = cancel,
        cancelable = true,
        onPrimaryClick = LogoutOrDeleteConfirmationAction(model, source, 1),
        onSecondaryClick = LogoutOrDeleteConfirmationAction(model, source, 2),
        onDismiss = LogoutOrDeleteConfirmationAction(model, source, 0),
    )

    HandleConfirmationSideEffect(navController, model)

    // Keyed on source, as in the delete screen, so one impression is tracked per source value.
    LaunchedEffect(source) {
        model.trackProfileSettingLogoutImpression(source)
    }
}
