/*
 * Renders the phone-number login screen and connects it to two view models: LoginViewModel holds
 * this screen's state and side effects, while ConnectoViewModel holds state shared across the app,
 * including the last sent number and code and a mobile number error. Input from
 * EnterPhoneNumberField and the country dropdown becomes LoginViewModel updates, and submitting
 * produces side effects that HandleLoginSideEffect turns into OTP sends, toasts, navigation or
 * finishing the activity. Sending an OTP writes the number and code into the shared state, and a
 * keyed effect in LoginScreen reads them back to restore and resubmit a number the screen does not
 * already hold. The loading flag is cleared here only when the shared view model emits
 * HideLoadingScreen.
 */
@file:JvmName("LoginScreenKt")

package com.fendelor.onboarding.screen

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.Carousel
import com.fendelor.commonui.composable.DrawableImage
import com.fendelor.commonui.composable.VerticalSpacer
import com.fendelor.commonui.composable.rememberKeyboardVisible
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalAuthManager
import com.fendelor.commonui.utility.extensions.appClickable
import com.fendelor.commonui.utility.extensions.screenBackground
import com.fendelor.commonui.utility.extensions.screenInsets
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.onboarding.R
import com.fendelor.onboarding.viewModel.LoginViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.flow.collectLatest

/**
 * Composes the login UI from two state flows and starts the collectors first, so side effects
 * posted by the effects at the end of this function already have a listener.
 */
