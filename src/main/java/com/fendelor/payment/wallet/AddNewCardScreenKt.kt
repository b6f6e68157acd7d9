/*
 * Builds the card-entry payment screen in Compose and links it to AddNewCardViewModel.
 * AddNewCardScreen collects the view model's state and passes it to AddNewCardView, which picks a
 * spinner, the form, a no-internet view or an error view from state.loadingState. The form's
 * callbacks lead back to view-model methods. AddNewCardScreen also starts two one-shot effects,
 * handles system back, and shows one of two bottom sheets when the state sets its flag.
 * CardInputFields keeps only transient UI state, such as focus and autofill nodes; every field
 * value and error comes in from the state.
 */
package com.fendelor.payment.wallet

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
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
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.fendelor.commonui.composable.BaseButton
import com.fendelor.commonui.composable.BaseEditText
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.FieldValueTextField
import com.fendelor.commonui.composable.DividerSpacer
import com.fendelor.commonui.composable.ErrorState
import com.fendelor.commonui.composable.ExpiryDateVisualTransformation
import com.fendelor.commonui.composable.HorizontalSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.PaymentFooter
import com.fendelor.commonui.composable.SimpleCardNumberVisualTransformation
import com.fendelor.commonui.composable.VerticalSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.noRippleClickable
import com.fendelor.commonui.utility.extensions.screenBackground
import com.fendelor.commonui.utility.extensions.systemBarsInsetsPadding
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.payment.R
import com.fendelor.payment.viewmodel.AddNewCardViewModel
import com.fendelor.utilities.Log

