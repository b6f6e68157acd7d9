/*
 * Builds the OTP step of onboarding in Compose. OtpScreen reads state from the screen's
 * OtpViewModel and the activity-wide ConnectoViewModel, then passes plain values and callbacks to
 * the stateless OtpScreenContent. It also starts HandleOtpSideEffect, which turns effects emitted
 * by OtpViewModel into activity-level navigation effects, toasts or auth manager calls. Effects
 * keyed on activity state copy an OTP delivered to the activity, the login restriction and error
 * resets into the OTP state. An OTP that arrives this way is verified by posting a side effect,
 * which then comes back through HandleOtpSideEffect. Error text can come from the OTP state's
 * showErrorText or from the activity's invalidOTP string.
 */
@file:JvmName("OtpScreenKt")

package com.fendelor.onboarding.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.BaseEditText
import com.fendelor.commonui.composable.LottieView
import com.fendelor.commonui.composable.rememberKeyboardVisible
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalAuthManager
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.screenDefaults
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.data.state.OtpState
import com.fendelor.onboarding.viewModel.OtpViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

// OTP Screen
@Composable
fun HandleOtpSideEffect(
    otpViewModel: OtpViewModel,
    activityViewModel: ConnectoViewModel
) {
    // The auth manager and context are read from composition locals and captured by the effect
    // below, which uses them for the OTP calls and toasts.
    val authManager = LocalAuthManager.current
    val context = LocalContext.current

    // Keyed on the view model instance, so recomposition keeps one collector, and collection
    // restarts only if a different OtpViewModel is passed. collectLatest cancels the handler for
    // an earlier effect if that handler is still suspended when a newer effect arrives.
    LaunchedEffect(otpViewModel) {
        otpViewModel.sideEffectFlow.collectLatest { sideEffect ->
            Log.log("OtpScreen", "HandleOtpSideEffect: ${sideEffect::class.java.simpleName}")

            // Any OnboardingSideEffect type not listed here falls into the empty else branch and
            // is dropped without a log beyond the line above.
            when (sideEffect) {
                is OnboardingSideEffect.NavigateToGenderSelectionScreen -> {
                    // The three navigation cases are not handled with a nav controller here; each
                    // is forwarded as the matching AppSideEffect to the activity view model.
                    activityViewModel.postSideEffect(AppSideEffect.NavigateToGenderSelectionScreen)
                }
                is OnboardingSideEffect.NavigateToUserHomeScreen -> {
                    activityViewModel.postSideEffect(AppSideEffect.NavigateToUserHomeScreen)
                }
                is OnboardingSideEffect.NavigateToCreatorHomeScreen -> {
                    activityViewModel.postSideEffect(AppSideEffect.NavigateToCreatorHomeScreen)
                }
                is OnboardingSideEffect.ShowToastSideEffect -> {
                    context.showToast(sideEffect.message)
                }
                is OnboardingSideEffect.SendPriraDorOtp -> {
                    // sendOtp takes country code first and then the number, while verifyOtp below
                    // takes number, OTP, then country code; keep each order when editing either
                    // call.
                    authManager.sendOtp(
                        sideEffect.countryCode,
                        sideEffect.mobileNumber
                    )
                }
                is OnboardingSideEffect.VerifyPriraDorOtp -> {
                    authManager.verifyOtp(
                        sideEffect.mobileNumber,
                        sideEffect.otp,
                        sideEffect.countryCode
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Wires the OTP screen to its two view models and the nav controller. countryCode and mobileNumber
 * are the values typed on the previous step and are used for display, verification and resend.
 */
@Composable
fun OtpScreen(
    modifier: Modifier = Modifier,
    otpViewModel: OtpViewModel = hiltViewModel(),
    activityViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
    countryCode: String,
    mobileNumber: String,
    navController: NavHostController
) {

    // Both flows are collected with the lifecycle, so updates stop while the screen is below the
    // started state and resume after.
    val otpState by otpViewModel.state.collectAsStateWithLifecycle()
    val activityState by activityViewModel.state.collectAsStateWithLifecycle()

    // Remembered so that the same requester survives recomposition; it is attached to the OTP
    // field and used by the effects below to move focus back to it.
    val focusRequester = remember { FocusRequester() }
    // Passed on as isEnabled, where it only decides whether the animation is shown or collapsed.
    val keyboardIsOpen by rememberKeyboardVisible()

    HandleOtpSideEffect(
        otpViewModel = otpViewModel,
        activityViewModel = activityViewModel
    )

    // The back callback clears the activity OTP error, reports the action ("back" or "change")
    // with an empty second argument, and then pops this screen.
    OtpScreenContent(
        state = otpState,
        mobileNumber = mobileNumber,
        countryCode = countryCode,
        isEnabled = keyboardIsOpen,
        focusRequester = focusRequester,
        invalidOtpString = activityState.invalidOTP,
        onSetOtp = otpViewModel::setOtp,
        onVerifyOtp = otpViewModel::verifyOtp,
        onBackPress = { action ->
            activityViewModel.setMobileOTPError("")
            otpViewModel.onOtpScreenAction(action, "")
            navController.popBackStack()
        },
        onMobileOtpError = activityViewModel::setMobileOTPError,
        onResendOtp = otpViewModel::resendOtp
    )

    // The system back gesture clears the error and pops, but unlike the on-screen back arrow it
    // reports no screen action to otpViewModel.
    BackHandler {
        activityViewModel.setMobileOTPError("")
        navController.popBackStack()
    }

    // Keyed on Unit, so this runs once each time the screen enters composition, using the
    // truecaller flag as it stands in activity state at that moment.
    LaunchedEffect(Unit) {
        activityViewModel.setMobileOTPError("")
        otpViewModel.onOtpScreenSeen(mobileNumber, activityState.istrueCallerAvailable)
    }

    // Clears the OTP error text whenever the activity reports a new invalid OTP message
    LaunchedEffect(activityState.invalidOTP) {
        otpViewModel.updateState { it.copy(showErrorText = "") }
    }

    // An OTP delivered through the activity is filled in and verified right away
    LaunchedEffect(activityState.otp) {
        // Both values come from activity state. This local countryCode shadows the screen
        // parameter of the same name, so auto-verify uses the activity's country code.
        val otp = activityState.otp
        val countryCode = activityState.countryCode

        // Writing the OTP into state also changes otpState.otp, which triggers the otp-keyed
        // effect at the end of this function.
        otpViewModel.updateState { it.copy(otp = otp) }
        // This effect also runs on first composition, when the otp may still be empty. The verify
        // request and the "auto" action below are skipped for an empty otp.
        if (otp.isNotEmpty()) {
            // Verification is posted as a side effect and carried out by HandleOtpSideEffect
            // through authManager.verifyOtp. For example, an activity OTP of "482913" is copied
            // into state, a verify effect is posted, onOtpReceived runs, and the "auto" action is
            // reported.
            otpViewModel.postSideEffect(OnboardingSideEffect.VerifyPriraDorOtp(mobileNumber, otp, countryCode))
        }
        // Unlike the verify and "auto" steps, this call runs even when the OTP is empty.
        otpViewModel.onOtpReceived(mobileNumber)
        if (otp.isNotEmpty()) {
            otpViewModel.onOtpScreenAction("auto", "")
        }
        focusRequester.requestFocus()
    }

    LaunchedEffect(activityState.restrcitLogin) {
        // Also runs on first composition with the current value.
        val restrict = activityState.restrcitLogin

        if(restrict){
            // When login is restricted, the timer is started and resend is turned off in the same
            // pass.
            otpViewModel.timerRunner.startTimer(4)
            otpViewModel.updateState { it.copy(resendEnabled = false) }
        }
        // The flag is copied on every run, so a false value clears an earlier restriction and
        // re-enables the field and Proceed button.
        otpViewModel.updateState { it.copy(restrictLogin = restrict) }
    }

    LaunchedEffect(otpState.otp) {
        // Any change to the typed or filled OTP clears the activity-level error message.
        activityViewModel.setMobileOTPError("")

        // An empty OTP puts focus back on the field, and a non-empty one clears the local error
        // text.
        if(otpState.otp.isEmpty()) {
            focusRequester.requestFocus()
        } else {
            otpViewModel.updateState { it.copy(showErrorText = "") }
        }
        Log.log("OtpScreen", "OtpScreen: ${otpState.otp} ${otpState.otp.length}")
    }

}

/**
 * Stateless layout for the OTP step: every change leaves through the callbacks, and what is shown
 * depends only on the arguments.
 */
@Composable
fun OtpScreenContent(
    modifier: Modifier = Modifier,
    state: OtpState,
    mobileNumber: String,
    countryCode: String,
    isEnabled: Boolean,
    focusRequester: FocusRequester,
    invalidOtpString: String,
    onSetOtp: (String) -> Unit,
    onVerifyOtp: (String, String) -> Unit,
    onBackPress: (String) -> Unit,
    onMobileOtpError: (String) -> Unit,
    onResendOtp: (String, String) -> Unit,
) {
    // imePadding comes last in the chain, so the content is pushed up above the on-screen keyboard
    // when it opens.
    Column(modifier = modifier
        .fillMaxSize()
        .screenDefaults()
        .systemBarsPadding()
        .padding(vertical = 16.dp)
        .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = rememberAsyncImagePainter(R.drawable.ic_back_arrow),
            contentDescription = "back",
            modifier = Modifier
                .padding(16.dp)
                .size(24.dp)
                .clickableRipple(
                    onClick = {
                        onBackPress("back")
                    }
                )
                .align(Alignment.Start),
            tint = ComposeColor.Black
        )
        Column(
            modifier = Modifier.padding(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The animation collapses while the keyboard is shown
            LottieView(
                modifier = if(isEnabled) {
                    // A zero size keeps the animation in the layout but takes no space.
                    Modifier
                        .size(0.dp)
                } else {
                    Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                },
                animation = "animations/otp.lottie"
            )
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    "Your login OTP is sent to $countryCode $mobileNumber.",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = ComposeColor.Slate,
                    style = MaterialTheme.typography.bodyMedium
                )
                Row {
                    Text(
                        "Not your number? ",
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Goes back the same way as the arrow, but reports "change" as the action.
                    Text(
                        "Change here.",
                        color = ComposeColor.Gray,
                        textDecoration = TextDecoration.Underline,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier
                            .clickableRipple(
                                onClick = {
                                    onBackPress("change")
                                }
                            )
                    )
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The OTP is passed through the parameter named phoneNumber. Each edit goes to
                // onSetOtp, and the field is disabled while login is restricted.
                BaseEditText(
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .padding(12.dp),
                    phoneNumber = state.otp,
                    hint = "Enter OTP",
                    textStyle = MaterialTheme.typography.titleLarge,
                    hintStyle = MaterialTheme.typography.titleLarge,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Send
                    ),
                    keyboardActions = KeyboardActions(
                        onSend = {
                            onVerifyOtp(mobileNumber, countryCode)
                        }
                    ),
                    enabled = !state.restrictLogin,
                    onValueChange = onSetOtp
                )
                // Shows an error if either source has text, and the local showErrorText wins. For
                // example, showErrorText "" with invalidOtpString "Invalid OTP" shows "Invalid
                // OTP".
                if (state.showErrorText.isNotEmpty() || invalidOtpString.isNotEmpty()) {
                    Text(
                        if(state.showErrorText.isEmpty()) invalidOtpString else state.showErrorText,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = ComposeColor.Error,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }

            // proceedEnabled only picks the background colour; clicks are gated by restrictLogin
            // alone. The click clears the activity error before verifying, which the keyboard Send
            // action does not do. The typed OTP is not an argument, only the number and country
            // code.
            Row(
                modifier = Modifier
                    .background(
                        if(state.proceedEnabled) ComposeColor.Secondary else ComposeColor.Silver,
                        ConnectoShapes.SquareShape)
                    .clip(ConnectoShapes.SquareShape)
                    .clickableRipple(
                        enabled = !state.restrictLogin,
                        onClick = {
                            onMobileOtpError("")
                            onVerifyOtp(
                                mobileNumber,
                                countryCode
                            )
                        }
                    )
                    .width(180.dp)
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)
            ) {
                // While isOTPLoading is true, a spinner appears and the label reads
                // "Validating...".
                if(state.isOTPLoading){
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = ComposeColor.White,
                        strokeWidth = 2.dp
                    )
                }
                Text(
                    if(state.isOTPLoading) "Validating..." else "Proceed",
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Row {
                Text(
                    "Didn\u2019t receive an OTP?",
                    color = ComposeColor.Black,
                    style = MaterialTheme.typography.labelMedium
                )
                // When resend is off, the countdown from resendTimerTime is shown instead. The
                // resend link passes country code first, then the number, and it does not respond
                // to clicks while login is restricted.
                if(state.resendEnabled) {
                    Text(
                        "Resend code",
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .clickableRipple(
                                enabled = !state.restrictLogin,
                                onClick = {
                                    onResendOtp(
                                        countryCode,
                                        mobileNumber
                                    )
                                }
                            ),
                        color = ComposeColor.Secondary,
                        style = MaterialTheme.typography.labelMedium
                    )
                } else {
                    Text(
                        " Resend in ${state.resendTimerTime} seconds.",
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }
}
