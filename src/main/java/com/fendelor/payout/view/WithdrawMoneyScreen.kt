package com.fendelor.payout.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.ActionButton
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.LabeledTextField
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.screenBackground
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.payout.R
import com.fendelor.payout.viewmodel.WithdrawMoneyAction
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel

/**
 * The withdraw destination: reads the route's KYC status, talktime and balance into the view
 * model, runs its side effects and shows the form, the submitting and the submitted screens and
 * the flow's dialogs.
 */
@Composable
fun WithdrawMoneyScreen(
    navController: NavHostController,
    kycStatus: String,
    totalTalktime: String,
    withdrawableAmount: Double?,
    source: String,
    viewModel: WithdrawMoneyViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current

    LaunchedEffect(kycStatus, totalTalktime, withdrawableAmount) {
        viewModel.handleAction(
            WithdrawMoneyAction.ReadArguments(
                kycStatus = kycStatus,
                totalTalktime = totalTalktime.toDoubleOrNull(),
                availableBalance = withdrawableAmount ?: 0.0,
                kycSource = source
            )
        )
    }
    LaunchedEffect(viewModel) {
        observeWithdrawMoneySideEffects(
            viewModel = viewModel,
            context = context,
            onNavigateBack = { navController.popBackStack() },
            onNavigateToSuccess = { transactionId, amount ->
                navController.navigate(PayoutRoutes.WithdrawMoney.WithdrawSuccess(transactionId, amount))
            },
            onNavigateToTdsInfo = { navController.navigate(PayoutRoutes.WithdrawMoney.TdsInfo) },
            onHideKeyboard = { keyboardController?.hide() },
            navController = navController,
            referrerScreen = source,
            upiBalance = withdrawableAmount
        )
    }
    // While a request is being submitted, back does nothing (the screen asks not to press it).
    BackHandler { if (!state.showSubmittingScreen) viewModel.handleAction(WithdrawMoneyAction.OnBackPressed) }

    when {
        state.showSubmittingScreen -> SubmittingRequestContent()
        state.showRequestSubmittedScreen -> RequestSubmittedContent()
        else -> WithdrawMoneyForm(state, viewModel)
    }

    if (state.showUpiNotLinkedDialog) {
        UpiNotLinkedToPanDialog(
            dialogContent = upiNotLinkedContent,
            onChangeUpi = { viewModel.handleAction(WithdrawMoneyAction.OnChangeUpi) },
            onContinue = { viewModel.handleAction(WithdrawMoneyAction.OnContinueWithUnlinkedUpi) },
            onDismiss = { viewModel.handleAction(WithdrawMoneyAction.HideUpiNotLinkedDialog) }
        )
    }
    if (state.showTdsApplicableDialog) {
        KycPromptDialog(
            title = "${state.withdrawalRequiredDataLocal?.tdsPercentage ?: ""}% TDS will be deducted",
            onSkip = { viewModel.handleAction(WithdrawMoneyAction.OnSkipTds) },
            onCompleteKyc = { viewModel.handleAction(WithdrawMoneyAction.OnCompleteKyc) },
            onDismiss = { viewModel.handleAction(WithdrawMoneyAction.HideTdsApplicableDialog) }
        )
    }
    if (state.showWithdrawConfirmDialog) {
        ConfirmWithdrawDialog(
            entries = state.creditBreakdownEntries,
            onDismiss = { viewModel.handleAction(WithdrawMoneyAction.OnGoBackWithdrawDialog) },
            onConfirm = { viewModel.handleAction(WithdrawMoneyAction.OnConfirmWithdrawRequest) }
        )
    }
    if (state.showCreditBreakdownDialog) {
        CreditBreakdownDialog(
            entries = state.creditBreakdownEntries,
            onDismiss = { viewModel.handleAction(WithdrawMoneyAction.HideCreditBreakdownDialog) }
        )
    }
}