/**
 * Stateless form body that lays out the header, the card number, expiry and CVV fields, the
 * save-card toggle, the pay button and the footer. Field values, errors and the button state come
 * from the caller, and each edit goes out through a callback. The three FocusRequesters are shared
 * with the caller, so that completing one field can move focus to the next empty one. The Boolean
 * passed with a card number is false for typed input and true for an autofill fill.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CardInputFields(
    cardNumber: String,
    onCardNumberChanged: (String, Boolean) -> Unit,
    expiryDate: String,
    numberFocus: FocusRequester,
    expiryFocus: FocusRequester,
    cardNumberError: String?,
    cardIcon: Int?,
    expiryDateError: String?,
    onExpiryDateChanged: (String) -> Unit,
    cvvText: String,
    cvvFocus: FocusRequester,
    onCvvChanged: (String) -> Unit,
    cvvError: String?,
    saveCardChecked: Boolean,
    onSaveCardToggle: (Boolean) -> Unit,
    onKnowMoreClick: () -> Unit,
    paymentButtonState: Int,
    onDismiss: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    onPayClicked: () -> Unit
    ) {

    // SpaceBetween with two children keeps the form at the top and pushes the footer column to the
    // bottom of the available height.
    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    )
    {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Row {
                ImageComposable(
                    modifier = Modifier.size(40.dp), imageId = R.drawable.ic_complete_onboarding
                )
                HorizontalSpacer(8.dp)
                Column {
                    Text(
                        "Add a New Card",
                        color = ComposeColor.heading,
                        style = MaterialTheme.typography.titleSmall
                    )
                    VerticalSpacer(4.dp)
                    Text(
                        "Your card details will be 100% safe with us",
                        color = ComposeColor.subheading,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }

            VerticalSpacer(20.dp)
            Text(
                "Enter your Card Number",
                color = ComposeColor.slate,
                style = MaterialTheme.typography.labelSmall
            )
            VerticalSpacer(4.dp)

            // The field and its trailing icon share a Box, so the icon is drawn over the field's
            // end edge through align(CenterEnd) instead of taking its own space.
            Box {
                val autofill = LocalAutofill.current

                // remember has no keys, so the node is created once. Its onFill keeps the
                // onCardNumberChanged and cvvFocus from the first composition. A fill sends the
                // number with true and jumps straight to CVV, skipping expiry.
                val autofillNode = remember {
                    AutofillNode(
                        autofillTypes = listOf(AutofillType.CreditCardNumber), onFill = {
                            onCardNumberChanged(it, true)
                            cvvFocus.requestFocus()
                        })
                }

                val autofillTree = LocalAutofillTree.current
                // Assigning by the node's id in the autofill tree runs on every recomposition and
                // overwrites the same entry, so the tree holds a single card-number node.
                autofillTree.children[autofillNode.id] = autofillNode

                // Starts as true, so before any focus callback arrives the autofill icon is shown
                // whenever no card icon is supplied.
                var numberFocused by remember { mutableStateOf(true) }

                BaseEditText(
                    modifier = Modifier
                        .focusRequester(numberFocus)
                        .onGloballyPositioned { coordinates ->
                            autofillNode.boundingBox = coordinates.boundsInWindow()
                        }
                        .onFocusChanged { state ->
                            numberFocused = state.isFocused
                        },
                    value = cardNumber,
                    onValueChange = { number ->
                        onCardNumberChanged(number, false)
                        // Once the number is complete, move on to the first empty field
                        if (number.length == 16) {
                            // Worked case: when the 16th raw character is typed and expiry is "",
                            // focus goes to expiry. When expiry is "1227" and CVV is "", focus
                            // goes to CVV. When both are filled, focus stays put. The expiry and
                            // CVV values are the ones from the composition in which this lambda
                            // was built.
                            if (expiryDate.isEmpty()) {
                                expiryFocus.requestFocus()
                            } else if (cvvText.isEmpty()) {
                                cvvFocus.requestFocus()
                            }
                        }
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    placeholder = "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022",
                    visualTransformation = SimpleCardNumberVisualTransformation,
                    textColor = if (cardNumberError != null) ComposeColor.error else ComposeColor.secondary
                )

                // A view-model-supplied card icon takes precedence over the autofill icon. With no
                // card icon, the autofill icon appears only while the number field is focused, and
                // nothing is shown otherwise.
                if (cardIcon != null) {
                    ImageComposable(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(24.dp)
                            .align(Alignment.CenterEnd)
                            .noRippleClickable {
                                // Tapping the card icon focuses the number field and shows the
                                // keyboard. keyboardController can be null, in which case only
                                // focus moves.
                                numberFocus.requestFocus()
                                keyboardController?.show()
                            },
                        imageId = cardIcon
                    )
                } else if (numberFocused) {
                    // Tapping the card icon offers autofill for the card number
                    ImageComposable(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 12.dp)
                            .size(20.dp)
                            .noRippleClickable {
                                // LocalAutofill can be null. The safe call then makes the tap do
                                // nothing. Unlike the expiry field, the number field asks for
                                // autofill only on this tap, not on focus.
                                autofill?.requestAutofillForNode(autofillNode)
                            },
                        imageId = R.drawable.ic_white_bg_info_close
                    )
                }
            }

            cardNumberError?.let {
                VerticalSpacer(6.dp)
                Text(it, color = ComposeColor.error, style = MaterialTheme.typography.labelMedium)
            }

            VerticalSpacer(12.dp)

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text("Expiry Date", color = ComposeColor.slate, style = MaterialTheme.typography.labelSmall)
                    VerticalSpacer(4.dp)
                    val autofill = LocalAutofill.current
                    // A separate node for the expiry date, also remembered once. A fill only
                    // forwards the date and moves no focus, unlike the card-number fill.
                    val expiryAutofillNode = remember {
                        AutofillNode(
                            autofillTypes = listOf(AutofillType.CreditCardExpirationDate),
                            onFill = {
                                onExpiryDateChanged(it)
                            }
                        )
                    }
                    val autofillTree = LocalAutofillTree.current
                    autofillTree.children[expiryAutofillNode.id] = expiryAutofillNode

                    // Rebuilt whenever expiryDate changes, with the cursor placed at the end. For
                    // example, "12" becomes a selection at index 2. Any cursor position the user
                    // set is therefore reset to the end after each change that comes back through
                    // state.
                    val expiryTfv = remember(expiryDate) {
                        TextFieldValue(expiryDate, TextRange(expiryDate.length))
                    }
                    // The edited value's text is handed on as the date string.
                    FieldValueTextField(
                        modifier = Modifier
                            .focusRequester(expiryFocus)
                            .onGloballyPositioned { coordinates ->
                                expiryAutofillNode.boundingBox = coordinates.boundsInWindow()
                            }
                            .onFocusChanged { state ->
                                autofill?.run {
                                    // Focus gaining asks the autofill service to offer expiry
                                    // suggestions, and focus loss cancels that request. With no
                                    // autofill service, both branches are skipped.
                                    if (state.isFocused) {
                                        requestAutofillForNode(expiryAutofillNode)
                                    } else {
                                        cancelAutofillForNode(expiryAutofillNode)
                                    }
                                }
                            },
                        value = expiryTfv,
                        label = "MM/YY",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        visualTransformation = ExpiryDateVisualTransformation,
                        isError = expiryDateError != null,
                    ) { edited ->
                        val date = edited.text
                        onExpiryDateChanged(date)
                        // Once the date is complete, move on to the first empty field
                        if (date.length == 4) {
                            // Worked case: when "1227" is reached and the card number is still "",
                            // focus returns to the number field. When the number is filled and CVV
                            // is empty, focus goes to CVV. The check is on the raw text length,
                            // not on the transformed display.
                            if (cardNumber.isEmpty()) {
                                numberFocus.requestFocus()
                            } else if (cvvText.isEmpty()) {
                                cvvFocus.requestFocus()
                            }
                        }
                    }
                    expiryDateError?.let {
                        VerticalSpacer(6.dp)
                        Text(it, color = ComposeColor.error, style = MaterialTheme.typography.labelMedium)
                    }
                }
                Column(Modifier.weight(1f)) {
                    Text("CVV", color = ComposeColor.slate, style = MaterialTheme.typography.labelSmall)
                    VerticalSpacer(4.dp)
                    // CVV edits are passed straight to onCvvChanged with no focus jump. The value
                    // is masked on screen through PasswordVisualTransformation, and the keyboard
                    // is numeric. No autofill node is registered for this field.
                    BaseEditText(
                        modifier = Modifier.focusRequester(cvvFocus),
                        value = cvvText,
                        onValueChange = onCvvChanged,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.NumberPassword
                        ),
                        placeholder = "\u2022\u2022\u2022",
                        visualTransformation = PasswordVisualTransformation(),
                        textColor = if (cvvError != null) ComposeColor.error else ComposeColor.secondary,
                    )
                    cvvError?.let {
                        VerticalSpacer(6.dp)
                        Text(it, color = ComposeColor.error, style = MaterialTheme.typography.labelMedium)
                    }
                }
            }

            VerticalSpacer(14.dp)

            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox is hoisted: it shows saveCardChecked and reports the toggled value,
                // so it flips only after the caller writes the new value back into state.
                SaveCardToggle(
                    checked = saveCardChecked,
                    onCheckedChange = onSaveCardToggle,
                    size = 16.dp
                )
                HorizontalSpacer(4.dp)
                Text(
                    "Save card securely. ",
                    color = ComposeColor.slate,
                    style = MaterialTheme.typography.labelMedium
                )
                // Only "Know more" is clickable. The preceding text is plain, so a tap there does
                // nothing.
                Text(
                    "Know more",
                    color = ComposeColor.slate,
                    style = MaterialTheme.typography.labelMedium,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier.noRippleClickable { onKnowMoreClick() }
                )
            }

            VerticalSpacer(28.dp)

            // The pay tap hides the keyboard and clears focus before paying, so the focused field
            // blurs first. For expiry, that blur cancels its autofill request. The no-internet
            // action of the button calls onDismiss, which AddNewCardView maps to onValidateInputs.
            BaseButton(
                size = 5,
                buttonColors = 0,
                text = "Pay Now",
                buttonState = paymentButtonState,
                onNoInternetClick = {
                    onDismiss.invoke()
                },
                onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    onPayClicked.invoke()
                }
            )
        }

        // Footer column, kept at the bottom by the outer SpaceBetween.
        Column {
            PaymentFooter()
            VerticalSpacer(32.dp)
        }
    }
}


/**
 * Route entry point. It renders the screen from view-model state, routes system back to the view
 * model, and starts the setup and navigation effects with the route arguments. It also shows the
 * info sheet and the save-card decision sheet when their state flags are set.
 */
