/*
 * Renders the host's payment-details screen in Compose, choosing one of three views from a single
 * state object. HostPaymentDetailScreen reads the view model's state; while showLoader is set it
 * shows a header over a spinner, otherwise isReadOnly picks either a read-only summary card or the
 * editable form scaffold. Every user event (typing, Submit, Edit, back, dialog buttons) becomes a
 * HostPaymentDetailAction passed to the view model's onAction, and nothing is changed locally.
 * Navigation and toasts do not come from state: they arrive as one-off events on the side-effect
 * flow collected by HandleSideEffect.
 */
package com.fendelor.payment.host

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fendelor.commonui.composable.BaseEditText
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.window.Dialog
import com.fendelor.commonui.composable.ActionButton
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.payment.R
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.VerifiedBadges
import com.fendelor.commonui.composable.VerticalSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.data.sideEffect.profile.HostPaymentDetailSideEffect
import com.fendelor.data.state.profile.HostPaymentDetailState
import com.fendelor.payment.viewmodel.HostPaymentDetailAction
import com.fendelor.payment.viewmodel.HostPaymentDetailViewModel
import com.fendelor.utilities.extension.showToast

/**
 * A stateless labelled field. The text shown is always textInputValue, so a keystroke only appears
 * once the caller feeds the new value back through onTextValueChange.
 */
@Composable
fun HostPaymentInputField(
    modifier: Modifier = Modifier,
    label: String,
    placeHolder: String,
    error: String,
    options: KeyboardOptions,
    textInputValue: String,
    onTextValueChange: (String) -> Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = label,
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.labelMedium
        )
        VerticalSpacer(4.dp)
        BaseEditText(
            value = textInputValue,
            placeholder = placeHolder,
            keyboardOptions = options,
            onValueChange = onTextValueChange
        )
        // An empty error string removes both the spacer and the red text, so the field is shorter
        // when valid instead of keeping a blank error line.
        if (error.isNotEmpty()) {
            VerticalSpacer(4.dp)
            Text(
                text = error,
                color = ComposeColor.Error,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * Takes all the space its parent gives it and centres a 48 dp spinner. The empty click handler
 * consumes taps so controls underneath cannot be pressed.
 */
@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawGlowAlt()
            .clickable {}, // Block touches
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            color = ComposeColor.Secondary,
            strokeWidth = 4.dp
        )
    }
}

@Composable
fun HandleSideEffect(
    viewModel: HostPaymentDetailViewModel,
    navController: NavController
) {
    // LocalContext can only be read during composition, so the context is captured here for use
    // inside the coroutine below.
    val context = LocalContext.current
    // Keyed on the view model, so collection starts once per model instance and survives
    // recompositions. It is cancelled when this composable leaves the composition.
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collect { effect ->
            when (effect) {
                is HostPaymentDetailSideEffect.BackPress -> {
                    // Pops only when there is a current entry, so a BackPress arriving with an
                    // empty back stack does nothing.
                    if (navController.currentBackStackEntry != null) {
                        navController.popBackStack()
                    }
                }

                is HostPaymentDetailSideEffect.ShowToast -> {
                    context.showToast(effect.message)
                }
            }
        }
    }
}

@Composable
fun HostPaymentDetailScaffold(
    state: HostPaymentDetailState,
    onPerformAction: (HostPaymentDetailAction) -> Unit
) {
    // System back is routed through the same BackPress action as the header arrow rather than
    // popping directly. Leaving only happens if a BackPress side effect comes back. Only the edit
    // view registers this handler; the read-only and loading views keep default back behaviour.
    BackHandler {
        onPerformAction(HostPaymentDetailAction.BackPress)
    }
    // With ime insets, innerPadding grows by the keyboard height, so the footer stays above the
    // keyboard. System bar padding is applied inside the content instead.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        contentWindowInsets = WindowInsets.ime
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // weight(1f) gives the form all height left after the footer is measured, so Submit
            // stays pinned at the bottom and the form scrolls within the rest.
            Box(modifier = Modifier.weight(1f)) { PaymentDetailContent(state, onPerformAction) }
            PaymentDetailFooter(state, onPerformAction)
        }
    }
    // Shown for as long as the flag is true. Tapping outside or pressing back on the dialog sends
    // CancelSubmit, the same as "Keep Editing", so only the Confirm button sends ConfirmSubmit.
    if (state.showSubmitConfirmation) {
        Dialog(onDismissRequest = { onPerformAction(HostPaymentDetailAction.CancelSubmit) }) {
            BaseDialog(
                dialogType = R.drawable.payout_withdraw_ic_verified,
                title = "Confirm details?",
                subTitle = "These fields cannot be edited once you submit. Make sure you give the right details.",
                primaryButton = ButtonData("Keep Editing", false, ComposeColor.Secondary),
                secondaryButton = ButtonData("Confirm", true, ComposeColor.Secondary),
                onPrimaryClick = { onPerformAction(HostPaymentDetailAction.CancelSubmit) },
                onSecondaryClick = { onPerformAction(HostPaymentDetailAction.ConfirmSubmit) }
            )
        }
    }
    // This flag is independent of showSubmitConfirmation, so if both are true both dialogs are
    // composed. Dismissing counts as CancelBack; only "Go Back" sends ConfirmBack.
    if (state.showBackConfirmation) {
        Dialog(onDismissRequest = { onPerformAction(HostPaymentDetailAction.CancelBack) }) {
            BaseDialog(
                dialogType = R.drawable.ic_creator_goffline_popup,
                backgroundColor = ComposeColor.Error,
                title = "Unsaved Changes!",
                subTitle = "You have entered payment details but not submitted them. If you go back, the details will be lost.",
                primaryButton = ButtonData("Keep Editing", false, ComposeColor.Secondary),
                secondaryButton = ButtonData("Go Back", true, ComposeColor.Secondary),
                onPrimaryClick = { onPerformAction(HostPaymentDetailAction.CancelBack) },
                onSecondaryClick = { onPerformAction(HostPaymentDetailAction.ConfirmBack) }
            )
        }
    }
}