@Composable
fun LoginScreen(modifier: Modifier = Modifier, viewModel: LoginViewModel = hiltViewModel(), navController: NavHostController, connectoViewModel: ConnectoViewModel) {
    HandleLoginSideEffect(viewModel, navController, connectoViewModel)
    val authManager = LocalAuthManager.current
    val loginState by viewModel.state.collectAsStateWithLifecycle()
    val connectoState by connectoViewModel.state.collectAsStateWithLifecycle()
    val keyStatus by rememberKeyboardVisible()
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // Header height is a fraction of the screen height, smaller while the keyboard is open to
    // leave room for the input; on an 800dp screen it is 144dp with the keyboard shown and 180dp
    // without. It is rebuilt only when keyStatus changes.
    val headerHeight = remember(keyStatus) { mutableStateOf((screenHeightDp * (if (keyStatus) 0.18f else 0.225f)).dp) }

    val images = remember { ImmutableList.of<Any>(
        R.drawable.call_notification_title_background,
        R.drawable.ic_chat_setting_title,
    )}

    // Back does not pop the navigation stack here; it posts ExitApp, which HandleLoginSideEffect
    // handles by finishing the hosting Activity.
    BackHandler { viewModel.postSideEffect(OnboardingSideEffect.ExitApp) }
    // With the keyboard hidden the three blocks spread over the full height; with it shown they
    // pack at 16dp gaps so the input stays above the keyboard.
    Column(modifier = modifier.fillMaxSize().screenBackground().padding(top = 36.dp, bottom = 24.dp).screenInsets(), verticalArrangement = if(!keyStatus) Arrangement.SpaceBetween else Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        DrawableImage(Modifier.size(118.dp, 32.dp), R.drawable.bg_app_icon)
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Carousel(Modifier.fillMaxWidth(), images, false, 0L) { imageRes ->
                DrawableImage(Modifier.fillMaxWidth().height(headerHeight.value), imageRes)
            }
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box {
                // The field is disabled while the loading flag is set. Every edit first clears the
                // shared mobile number error, so an error left over from an earlier attempt
                // disappears as soon as the user types.
                loginState.run { EnterPhoneNumberField(enabled = !showloadingScreen, mobileNumber = mobileNumber,
                    onMobileNumberChanged = {
                        connectoViewModel.showLoadingError("")
                        viewModel.onMobileNumberChanged(it)
                    }, trailingIcon = {
                        if (loginState.mobileNumber.isNotEmpty()) {
                            // The clear button shows only while a number is entered and resets it
                            // through the same onMobileNumberChanged path as typing.
                            Text(
                                text = "✕",
                                color = ComposeColor.onPrimary,
                                modifier = Modifier.clickable { viewModel.onMobileNumberChanged("") }
                            )
                        }
                    },
                    onSend = viewModel::submitMobileNumber,
                    startComposable = {
                        Text(
                            text = loginState.showCountryCode.countryCode,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier.clickable {
                                // Tapping the country code only opens the dropdown; the selected
                                // country changes only in the dropdown's item handler.
                                viewModel.updateState { state -> state.copy(showNumberDropDown = true) }
                            }
                        )
                    })
                }
                // The dropdown sits in its own padded Box inside the same parent Box as the field,
                // so the menu opens anchored near the field's start.
                Box(modifier = Modifier.padding(start = 16.dp)) {
                    DropdownMenu(
                        expanded = loginState.showNumberDropDown,
                        onDismissRequest = { viewModel.updateState { state -> state.copy(showNumberDropDown = false) } },
                        modifier = Modifier.padding(horizontal = 16.dp).heightIn(100.dp, 180.dp),
                        shape = ConnectoShapes.menuShape,
                        containerColor = ComposeColor.surface,
                        border = BorderStroke(1.dp, ComposeColor.primary)
                    ) {
                        // Picking a country stores the whole entry in showCountryCode and closes
                        // the menu in one state copy, so the two flags never disagree.
                        loginState.countryList.forEach { country ->
                            DropdownMenuItem(text = { Text(country.countryCode) }, onClick = {
                                viewModel.updateState { state -> state.copy(showCountryCode = country, showNumberDropDown = false) }
                            })
                        }
                    }
                }
            }

            // The screen's own error takes precedence over the shared mobile number error, then the
            // warnings of a number sent empty or too short. At most one of them is shown.
            val numberWarning = when {
                // Checked first, so when the empty flag and the short-number flags are both set,
                // the empty message wins.
                loginState.showInvalidNumberError -> "Phone number cannot be empty."
                loginState.showContinuePrompt || loginState.showIncompleteWarning -> "Please enter valid mobile number."
                else -> ""
            }
            // For example, with no screen error, a shared error of "" and showIncompleteWarning
            // set, both ifEmpty calls fall through and "Please enter valid mobile number." is
            // shown.
            val errorText = loginState.showErrorText.ifEmpty { connectoState.isMobileNumberError }.ifEmpty { numberWarning }
            if (errorText.isNotEmpty()) {
                Text(
                    text = errorText,
                    color = ComposeColor.error, modifier = Modifier.padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            VerticalSpacer(24.dp)
            // The colour reflects isGetOtpEnabled and loading, but the click always calls
            // submitMobileNumber, so whether a tap does anything is decided in the view model.
            Row(modifier = Modifier
                .background(if (loginState.isGetOtpEnabled && !loginState.showloadingScreen) ComposeColor.primary else ComposeColor.disabled, ConnectoShapes.buttonShape)
                .clip(ConnectoShapes.buttonShape)
                .appClickable { viewModel.submitMobileNumber() }
                .width(180.dp)
                .padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)) {
                // While loading, a spinner appears beside the label and the label switches to
                // "Verifying...".
                if (loginState.showloadingScreen) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = ComposeColor.onPrimary,
                        strokeWidth = 2.dp
                    )
                }
                Text(text = if(loginState.showloadingScreen) "Verifying..." else "Get OTP", color = ComposeColor.onPrimary, style = MaterialTheme.typography.bodyMedium)
            }
            VerticalSpacer(16.dp)
            // The numbers passed to OpenWebView go unchanged into the WebBrowser route: 1 for the
            // terms link and 2 for the privacy link.
            TermsAndPrivacyText(termsAndConditionClick = {
                viewModel.postSideEffect(OnboardingSideEffect.OpenWebView(1))
            }, privacyPolicyClick = { viewModel.postSideEffect(OnboardingSideEffect.OpenWebView(2)) }
            )
        }
    }

    // Runs once per entry into composition and reads the state captured at that time. The
    // initTrueCaller flag is cleared right after startLogin so a later entry does not start the
    // login again. The country list is fetched only when it is empty.
    LaunchedEffect(true) {
        if(loginState.initTrueCaller) {
            authManager.startLogin()
            viewModel.updateState { state -> state.copy(initTrueCaller = false) }
        }
        if(loginState.countryList.isEmpty()) {
            viewModel.fetchGlobalCountryList()
        }
    }
    val providedKeyboardController = LocalSoftwareKeyboardController.current
    // Re-runs whenever the shared number or code changes, including on first composition. The
    // shared values are written by the SendOTPFromPriraDor handler, so a number sent earlier is
    // restored into this screen when it is shown again.
    LaunchedEffect(connectoState.mobileNumber, connectoState.countryCode) {
        // Hides the keyboard each time the shared number or code changes, including on first
        // composition.
        providedKeyboardController?.hide()
        val countryCode = connectoState.countryCode
        val mobileNumber = connectoState.mobileNumber
        // Reads the flow's current value instead of the composed loginState, because the updates
        // made below must be visible to the later checks in this same run.
        val loginStateFlow = viewModel.state
        Log.debug("LoginViewModel", "$countryCode $mobileNumber")
        if(mobileNumber.isNotEmpty()) {
            if(loginStateFlow.value.countryList.isNotEmpty()) {
                // Codes are compared after trimming both sides. When the shared code has no match
                // in the list, the restored number is dropped by clearing the field.
                val countryPair = loginStateFlow.value.countryList.firstOrNull { it.countryCode.trim() == countryCode.trim() }
                if(countryPair == null) {
                    viewModel.updateState { state -> state.copy(mobileNumber = "") }
                } else {
                    // Skips everything when the screen already holds this number, so a re-run
                    // caused by this screen's own send does not resubmit the same number.
                    if(loginStateFlow.value.mobileNumber != mobileNumber) {
                        viewModel.updateState { state -> state.copy(mobileNumber = mobileNumber, countryCode = countryCode) }
                        // Repeats the lookup on the freshly read state to set the selected
                        // country, so the dropdown label matches the restored code.
                        loginStateFlow.value.countryList.firstOrNull{it.countryCode.trim() == countryCode.trim()}?.run {
                            val selected = this
                            viewModel.updateState { state -> state.copy(showCountryCode = selected) }
                        }
                        // Routing the number through onMobileNumberChanged before submitting lets
                        // whatever that handler derives from the number (validation flags, button
                        // state) be updated first.
                        viewModel.onMobileNumberChanged(mobileNumber)
                        viewModel.submitMobileNumber()
                    }
                }
            } else {
                // -2 means the country list is still being loaded
                val errorText = if(loginStateFlow.value.countryListLoading == -2) "We are loading, Please wait" else "Please check your internet connection."
                // Without a country list the number and code are kept in state and only an error
                // is shown; this branch does not submit.
                viewModel.updateState { state -> state.copy(mobileNumber = mobileNumber, showErrorText = errorText, countryCode = countryCode) }
            }
        }
    }
}