@Composable
fun AddNewCardScreen(
    modifier: Modifier = Modifier,
    skuCode: String,
    orderSource: String?,
    pageTitle: String?,
    packActualCost: String?,
    packDiscountedCost: String?,
    packCheckoutCost: String?,
    talkTimeCredited: String?,
    controller: NavController,
    saveCard : Boolean,
    isDefault : Boolean,
    paymentToken: String?,
    viewModel: AddNewCardViewModel = hiltViewModel(),
    baseViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
    // The route's sale flags: the campaign sale and the pack's own sale, priced by the server.
    isSaleEnabled: Boolean = false,
    packSaleEnable: Boolean = false
) {

    Log.d("AddNewCard", "AddNewCard: packActualCost ${packActualCost} packDiscountedCost ${packDiscountedCost}")
    // Collection follows the lifecycle, so state updates are not collected while the screen is
    // below the started state.
    val state by viewModel.state.collectAsStateWithLifecycle()


    AddNewCardView(
        viewModel = viewModel,
        state = state
    )

    // System back and the header back arrow both call onBackPressed, so the view model decides
    // what back means in either case.
    BackHandler(enabled = true) {
        viewModel.onBackPressed()
    }
    // Keyed on the view model, this runs once per view-model instance. The route arguments are
    // read at launch, and later changes to them do not restart the effect.
    LaunchedEffect(viewModel) {
        AddNewCardScreenEffect(
            viewModel = viewModel,
            skuCode = skuCode,
            orderSource = orderSource,
            packActualCost = packActualCost,
            packCheckoutCost = packCheckoutCost,
            packDiscountedCost = packDiscountedCost,
            talkTimeCredited = talkTimeCredited,
            isSaveCard = saveCard,
            isDefault = isDefault,
            paymentToken = paymentToken,
            isSaleEnabled = isSaleEnabled,
            packSaleEnable = packSaleEnable
        )
    }
    // Called on every composition, but its own LaunchedEffect is keyed on the view model, so the
    // navigation side-effect collector starts once per instance.
    HandlePaymentSideEffect(
        viewModel = viewModel,
        activityViewModel = baseViewModel,
        controller = controller,
        skuCode = skuCode,
        orderSource = orderSource,
        pageTitle = pageTitle
    )

    // "Got it" in this sheet reports the "got_it" event and hides the sheet. Dismissing the sheet,
    // or the secondary action, only hides it without reporting.
    if(state.showInfoSheet){
        SecureCardSheet(
            onDismiss = {
                viewModel.hideInfoSheet()
            },
            onPrimary = {
                viewModel.fireSecureCardActionEvent("got_it")
                viewModel.hideInfoSheet()
            },
            onSecondary = {
                viewModel.hideInfoSheet()
            }
        )
    }
    // The two pay choices are passed to the view model without hiding the sheet here, so the sheet
    // stays until the view model clears showDecisionSheet. Swipe-down or an outside tap reaches
    // onClose, which hides the sheet.
    if(state.showDecisionSheet){
        SaveCardPromptSheet(
            onPrimary = {
                viewModel.onSaveCardAndPay()
            },
            onSecondary = {
                viewModel.onPayWithoutSaving()
            },
            onDismiss = {
                viewModel.hideDecisionSheet()
            },
            onClose = {
                viewModel.hideDecisionSheet()
            }
        )
    }
}


