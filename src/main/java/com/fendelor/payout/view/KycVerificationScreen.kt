/*
 * Renders the PAN-entry step of KYC verification: a stateful screen collects the view model's
 * state, sends an initialize action keyed to the route params, and shows a processing view while
 * loading or the input form otherwise. Input flows one way: the stateless form reports edits and
 * taps as callbacks, a content wrapper turns them into view-model actions, and the view model
 * answers with new state or one-off side effects. A separate collector turns those effects into
 * toasts, back presses and navigation. The success, pending and failed routes also remove this
 * screen from the back stack.
 */
package com.fendelor.payout.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.LabeledTextField
import com.fendelor.commonui.composable.ActionButton
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.screenBackground
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.payout.viewmodel.KycVerificationAction
import com.fendelor.payout.viewmodel.KycVerificationSideEffect
import com.fendelor.payout.viewmodel.KycVerificationState
import com.fendelor.payout.viewmodel.KycVerificationViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry point for the route; hiltViewModel supplies the view model from the nearest
 * ViewModelStoreOwner unless a caller passes one.
 */
@Composable
fun KycVerificationScreen(
    params: PayoutRoutes.KycRoutes.KycVerification,
    navController: NavController,
    viewModel: KycVerificationViewModel = hiltViewModel()
) {
    // Delegated read of the collected state, so every new state emission recomposes this function.
    val state by viewModel.state.collectAsState()

    // Keyed on params: InitializeScreen is sent on first composition and again only when a
    // different params value arrives, not on ordinary recomposition.
    LaunchedEffect(params) {
        viewModel.onAction(KycVerificationAction.InitializeScreen(params))
    }

    // Placed outside the when so effects are still collected while the processing view is shown;
    // inside a branch, switching branches would cancel the collector.
    HandleKycVerificationSideEffect(navController, viewModel)

    // isLoading wins over everything else, so the form is not composed at all while loading even
    // though the state still holds the typed PAN.
    when {
        state.isLoading -> {
            KycProcessingScreen()
        }

        else -> {
            KycVerificationContent(state = state, viewModel = viewModel)
        }
    }
}