/**
 * FlowRow wraps the second link onto a new line when both do not fit in the padded width, keeping
 * each line centred.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TermsAndPrivacyText(termsAndConditionClick: () -> Unit, privacyPolicyClick: () -> Unit) {
    FlowRow(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 36.dp), horizontalArrangement = Arrangement.Center) {
        Text(text = "Terms & Conditions", modifier = Modifier.clickable(onClick = termsAndConditionClick))
        Text(text = "Privacy Policy", modifier = Modifier.clickable(onClick = privacyPolicyClick))
    }
}

/**
 * Starts two long-lived collectors, one per view model, each restarted only when its view model
 * instance changes. collectLatest cancels handling of an effect still running when a newer one
 * arrives.
 */
@Composable
fun HandleLoginSideEffect(loginViewModel: LoginViewModel, navController: NavHostController, connectoViewModel: ConnectoViewModel) {
    val authManager = LocalAuthManager.current
    val context = LocalContext.current
    LaunchedEffect(loginViewModel) {
        loginViewModel.sideEffectFlow.collectLatest { sideEffect ->
            when(sideEffect) {
                is OnboardingSideEffect.SendOTPFromPriraDor -> {
                    // The OTP is requested first, and then the number and code are copied into
                    // shared state. That write re-triggers LoginScreen's keyed effect, which skips
                    // the resubmit when the screen already holds that number.
                    authManager.sendOtp(sideEffect.countryCode,sideEffect.mobileNumber)
                    connectoViewModel.updateState { state -> state.copy(mobileNumber = sideEffect.mobileNumber, countryCode = sideEffect.countryCode) }
                }
                is OnboardingSideEffect.ShowToastSideEffect -> context.showToast(sideEffect.message)
                is OnboardingSideEffect.OpenWebView -> navController.navigate(ProfileRoutes.WebBrowser(sideEffect.type))
                is OnboardingSideEffect.ExitApp -> (context as? Activity)?.finish()
                is OnboardingSideEffect.ClearErrorMessage -> connectoViewModel.showLoadingError("")
                else -> {}
            }
        }
    }
    // Of the shared side effects, only HideLoadingScreen is used here; it clears
    // showloadingScreen, which re-enables the field and restores the "Get OTP" label.
    LaunchedEffect(connectoViewModel) {
        connectoViewModel.sideEffectFlow.collectLatest { sideEffect ->
            Log.debug("LoginScreen", sideEffect.toString())
            when(sideEffect) {
                AppSideEffect.HideLoadingScreen -> {
                    loginViewModel.updateState { state -> state.copy(showloadingScreen = false) }
                }
                else -> {}
            }
        }
    }
}