/**
 * Adapter between the view and CardInputFields. It takes the focus manager and keyboard controller
 * from composition locals and owns the three FocusRequesters, so callers only pass values and
 * callbacks.
 */
@Composable
fun AddNewCardContent(
    cardNumber: String,
    expiryDate: String,
    cvv: String,
    cardNumberError: String? = null,
    expiryDateError: String? = null,
    cvvError: String? = null,
    paymentButtonState: Int,
    cardIcon: Int? = null,
    onCardNumberChanged: (String, Boolean) -> Unit,
    onExpiryDateChanged: (String) -> Unit,
    onCvvChanged: (String) -> Unit,
    saveCardChecked: Boolean,
    onToggleSaveCard: (Boolean) -> Unit,
    onKnowMoreClick: () -> Unit,
    onPayClicked: () -> Unit,
    onDismiss : () -> Unit = {},
){

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered, so each requester keeps its identity across recompositions. The modifiers and
    // the focus-jump lambdas refer to the same objects.
    val cardNumberFocus = remember { FocusRequester() }
    val cvvFocus = remember { FocusRequester() }
    val expiryFocus = remember { FocusRequester() }



    CardInputFields(
        cardNumber = cardNumber,
        onCardNumberChanged = onCardNumberChanged,
        cardNumberError = cardNumberError,
        expiryDate = expiryDate,
        onExpiryDateChanged = onExpiryDateChanged,
        expiryDateError = expiryDateError,
        cvvText = cvv,
        onCvvChanged = onCvvChanged,
        cvvError = cvvError,
        saveCardChecked = saveCardChecked,
        onSaveCardToggle = onToggleSaveCard,
        onKnowMoreClick = onKnowMoreClick,
        paymentButtonState = paymentButtonState,
        onDismiss = onDismiss,
        keyboardController = keyboardController,
        focusManager = focusManager,
        onPayClicked = onPayClicked,
        cvvFocus = cvvFocus,
        numberFocus = cardNumberFocus,
        expiryFocus = expiryFocus,
        cardIcon = cardIcon,
    )
}