/** The editable form: UPI ID, PAN and name, each with the error the last Submit found. */
@Composable
fun PaymentDetailContent(state: HostPaymentDetailState, onAction: (HostPaymentDetailAction) -> Unit) {
    Column(modifier = Modifier.fillMaxSize().drawGlowAlt().systemBarsPadding()) {
        BaseHeader(title = "Payment Details", onBack = { onAction(HostPaymentDetailAction.BackPress) })
        // Padding is applied before verticalScroll, so the 16 dp margin sits outside the scrolling
        // area and does not scroll away.
        Column(modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
            // The Email keyboard type puts the @ key within reach for an ID shaped like the
            // example@bank placeholder.
            HostPaymentInputField(label = "UPI ID", placeHolder = "example@bank", error = state.upiIdError,
                options = KeyboardOptions(keyboardType = KeyboardType.Email), textInputValue = state.upiId,
                onTextValueChange = { onAction(HostPaymentDetailAction.SetUpiId(it)) })
            VerticalSpacer(16.dp)
            // Characters capitalization is only a hint to the keyboard. SetPan receives exactly
            // what was typed, lower case included.
            HostPaymentInputField(label = "PAN", placeHolder = "ABCDE1234F", error = state.panError,
                options = KeyboardOptions(capitalization = KeyboardCapitalization.Characters), textInputValue = state.pan,
                onTextValueChange = { onAction(HostPaymentDetailAction.SetPan(it)) })
            VerticalSpacer(16.dp)
            HostPaymentInputField(label = "Name as on PAN", placeHolder = "Your name", error = state.nameError,
                options = KeyboardOptions(capitalization = KeyboardCapitalization.Words), textInputValue = state.name,
                onTextValueChange = { onAction(HostPaymentDetailAction.SetName(it)) })
        }
    }
}

/** The Submit button under the form. */
@Composable
fun PaymentDetailFooter(state: HostPaymentDetailState, onAction: (HostPaymentDetailAction) -> Unit) {
    ActionButton(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        text = "Submit",
        buttonState = state.submitButtonState,
        onClick = { onAction(HostPaymentDetailAction.Submit) }
    )
}

@Composable
fun HostPaymentDetailScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    model: HostPaymentDetailViewModel = hiltViewModel()
) {
    // Each new state emitted by the view model recomposes the screen with the latest snapshot.
    val state by model.state.collectAsState()
    // The loader takes precedence: while showLoader is true, isReadOnly is not consulted, so
    // neither the form nor the summary is shown.
    if (state.showLoader) {
        LoadingScreen(onPerformAction = model::onAction)
    } else {
        if (state.isReadOnly) {
            PaymentDetailsContent(
                state = state,
                onPerformAction = model::onAction
            )
        } else {
            HostPaymentDetailScaffold(
                state = state,
                onPerformAction = model::onAction
            )
        }
    }
    // Called outside the branches so that side-effect collection keeps running while the view
    // switches between loader, summary and form.
    HandleSideEffect(
        viewModel = model,
        navController = navController
    )
}

/**
 * The read-only summary. Values are shown, not edited, and tapping "Edit" in the header sends the
 * Edit action. SpaceBetween pushes VerifiedBadges to the bottom of the screen.
 */
@Composable
fun PaymentDetailsContent(
    state: HostPaymentDetailState,
    onPerformAction: (HostPaymentDetailAction) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawGlowAlt()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            BaseHeader(
                title = "Payment Details",
                onBack = { onPerformAction(HostPaymentDetailAction.BackPress) },
                trailingContent = {
                    Text(
                        text = "Edit",
                        color = ComposeColor.Secondary,
                        modifier = Modifier.clickable { onPerformAction(HostPaymentDetailAction.Edit) }
                    )
                }
            )
            // Modifier order matters here: the first 12 dp padding is an outer margin, the
            // background and border are drawn on the card shape inside it, and the last 16 dp
            // padding insets the rows from that border.
            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth()
                    .background(
                        ComposeColor.Tertiary,
                        ConnectoShapes.ShapeMediumLarge
                    )
                    .border(
                        width = 1.5.dp,
                        color = ComposeColor.Secondary,
                        shape = ConnectoShapes.ShapeMediumLarge
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DetailRow(
                    label = "Your UPI ID",
                    value = state.upiId
                )
                VerticalSpacer(12.dp)
                DetailRow(
                    label = "Your PAN",
                    value = state.pan
                )
                VerticalSpacer(12.dp)
                DetailRow(
                    label = "Your Name",
                    value = state.name
                )
            }
        }
        VerifiedBadges()
    }
}

/**
 * Keeps the header's back arrow usable while loading, so BackPress can still be sent even though
 * the spinner overlay blocks everything below.
 */
@Composable
fun LoadingScreen(onPerformAction: (HostPaymentDetailAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawGlowAlt()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BaseHeader(
            title = "Payment Details",
            onBack = { onPerformAction(HostPaymentDetailAction.BackPress) }
        )
        VerticalSpacer(12.dp)
        LoadingIndicator()
    }
}

/**
 * The label sits on the left and the value on the right, pushed apart by SpaceBetween. An empty
 * value leaves the right side blank without collapsing the row.
 */
@Composable
fun DetailRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = value,
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