@Composable
fun HandleKycVerificationSideEffect(
    navController: NavController,
    viewModel: KycVerificationViewModel
) {
    val context = LocalContext.current
    // Keyed on the view model instance, so collection survives recomposition; collectLatest
    // cancels any unfinished handler when a newer effect arrives.
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            Log.d("KycVerificationScreen", "HandleKycVerificationSideEffect: ${sideEffect::class.java.name}")
            when (sideEffect) {
                is KycVerificationSideEffect.ShowToastSideEffect -> {
                                                Log.d("KycVerificationScreen", "HandleKycVerificationSideEffect: ShowToast")

                    context.showToast(sideEffect.message)
                }
                is KycVerificationSideEffect.NavigateBack -> {
                                                Log.d("KycVerificationScreen", "HandleKycVerificationSideEffect: NavigateBack")

                    navController.popBackStack()
                }
                is KycVerificationSideEffect.NavigateToKycProcessing -> {
                    Log.d("KycVerificationScreen", "HandleKycVerificationSideEffect: NavigateToKycProcessing")

                    // Plain navigate with no popUpTo, so this screen stays underneath and back
                    // from the processing route returns here.
                    navController.navigate(PayoutRoutes.KycRoutes.KycProcessing)
                }
                is KycVerificationSideEffect.NavigateToKycSuccess -> {
                    Log.d("KycVerificationScreen", "HandleKycVerificationSideEffect: NavigateToKycSuccess")

                    navController.navigate(
                        PayoutRoutes.KycRoutes.KycSuccess(panNumber = sideEffect.panNumber)
                    ) {
                        // currentDestination is read before the navigation happens, so it is this
                        // screen; inclusive pops it too, and back from the success route skips the
                        // form. If it is null, nothing is popped.
                        navController.currentDestination?.id?.let {
                            popUpTo(it) {
                                inclusive = true
                            }
                        }
                    }
                }

                is KycVerificationSideEffect.NavigateToKycPending -> {
                    Log.d("KycVerificationScreen", "HandleKycVerificationSideEffect: NavigateToKycPending")

                    navController.navigate(
                        PayoutRoutes.KycRoutes.KycPending
                    ) {
                        // Same inclusive pop as the success route, so back from the pending screen
                        // does not land on the form.
                        navController.currentDestination?.id?.let {
                            popUpTo(it) {
                                inclusive = true
                            }
                        }
                    }
                }

                is KycVerificationSideEffect.NavigateToKycFailed -> {
                    Log.d("KycVerificationScreen", "HandleKycVerificationSideEffect: NavigateToKycFailed")

                    navController.navigate(
                        PayoutRoutes.KycRoutes.KycFailed
                    ) {
                        // Same inclusive pop again; if currentDestination were null, this screen
                        // would stay on the stack under the failed route.
                        navController.currentDestination?.id?.let {
                            popUpTo(it) {
                                inclusive = true
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Bridges state into the stateless form and maps each callback to exactly one view-model action.
 */
@Composable
internal fun KycVerificationContent(
    state: KycVerificationState,
    viewModel: KycVerificationViewModel
) {
    // Can be null when no keyboard controller is available, hence the safe call in the submit
    // callback.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The keyboard is hidden before OnVerifyAndSubmit is dispatched, so it is already closing when
    // the view model reacts.
    PanInputForm(
        panNumber = state.panNumber,
        panError = state.panError,
        submitButtonState = state.submitButtonState,
        onBack = { viewModel.onAction(KycVerificationAction.OnBackPressed) },
        onPanNumberChange = { viewModel.onAction(KycVerificationAction.OnPanNumberChanged(it)) },
        onVerifyAndSubmit = {
            keyboardController?.hide()
            viewModel.onAction(KycVerificationAction.OnVerifyAndSubmit)
        },
        onTncClick = { viewModel.onAction(KycVerificationAction.OnTncClick) }
    )
}

/**
 * Holds no state of its own; every value and reaction comes from the parameters. submitButtonState
 * is passed unchanged to ActionButton.
 */
@Composable
fun PanInputForm(
    panNumber: String,
    panError: String,
    submitButtonState: Int,
    onBack: () -> Unit,
    onPanNumberChange: (String) -> Unit,
    onVerifyAndSubmit: () -> Unit,
    onTncClick: () -> Unit
) {
    // Background and glow modifiers come before systemBarsPadding, so they cover the full screen
    // while the content is inset from the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawGlowAlt()
            .screenBackground()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BaseHeader(
            title = "KYC Verification",
            onBackClick = onBack
        )

        HeightSpacer(20.dp)

        // The vertical scroll keeps both the PAN section and the buttons reachable when their
        // combined height exceeds the available space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // PAN Number Section
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Your PAN Number",
                    color = ComposeColor.TextPrimary,
                    style = MaterialTheme.typography.labelMedium
                )

                HeightSpacer(2.dp)

                // The border turns to the error colour whenever panError is non-empty. It is
                // applied before padding, so the 12dp padding sits inside the outline.
                LabeledTextField(
                    modifier = Modifier.border(1.dp, if (panError.isEmpty())
                        ComposeColor.InputBackground
                    else ComposeColor.Error, RoundedCornerShape(8.dp)).padding(12.dp),
                    text = panNumber,
                    onTextChanged = onPanNumberChange,
                    label = "ABCDE1234F"
                )

                // Error Label
                AnimatedVisibility(visible = panError.isNotEmpty(), modifier = Modifier) {
                    // Visible only while panError is non-empty; the two hint labels use the
                    // opposite condition, so the error and the hints swap once animations settle.
                    Text(
                        text = panError,
                        color = ComposeColor.Error
                    )
                }

                // KYC Verification Label (shown when no error)
                AnimatedVisibility(visible = panError.isEmpty()) {
                    kycVerificationLabel()
                }

                // This spacer is outside any AnimatedVisibility, so the 12dp gap stays even when
                // an error hides both hints.
                HeightSpacer(12.dp)

                // Second label (shown when no error)
                AnimatedVisibility(visible = panError.isEmpty(), modifier = Modifier) {
                    kycVerificationLabelAlt()
                }
            }

            // Action Buttons Section
            Column(
                modifier = Modifier.padding(vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Tapping always calls onVerifyAndSubmit here; whether the tap is accepted depends
                // on how ActionButton treats buttonState.
                ActionButton(
                    text = "Verify & Submit",
                    buttonSize = 5,
                    buttonState = submitButtonState,
                    onClick = onVerifyAndSubmit
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Only "T&C" is underlined, but the click handler sits on the whole Text, so
                // tapping " apply." also fires onTncClick.
                val annotatedString = buildAnnotatedString {
                    withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                        append("T&C")
                    }
                    append(" apply.")
                }
                Text(
                    text = annotatedString,
                    modifier = Modifier.clickable { onTncClick() },
                    color = ComposeColor.TextPrimary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

// The two lines under the PAN field while it holds no error.
@Composable
private fun kycVerificationLabel() {
    // Drawn in the Secondary colour with labelSmall, one step smaller than the "Your PAN Number"
    // title above the field.
    Text(
        text = "Ensure that this PAN is linked to your UPI. Additional charges may apply otherwise.",
        color = ComposeColor.Secondary,
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable
private fun kycVerificationLabelAlt() {
    // fillMaxWidth is needed for TextAlign.Center to take effect; a content-sized Text inside a
    // Start-aligned column would sit at the left edge.
    Text(
        text = "Your details are 100% Secure",
        modifier = Modifier.fillMaxWidth(),
        color = ComposeColor.Info,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium
    )
}