/**
 * Draws the header, then picks the body from state.loadingState: 0 shows a spinner, 1 the card
 * form, -1 the no-internet view, and -2 the error view. Any other value leaves the area under the
 * header empty.
 */
@Composable
fun AddNewCardView(
    viewModel: AddNewCardViewModel,
    state: AddNewCardViewModel.AddNewCardState,
) {


    Column(
        modifier = Modifier
            .fillMaxSize()
            .screenBackground()
            .systemBarsInsetsPadding(),
        verticalArrangement = Arrangement.Top,
    ) {
        BaseHeader(
            onBackClick = {
                viewModel.onBackPressed()
            },
            title = "Pay through Card",
        )

        // Both failure views call onTryAgainClicked, so the retry path is the same for the
        // no-internet case and the error case.
        when (state.loadingState) {
            0 -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .progressSemantics()
                            .size(40.dp)
                            .align(Alignment.Center),
                        color = ComposeColor.white,
                        trackColor = ComposeColor.progressTrack,
                    )
                }
            }

            1 -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each form callback calls the matching view-model method. The form's
                    // onDismiss, used by the pay button's no-internet action, calls
                    // onValidateInputs.
                    AddNewCardContent(
                        cardNumber = state.cardNumber,
                        expiryDate = state.expiryDate,
                        cvv = state.cvv,
                        cardNumberError = state.cardNumberError,
                        expiryDateError = state.expiryDateError,
                        cvvError = state.cvvError,
                        paymentButtonState = state.paymentButtonState,
                        cardIcon = state.cardIcon,
                        onCardNumberChanged = { number , shouldOverwrite ->
                            viewModel.onCardNumberChanged(number,shouldOverwrite)
                        },
                        onExpiryDateChanged = {
                            viewModel.onExpiryDateChanged(it)
                        },
                        onCvvChanged = {
                            viewModel.onCvvChanged(it)
                        },
                        saveCardChecked = state.saveCardChecked,
                        onToggleSaveCard = {
                            viewModel.onSaveCardCheckToggled(it)
                        },
                        onKnowMoreClick = {
                            viewModel.onKnowMoreClicked()

                        },
                        onPayClicked = {
                            viewModel.onPayClicked()
                        },
                        onDismiss = {
                            viewModel.onValidateInputs()
                        },
                    )
                }
            }

            -1 -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    NoInternetState(
                        modifier = Modifier.fillMaxSize(),
                        onTryAgainClick = {
                            viewModel.onTryAgainClicked()
                        },
                    )
                }
            }

            -2 -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    ErrorState(
                        modifier = Modifier.fillMaxSize(),
                        onTryAgainClick = {
                            viewModel.onTryAgainClicked()
                        },
                    )
                }
            }

            else -> {

            }
        }
    }

}