@Composable
private fun WithdrawMoneyForm(state: WithdrawMoneyViewModel.WithdrawMoneyState, viewModel: WithdrawMoneyViewModel) {
    val fieldModifier = { error: Boolean ->
        Modifier
            .fillMaxWidth()
            .border(1.dp, if (error) ComposeColor.Error else ComposeColor.InputBackground, RoundedCornerShape(8.dp))
            .padding(12.dp)
    }
    Column(modifier = Modifier.fillMaxSize().screenBackground().systemBarsPadding()) {
        BaseHeader(title = "Withdraw Money", onBackClick = { viewModel.handleAction(WithdrawMoneyAction.OnBackPressed) })
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            Text(text = state.availableBalanceString, color = ComposeColor.Secondary, style = MaterialTheme.typography.titleMedium)
            HeightSpacer(20.dp)

            Text(text = "UPI ID", color = ComposeColor.TextPrimary, style = MaterialTheme.typography.labelMedium)
            HeightSpacer(4.dp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.weight(1f).clickable(enabled = state.isUpiEditDisabled) {
                    viewModel.handleAction(WithdrawMoneyAction.OnDisabledUpiFieldClick)
                }) {
                    LabeledTextField(
                        modifier = fieldModifier(state.upiIdError.isNotEmpty()),
                        text = state.upiId,
                        label = "example@bank",
                        singleLine = !state.isUpiEditDisabled,
                        onTextChanged = WithdrawInputHandler(viewModel, 1)
                    )
                }
                when {
                    state.isVerifying -> CircularProgressIndicator(
                        modifier = Modifier.padding(start = 12.dp).size(12.dp), color = ComposeColor.Secondary, strokeWidth = 2.dp
                    )
                    state.isVerified -> ImageComposable(
                        modifier = Modifier.padding(start = 12.dp).size(12.dp),
                        resId = R.drawable.payout_withdraw_ic_verified,
                        colorFilter = ColorFilter.tint(ComposeColor.Success)
                    )
                    state.showVerifyText -> Text(
                        text = "VERIFY",
                        modifier = Modifier.padding(start = 12.dp).clickable { viewModel.handleAction(WithdrawMoneyAction.OnVerifyUpiClick) },
                        color = ComposeColor.Secondary,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
            val upiMessage = state.upiIdError.ifEmpty { state.verificationError }
            if (upiMessage.isNotEmpty()) Text(text = upiMessage, color = ComposeColor.Error, style = MaterialTheme.typography.labelSmall)
            if (state.accountHolderName.isNotEmpty()) {
                Text(text = state.accountHolderName, color = ComposeColor.Slate, style = MaterialTheme.typography.labelSmall)
            }
            HeightSpacer(16.dp)

            Text(text = "Withdrawal amount", color = ComposeColor.TextPrimary, style = MaterialTheme.typography.labelMedium)
            HeightSpacer(4.dp)
            Box(modifier = Modifier.clickable(enabled = !state.isVerified) {
                viewModel.handleAction(WithdrawMoneyAction.OnDisabledWithdrawFieldClick)
            }) {
                LabeledTextField(
                    modifier = fieldModifier(state.amountError.isNotEmpty()),
                    text = state.withdrawalAmount,
                    label = "Enter amount",
                    singleLine = state.isVerified,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    onTextChanged = WithdrawInputHandler(viewModel, 0)
                )
            }
            if (state.amountError.isNotEmpty()) Text(text = state.amountError, color = ComposeColor.Error, style = MaterialTheme.typography.labelSmall)
            if (state.isAmountValidating) {
                CircularProgressIndicator(modifier = Modifier.padding(top = 8.dp).size(12.dp), color = ComposeColor.Secondary, strokeWidth = 2.dp)
            } else if (state.creditAmountString.isNotEmpty()) {
                Text(
                    text = state.creditAmountString,
                    modifier = Modifier.padding(top = 8.dp).clickable { viewModel.handleAction(WithdrawMoneyAction.ShowCreditBreakdownDialog) },
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            HeightSpacer(12.dp)
            Row {
                Text(text = state.tdsText, color = ComposeColor.Slate, style = MaterialTheme.typography.labelSmall)
                Text(
                    text = "Know more",
                    modifier = Modifier.clickable { viewModel.handleAction(WithdrawMoneyAction.OnKnowMoreClicked) },
                    color = ComposeColor.Secondary,
                    textDecoration = TextDecoration.Underline,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            HeightSpacer(24.dp)
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Request Withdrawal",
                buttonSize = 5,
                // The view model marks an enabled submit with 1; the button takes 0 for enabled.
                buttonState = if (state.submitButtonState == 1) 0 else 1,
                onClick = { viewModel.handleAction(WithdrawMoneyAction.OnSubmitRequest) }
            )
            HeightSpacer(12.dp)
            Text(
                text = "T&C apply.",
                modifier = Modifier.align(Alignment.CenterHorizontally).clickable { viewModel.handleAction(WithdrawMoneyAction.OnTncClicked) },
                color = ComposeColor.TextPrimary,
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