/**
 * A single-line numeric input: start content, divider, text field and optional trailing content
 * laid out in a Row. The Send key on the keyboard calls onSend.
 */
@Composable
fun EnterPhoneNumberField(
    enabled: Boolean, mobileNumber: String, onMobileNumberChanged: (String) -> Unit,
    trailingIcon: (@Composable () -> Unit)?, onSend: () -> Unit, startComposable: @Composable () -> Unit
) {
    // Remembered so the same requester stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }
    // IntrinsicSize.Max sizes the row to its tallest child, so the divider and text centre against
    // the same height.
    Row(modifier = Modifier
        .padding(horizontal = 16.dp)
        .fillMaxWidth()
        .height(IntrinsicSize.Max)
        .background(ComposeColor.inputBackground, RoundedCornerShape(8.dp))
        .border(1.dp, Brush.horizontalGradient(ComposeColor.borderGradient), RoundedCornerShape(8.dp))
        .padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // Caller-supplied leading content, such as the country code, drawn before the divider.
        startComposable.invoke()
        // thin gradient divider between the start content and the input
        Box(modifier = Modifier
            .padding(start = 8.dp)
            .width(1.dp)
            .height(30.dp)
            .clip(ConnectoShapes.buttonShape)
            .drawBehind { drawRect(Brush.verticalGradient(ComposeColor.borderGradient)) })
        // Numeric keyboard with a Send action; the action calls onSend, which gives the Send key
        // the same effect as the caller's submit path.
        val keyBoardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Send)
        val keyboardAction = KeyboardActions(onSend = { onSend() })
        val textStyle = MaterialTheme.typography.bodyLarge
        // weight(1f, false) lets the field take the remaining width without forcing it, so the
        // trailing content still has room. The decoration box adds no placeholder or label.
        BasicTextField(
            value = mobileNumber, onValueChange = onMobileNumberChanged,
            modifier = Modifier
                .weight(1f, false)
                .fillMaxWidth()
                .padding(start = 8.dp)
                .focusRequester(focusRequester)
                .clickable(onClick = {}),
            enabled = enabled, textStyle = textStyle,
            keyboardOptions = keyBoardOptions, keyboardActions = keyboardAction,
            cursorBrush = Brush.linearGradient(ComposeColor.borderGradient),
            decorationBox = { innerTextField ->
                innerTextField()
            }
        )
        // When trailingIcon is null, nothing is drawn after the field.
        trailingIcon?.invoke()

        // Runs once when the field enters composition. It focuses the field only if it starts
        // empty, so a restored number does not pull focus on entry.
        LaunchedEffect(Unit) {
            if(mobileNumber.isEmpty()) {
                focusRequester.requestFocus()
            }
        }
    }
}