/**
 * Hoisted square checkbox of the given size that reports !checked on tap and ignores taps when
 * disabled. The fill and border colours animate over 100 ms. A check glyph scales in from 60 %
 * with a fade when checked and scales out when unchecked.
 */
@Composable
fun SaveCardToggle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    size: Dp,
    enabled: Boolean = true,
    borderColor: Color = ComposeColor.primaryHover,
    backgroundColor: Color = ComposeColor.primaryHover,
    contentColor: Color = ComposeColor.white,
    borderWidth: Dp = 2.dp,
) {
    // The border goes to borderColor when checked and to backgroundColor when unchecked. With the
    // defaults, both are primaryHover, so only the fill visibly changes, from transparent to
    // primaryHover.
    val borderColorState by animateColorAsState(
        targetValue = if (checked) borderColor else backgroundColor,
        animationSpec = tween(100), label = "border_color"
    )
    val backgroundColorState by animateColorAsState(
        targetValue = if (checked) borderColor else Color.Transparent,
        animationSpec = tween(100), label = "background_color"
    )

    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(3.dp))
            .background(backgroundColorState)
            .border(borderWidth, borderColorState, RoundedCornerShape(3.dp))
            .clickable(enabled = enabled) {
                // The toggle does not keep its own state. The new value reaches the screen only
                // once the caller feeds it back as checked.
                onCheckedChange(!checked)
            },
        contentAlignment = Alignment.Center,
    ) {
        // The glyph is given the box size so that it sits within the box while it scales.
        AnimatedVisibility(
            visible = checked,
            enter = scaleIn(
                animationSpec = tween(100, easing = LinearOutSlowInEasing),
                initialScale = 0.6f
            ) + fadeIn(animationSpec = tween(100)),
            exit = scaleOut(
                animationSpec = tween(100, easing = FastOutLinearInEasing)
            ) + fadeOut(animationSpec = tween(100))
        ) {
            Text(
                text = "✓",
                color = contentColor,
                modifier = Modifier.size(size)
            )
        }
    }

}

/**
 * One benefit line in the secure-card sheets: a 16 dp icon tinted primaryHover, followed by gray
 * body text.
 */
@Composable
private fun FeatureRow(icon: Int?, text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp)
    ) {
        ImageComposable(
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(ComposeColor.primaryHover),
            imageId = icon
        )
        Text(
            text,
            modifier = Modifier.padding(start = 6.dp),
            color = ComposeColor.gray,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Starts AddNewCardScreenSideEffect once per view-model instance, with the current Context, the
 * NavController and the base view model, so that effects from the view model can navigate or use
 * the context.
 */
@Composable
fun HandlePaymentSideEffect(
    viewModel: AddNewCardViewModel,
    activityViewModel: ConnectoViewModel,
    controller: NavController,
    skuCode: String,
    orderSource: String?,
    pageTitle: String?
) {


    val context = LocalContext.current
    // The context, controller and titles are read when the effect launches. Later values are not
    // passed in unless the view model changes.
    LaunchedEffect(viewModel) {
        AddNewCardScreenSideEffect(
            context = context,
            navController = controller,
            baseViewModel = activityViewModel,
            viewModel = viewModel,
            pageTitle = pageTitle,
            orderSource = orderSource,
            skuCode = skuCode
        )
    }
}

/**
 * Bottom sheet offering to save the card before paying. The sheet opens fully expanded, since
 * skipPartiallyExpanded is true. Dismissal requests go to onClose, and the button actions come
 * from SecureCardContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SaveCardPromptSheet(
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onDismiss: () -> Unit,
    onClose: () -> Unit
) {
    // onDismissRequest fires on swipe-down or an outside tap, and the sheet stays composed until
    // the caller stops calling this function.
    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        SecureCardContent(
            onPrimaryClicked = onPrimary,
            onSecondaryClicked = onSecondary
        )
    }
}

/**
 * Sheet body with two actions. "Secure & Pay" calls onPrimaryClicked and "Not Now" calls
 * onSecondaryClicked. Neither button hides the sheet itself.
 */
@Composable
fun SecureCardContent(
    onPrimaryClicked: () -> Unit,
    onSecondaryClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.white, ConnectoShapes.bottomSheet)
            .padding(16.dp, 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageComposable(
            modifier = Modifier.size(40.dp),
            imageId = R.drawable.ic_secure_payment_card
        )
        VerticalSpacer(8.dp)
        Text(
            text = "Secure my card",
            color = ComposeColor.primaryHover,
            style = MaterialTheme.typography.titleMedium
        )
        VerticalSpacer(8.dp)
        Text(
            text = "As per RBI Guidelines, an additional layer of security is required to save your card",
            color = ComposeColor.mutedText,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
        )
        DividerSpacer(Modifier.padding(16.dp, 12.dp))
        FeatureRow(icon = R.drawable.ic_white_bg_info_close, text = "Avoid entering card details each time")
        VerticalSpacer(12.dp)
        FeatureRow(icon = R.drawable.ic_connecto_secure_payment, text = "Secure and faster payments")
        VerticalSpacer(24.dp)

        // buttonState is fixed at 0 for both sheet buttons, so they do not follow the form's
        // paymentButtonState.
        BaseButton(
            size = 5,
            buttonColors = 0,
            text = "Secure & Pay",
            buttonState = 0,
            onClick = onPrimaryClicked
        )
        VerticalSpacer(12.dp)
        BaseButton(
            size = 5,
            buttonColors = 1,
            text = "Not Now",
            buttonState = 0,
            onClick = onSecondaryClicked
        )
        VerticalSpacer(8.dp)
    }
}

/**
 * Informational version of the secure-card sheet, also opened fully expanded. Dismissal requests
 * go to onDismiss and the single button to SecureCardConfirmContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SecureCardSheet(
    onDismiss: () -> Unit,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit
) {

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        SecureCardConfirmContent(
            onPrimaryClicked = onPrimary,
            onSecondaryClicked = onSecondary
        )
    }
}

/**
 * Same heading, text and benefit rows as SecureCardContent, but with one "Got it" button in place
 * of the two choices.
 */
@Composable
fun SecureCardConfirmContent(
    onPrimaryClicked: () -> Unit,
    onSecondaryClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.white, ConnectoShapes.bottomSheet)
            .padding(16.dp, 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageComposable(
            modifier = Modifier.size(40.dp),
            imageId = R.drawable.ic_secure_payment_card
        )
        VerticalSpacer(8.dp)
        Text(
            text = "Secure my card",
            color = ComposeColor.primaryHover,
            style = MaterialTheme.typography.titleMedium
        )
        VerticalSpacer(8.dp)
        Text(
            text = "As per RBI Guidelines, an additional layer of security is required to save your card",
            color = ComposeColor.mutedText,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
        )
        DividerSpacer(Modifier.padding(16.dp, 12.dp))
        FeatureRow(icon = R.drawable.ic_white_bg_info_close, text = "Avoid entering card details each time")
        VerticalSpacer(12.dp)
        FeatureRow(icon = R.drawable.ic_connecto_secure_payment, text = "Secure and faster payments")
        VerticalSpacer(24.dp)

        // The tap calls onSecondaryClicked first and then onPrimaryClicked. In AddNewCardScreen,
        // this hides the sheet, then reports "got_it" and hides it again.
        BaseButton(
            size = 5,
            buttonColors = 0,
            text = "Got it",
            buttonState = 0,
            onClick = {
                onSecondaryClicked()
                onPrimaryClicked()
            }
        )
        VerticalSpacer(8.dp)
    }
}
