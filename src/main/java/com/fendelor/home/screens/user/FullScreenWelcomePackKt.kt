/*
 * Shows a full-screen first-time recharge offer and drives its payment through
 * FullScreenWelcomePackViewModel. FullScreenWelcomePackScreen hands the pack, image and analytics
 * source to the view model once, then composes the view and a side-effect handler side by side.
 * FullScreenWelcomePackView reads the view model's state flow and picks a spinner, error,
 * no-internet or offer layout from loadingState. The offer layout turns taps into analytics calls,
 * state updates, payment-method selections and posted side effects.
 * HandleFullScreenWelcomePackSideEffects collects those effects and turns them into toasts,
 * navigation, back-stack pops and bitmap sharing, so the UI code never navigates directly.
 */
package com.fendelor.home.screens.user

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.PayByCardSection
import com.fendelor.commonui.composable.PillTextButton
import com.fendelor.commonui.composable.QRCodeDialog
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.composable.bottomSheet.UpiAppPicker
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.factoryLocalTwo
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.RechargePack
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.home.R
import com.fendelor.home.viewmodel.user.FullScreenWelcomePackViewModel
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.navigation.navigateOnPaymentStatusReceived
import com.fendelor.payment.paymentdelegate.model.PaymentMethod
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.shareBitmap
import com.fendelor.utilities.extension.showToast

/**
 * Entry composable that seeds the view model, then composes the view and the side-effect collector
 * against the same instance; the view model comes from Hilt unless a caller passes one in.
 */
@Composable
fun FullScreenWelcomePackScreen(
    rechargePack: RechargePack,
    welcomePackImage: String,
    analyticalSource: String,
    model: FullScreenWelcomePackViewModel = hiltViewModel(),
) {

    // Keyed on Unit, so saveStates runs once when this composable enters composition and not on
    // recomposition; argument values that change later are not sent to the view model while it
    // stays on screen.
    LaunchedEffect(Unit) {
        model.saveStates(rechargePack, analyticalSource, welcomePackImage)
    }
    // Effects posted by the view's click handlers only take effect because the handler composed
    // next to it is collecting the same view model's side-effect flow.
    FullScreenWelcomePackView(model)
    HandleFullScreenWelcomePackSideEffects(model)
}

/**
 * Collects the side-effect flow while in composition and maps each effect to an action: a toast, a
 * payment-status, add-UPI or add-card route, a back-stack pop, or a bitmap share.
 */
@Composable
fun HandleFullScreenWelcomePackSideEffects(viewModel: FullScreenWelcomePackViewModel) {

    val context = LocalContext.current
    // Navigation controller read from the factoryLocalTwo composition local; every navigation
    // below goes through it.
    val localNavController = factoryLocalTwo.current

    // Keyed on the view model, so collection restarts only if a different instance is passed;
    // collect suspends for the life of the effect and is cancelled when this composable leaves
    // composition.
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collect { effect ->

            Log.debug("FullScreenWelcomePack", "sideEffect  : -  $effect")
            // Effect types not listed fall into the empty else branch and are dropped after the
            // debug log.
            when (effect) {

                is BaseSideEffect.ShowToast -> {
                    // The pay button's offline check posts this effect with a fixed message.
                    context.showToast(effect.message)
                }

                is PaymentSideEffect.ShowPaymentStatus -> {
                    Log.debug("FullScreenWelcomePack", "PaymentSideEffect.ShowPaymentStatus  : -  $effect")

                    // Passes the fixed string "onboarding" together with the effect's source,
                    // status, amount, SKU, order id and payment-method details; which route
                    // follows is decided inside navigateOnPaymentStatusReceived.
                    navigateOnPaymentStatusReceived(
                        localNavController,
                        "onboarding",
                        effect.source,
                        effect.paymentStatus,
                        effect.amount,
                        effect.skuCode,
                        orderId = effect.orderId,
                        optionType = effect.optionType,
                        cardType = effect.cardType,
                        cardBank = effect.cardBank,
                        upiAppName = effect.upiAppName,
                        upiIdExtension = effect.upiIdExtension
                    )
                }

                is BaseSideEffect.NavigateToAddUpiScreen -> {
                    // Builds the add-UPI route from the effect's SKU, source and pack costs, with
                    // the literal "HomeScreen" as the third argument.
                    localNavController.navigate(
                        PaymentRoutes.User.AddUpi(
                            effect.skuCode,
                            effect.source,
                            "HomeScreen",
                            effect.packActualCost,
                            effect.packDiscountedCost,
                            effect.packCheckoutCost,
                            effect.talkTimeCredited
                        )
                    ) {
                        // launchSingleTop stops a second copy of the route being pushed when it is
                        // already on top of the back stack, for example after a double tap.
                        launchSingleTop = true
                    }
                }

                is BaseSideEffect.NavigateToAddNewCard -> {
                    // The last three route arguments are fixed here as false, false and null.
                    localNavController.navigate(
                        PaymentRoutes.User.AddNewCard(
                            effect.skuCode,
                            effect.analyticsSource,
                            effect.navigateBackTo,
                            effect.packActualCost,
                            effect.packDiscountedCost,
                            effect.packCheckoutCost,
                            effect.talkTimeCredited,
                            false,
                            false,
                            null
                        )
                    ) {
                        launchSingleTop = true
                    }
                }

                is BaseSideEffect.NavigateBack -> {
                    // Pops one entry; the hardware back handler and the skip link both post this
                    // effect after logging their analytics action.
                    localNavController.popBackStack()
                }

                is PaymentSideEffect.NavigateToShare -> {
                    // Hands the QR bitmap carried by the effect to the shareBitmap extension on
                    // the context.
                    context.shareBitmap(effect.bitmap)
                }

                else -> {}
            }
        }
    }
}

/**
 * Chooses what to draw from loadingState and intercepts hardware back.
 */
@Composable
fun FullScreenWelcomePackView(viewModel: FullScreenWelcomePackViewModel) {

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // layout only recomposes for state changes while visible.
    val currentState by viewModel.state.collectAsStateWithLifecycle()

    // Logs a "back" action with the current SKU and amounts, clears the onboarding flag and posts
    // NavigateBack. Values are read from viewModel.state.value at press time, not from the
    // collected currentState snapshot.
    BackHandler {
        viewModel.welcomeRechargeBottomsheetAction(
            "back", // Action clicked
            viewModel.state.value.rechargePack?.skuCode ?: "", // Sku code Of the pack
            viewModel.state.value.newPaymentState.amountBeforeTax, // actual pack price without tax
            viewModel.state.value.newPaymentState.amountAfterTax, // Discounted price
            viewModel.state.value.newPaymentState.amountAfterTax, // Checkout price
            "back", // Method name , upi , card, netbanking etc
            "back", // Method details
            viewModel.state.value.analyticsSource
        )
        // The back, skip, add-UPI and pay paths all clear this flag; the add-card and QR paths
        // leave it as it is.
        RuntimeConstants.isFromOnboarding = false
        Log.debug("FullScreenWelcomePackViewModel", "Harware Back ")
        viewModel.postSideEffect(BaseSideEffect.NavigateBack)
    }

    // systemBarsPadding keeps content clear of the system bars, and center alignment puts the
    // spinner in the middle of the white box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeColor.White)
            .systemBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        // loadingState is an Int: 0 shows a spinner, -2 a generic error screen, -1 a no-internet
        // screen and 1 the offer layout; 2 and any other value leave the box empty.
        when (currentState.loadingState) {
            0 -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = ComposeColor.Secondary,
                    trackColor = ComposeColor.Transparent
                )
            }
            -2 -> {
                // Retry calls startPayment again with the saved pack and analytics source.
                SomethingWentWrongState(
                    modifier = Modifier.matchParentSize(),
                    onTryAgainClick = {
                        // With no recharge pack set, the tap does nothing.
                        currentState.rechargePack?.let { viewModel.startPayment(it, currentState.analyticsSource) }
                    })
            }

            -1 -> {
                // Same retry as the error state: a tap restarts payment only when a recharge pack
                // has been saved.
                NoInternetState(modifier = Modifier.matchParentSize(), onTryAgainClick = {
                    currentState.rechargePack?.let { viewModel.startPayment(it, currentState.analyticsSource) }
                })
            }

            1 -> {
                FullScreenWelcomePackSuccessView(
                    viewModel,
                    currentState
                )
            }

            2 -> {}

            else -> {}
        }
    }

}


/**
 * Offer layout: skip link, headline, pack image, price text, a payment-method section and the pay
 * button, plus the QR dialog when the payment state asks for it. It picks a card section or a UPI
 * picker from the UPI app list, the collect flag and the QR flag.
 */
@Composable
fun FullScreenWelcomePackSuccessView(
    viewModel: FullScreenWelcomePackViewModel,
    state: FullScreenWelcomePackViewModel.State
) {
    // Rendering reads this snapshot of newPaymentState, while click handlers read
    // viewModel.state.value so they act on the newest state at tap time.
    val paymentState = state.newPaymentState


    // May be null; the discount check and the price label both reach it through safe calls.
    val pack = state.rechargePack


    // These locals act as remember keys, so the derived flags below are recomputed when the app
    // list or either flag changes.
    val upiAppList = paymentState.buildUpiAppList()
    val isUpiCollectDisabled = paymentState.isUpiCollectDisabled
    val isQREnabled = paymentState.isQREnabled


    // Cards are shown only when there are no UPI apps, UPI collect is disabled and QR is off; for
    // example, an empty list with collect disabled and QR enabled gives false, so the UPI picker
    // with its QR button is shown instead.
    val showCards = remember(upiAppList, isUpiCollectDisabled, isQREnabled) {
        paymentState.buildUpiAppList().isEmpty() && paymentState.isUpiCollectDisabled && !paymentState.isQREnabled
    }
    // Loading value for the pay button: 1 when there are no apps, collect is disabled and QR is
    // enabled; 0 when there are no apps and collect is disabled with QR off; otherwise the state's
    // paymentButtonState, which is also a key so a change to it recomputes the value.
    val paymentSatus = remember(upiAppList, isUpiCollectDisabled, isQREnabled, paymentState.paymentButtonState) {
        if (paymentState.buildUpiAppList().isEmpty() && paymentState.isUpiCollectDisabled && paymentState.isQREnabled) {
            1
        } else if (paymentState.buildUpiAppList().isEmpty() && paymentState.isUpiCollectDisabled) {
            0
        } else {
            paymentState.paymentButtonState
        }
    }


    Column(
        modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A tap logs a "skip" action, clears the onboarding flag and posts NavigateBack, the same
        // sequence as the hardware back handler but with "skip" as the action, method and details.
        Text(
            text = if (state.skipVariant == 1) {
                "Miss this Offer"
            } else {
                "Skip to Home"
            }, style = MaterialTheme.typography.bodyLarge, color = ComposeColor.Slate,
            modifier = Modifier
                .align(Alignment.End)
                .clickableRipple(action = {
                    viewModel.welcomeRechargeBottomsheetAction(
                        "skip", // Action clicked
                        viewModel.state.value.rechargePack?.skuCode
                            ?: "", // Sku code Of the pack
                        viewModel.state.value.newPaymentState.amountBeforeTax, // actual pack price without tax
                        viewModel.state.value.newPaymentState.amountAfterTax, // Discounted price
                        viewModel.state.value.newPaymentState.amountAfterTax, // Checkout price
                        "skip", // Method name , upi , card, netbanking etc
                        "skip", // Method details
                        viewModel.state.value.analyticsSource
                    )
                    RuntimeConstants.isFromOnboarding = false
                    viewModel.postSideEffect(BaseSideEffect.NavigateBack)

                })
                .padding(horizontal = 16.dp, vertical = 12.dp)
        )
        // SpaceBetween spreads the heading, image, price block and payment block over the
        // remaining height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 20.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HeightSpacer(8.dp)
                Text(
                    text = "First Time Offer",
                    style = MaterialTheme.typography.titleLarge,
                    color = ComposeColor.Secondary
                )
                Text(
                    text = "Just for You!",
                    style = MaterialTheme.typography.titleMedium,
                    color = ComposeColor.Gray
                )
                HeightSpacer(4.dp)
            }
            // Draws the image string kept in the state at a fixed 200dp height.
            ImageComposable(
                Modifier
                    .padding(vertical = 12.dp)
                    .height(200.dp),
                state.welcomePackImage,
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Talk to experts now at just",
                    style = MaterialTheme.typography.bodyMedium,
                    color = ComposeColor.Slate
                )
                // The rate is drawn with a Secondary-to-Error linear gradient brush set on the
                // text style.
                Text(
                    text = "\u20b91/min",
                    style = MaterialTheme.typography.headlineSmall.copy(
                        brush = Brush.linearGradient(listOf(ComposeColor.Secondary, ComposeColor.Error))
                    )
                )
                // Built as an annotated string so the line-through span covers only the appended
                // rate text.
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                            append("\u20b95/min")
                        }
                    },
                    style = MaterialTheme.typography.titleMedium,
                    color = ComposeColor.Slate
                )
            }

            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // When showCards is false the UPI picker is shown instead, and it also carries the
                // QR button.
                if (showCards) {
                    // Analytics is logged only when a pack is saved, but the NavigateToAddNewCard
                    // effect is posted in both cases, with an empty SKU if the pack is null; the
                    // talk-time argument falls back to amountBeforeTax when
                    // amountAfterExtraTalkTime is null.
                    PayByCardSection(
                        backgroundColor = ComposeColor.Tertiary,
                        onAddNewCardClicked = {
                            val rechargePack = viewModel.state.value.rechargePack
                            if (rechargePack != null) {
                                viewModel.welcomeRechargeBottomsheetAction(
                                    "add_card", // Action clicked
                                    rechargePack.skuCode, // Sku code Of the pack
                                    viewModel.state.value.newPaymentState.amountBeforeTax, // actual pack price without tax
                                    viewModel.state.value.newPaymentState.amountAfterTax, // Discounted price
                                    viewModel.state.value.newPaymentState.amountAfterTax, // Checkout price
                                    "add_card", // Method name , upi , card, netbanking etc
                                    "add_card", // Method details
                                    viewModel.state.value.analyticsSource
                                )
                            }
                            viewModel.postSideEffect(
                                BaseSideEffect.NavigateToAddNewCard(
                                    viewModel.state.value.rechargePack?.skuCode ?: "",
                                    viewModel.state.value.analyticsSource,
                                    "HomeScreen",
                                    viewModel.state.value.newPaymentState.amountBeforeTax,
                                    viewModel.state.value.newPaymentState.amountAfterTax,
                                    viewModel.state.value.newPaymentState.amountAfterTax,
                                    viewModel.state.value.newPaymentState.amountAfterExtraTalkTime
                                        ?: viewModel.state.value.newPaymentState.amountBeforeTax,
                                )
                            )
                        }
                    )
                    HeightSpacer(8.dp)
                } else {
                    // The selection lives in the view model: picking an app writes its index into
                    // newPaymentState.selectedUpiAppIndex through updateState, and the picker
                    // reads it back on the next recomposition.
                    UpiAppPicker(
                        upiApps = paymentState.buildUpiAppList(),
                        selectedIndex = paymentState.selectedUpiAppIndex,
                        onUpiAppSelected = { index ->
                            viewModel.updateState {
                                it.copy(newPaymentState = it.newPaymentState.copy(selectedUpiAppIndex = index))
                            }
                        },
                        onAddUpiClick = {
                            val rechargePack = viewModel.state.value.rechargePack
                            if (rechargePack != null) {
                                // Unlike add-card, both the analytics call and the navigation run
                                // only when a pack is saved; with a null pack the tap does
                                // nothing.
                                viewModel.welcomeRechargeBottomsheetAction(
                                    "add_upi", // Action clicked
                                    rechargePack.skuCode, // Sku code Of the pack
                                    viewModel.state.value.newPaymentState.amountBeforeTax, // actual pack price without tax
                                    viewModel.state.value.newPaymentState.amountAfterTax, // Discounted price
                                    viewModel.state.value.newPaymentState.amountAfterTax, // Checkout price
                                    "add_upi", // Method name , upi , card, netbanking etc
                                    "add_upi", // Method details
                                    viewModel.state.value.analyticsSource
                                )
                                RuntimeConstants.isFromOnboarding = false
                                // The fourth and last arguments use amountAfterExtraTalkTime,
                                // falling back to amountBeforeTax when it is null.
                                viewModel.postSideEffect(
                                    BaseSideEffect.NavigateToAddUpiScreen(
                                        rechargePack.skuCode,
                                        "",
                                        "",
                                        viewModel.state.value.newPaymentState.amountAfterExtraTalkTime
                                            ?: viewModel.state.value.newPaymentState.amountBeforeTax,
                                        "onboarding",
                                        viewModel.state.value.newPaymentState.amountBeforeTax,
                                        viewModel.state.value.newPaymentState.amountAfterTax,
                                        viewModel.state.value.newPaymentState.amountAfterTax,
                                        viewModel.state.value.newPaymentState.amountAfterExtraTalkTime
                                            ?: viewModel.state.value.newPaymentState.amountBeforeTax,

                                    )
                                )
                            }
                        },
                        isUpiCollectDisable = isUpiCollectDisabled,
                        isQRButtonEnable = isQREnabled,
                        isQRButtonLoading = paymentState.qrButtonState,
                        onClickQrCode = {
                            if (viewModel.state.value.newPaymentState.paymentButtonState != 2) {
                                // Runs only while paymentButtonState is not 2; it logs the QR
                                // selection with "qr_code" as the method name before the state
                                // change and the method selection below.
                                viewModel.welcomeRechargeBottomsheetAction(
                                    "qr_select", // Action clicked
                                    viewModel.state.value.rechargePack?.skuCode
                                        ?: "", // Sku code Of the pack
                                    viewModel.state.value.newPaymentState.amountBeforeTax, // actual pack price without tax
                                    viewModel.state.value.newPaymentState.amountAfterTax, // Discounted price
                                    viewModel.state.value.newPaymentState.amountAfterTax, // Checkout price
                                    "qr_code", // Method name , upi , card, netbanking etc
                                    "qr_select", // Method details
                                    viewModel.state.value.analyticsSource
                                )
                                // qrButtonState is set before selectMethod, so the picker shows
                                // its QR button as loading while the delegate handles the request.
                                viewModel.updateState {
                                    it.copy(newPaymentState = it.newPaymentState.copy(qrButtonState = true))
                                }
                                // Selecting QRCode on the payment delegate is all this screen does
                                // to start a QR payment; the dialog at the end of this composable
                                // appears once newPaymentState.showQRDialog is true.
                                viewModel.paymentDelegate.selectMethod(PaymentMethod.QRCode)
                            }
                        }
                    )
                }

                // A pack counts as discounted when discountedPrice is non-empty and differs from
                // price; for example, a discountedPrice of "1" against a different price counts as
                // discounted, while an empty discountedPrice or one equal to price does not.
                val isDiscounted = remember(pack?.discountedPrice, pack?.price) {
                    pack?.discountedPrice?.isNotEmpty() == true && pack.discountedPrice != pack.price
                }
                // The label joins the currency symbol with the discounted price when discounted
                // and with the list price otherwise; for example, symbol ₹ with discounted price 1
                // gives "Pay ₹1".
                val payText = remember(paymentState.currencySymbol, isDiscounted) {
                    "Pay ${paymentState.currencySymbol}${
                        if (isDiscounted) pack?.discountedPrice else pack?.price
                    }"
                }

                // isLoading receives paymentSatus from above; the click handler decides between
                // the card screen and a UPI intent payment.
                PillTextButton(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    lineColor = 5,
                    text = payText,
                    isLoading = paymentSatus,
                    onClick = {
                        if (!viewModel.genericRepo.isInternetAvailable()) {
                            // With no connection, only the toast is posted and the handler returns
                            // before any analytics or payment step runs.
                            viewModel.postSideEffect(
                                BaseSideEffect.ShowToast(
                                    "Please connect to Internet!"
                                )
                            )
                            return@PillTextButton
                        }


                        viewModel.welcomeRechargeBottomsheetAction(
                            "pay", // Action clicked
                            viewModel.state.value.rechargePack?.skuCode ?: "", // Sku code Of the pack
                            viewModel.state.value.newPaymentState.amountBeforeTax, // actual pack price without tax
                            viewModel.state.value.newPaymentState.amountAfterTax, // Discounted price
                            viewModel.state.value.newPaymentState.amountAfterTax, // Checkout price
                            "upi_app", // Method name , upi , card, netbanking etc
                            viewModel.state.value.newPaymentState.buildUpiAppList().getOrNull(
                                viewModel.state.value.newPaymentState.selectedUpiAppIndex
                            )?.appName ?: "", // Method details
                            viewModel.state.value.analyticsSource
                        )
                        RuntimeConstants.isFromOnboarding = false
                        Log.debug("FullScreenWelcomePackViewModel", "Pay cta clicked")
                        if (viewModel.state.value.newPaymentState.buildUpiAppList().isEmpty() &&
                            viewModel.state.value.newPaymentState.isUpiCollectDisabled &&
                            !viewModel.state.value.newPaymentState.isQREnabled
                        ) {
                            // The same three-part condition as showCards, re-read from the current
                            // state at click time: with no UPI app, collect disabled and QR off,
                            // paying routes to the add-card screen.
                            viewModel.postSideEffect(
                                BaseSideEffect.NavigateToAddNewCard(
                                    viewModel.state.value.rechargePack?.skuCode ?: "",
                                    viewModel.state.value.analyticsSource,
                                    "HomeScreen",
                                    viewModel.state.value.newPaymentState.amountBeforeTax,
                                    viewModel.state.value.newPaymentState.amountAfterTax,
                                    viewModel.state.value.newPaymentState.amountAfterTax,
                                    viewModel.state.value.newPaymentState.amountAfterExtraTalkTime
                                        ?: viewModel.state.value.newPaymentState.amountBeforeTax,
                                )
                            )
                        } else if (viewModel.state.value.newPaymentState.selectedUpiAppIndex != -1 && viewModel.state.value.newPaymentState.selectedUpiAppIndex >= 0 && viewModel.state.value.newPaymentState.selectedUpiAppIndex < viewModel.state.value.newPaymentState.availableUpiApps.size) {
                            // Starts a UPI intent payment only when the selected index lies inside
                            // availableUpiApps; an index of -1 or one past the end logs the pay
                            // action but starts no payment.
                            viewModel.paymentDelegate.selectMethod(
                                PaymentMethod.UpiIntent(
                                    viewModel.state.value.newPaymentState.availableUpiApps.getOrNull(
                                        viewModel.state.value.newPaymentState.selectedUpiAppIndex
                                    )?.packageName ?: ""
                                )
                            )
                        }
                    }
                )
                // Centered footer row with a 16dp Info-tinted icon beside an Info-colored caption.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ImageComposable(
                        Modifier
                            .size(16.dp)
                            .padding(end = 4.dp),
                        R.drawable.safe_icon,
                        colorFilter = ColorFilter.tint(ComposeColor.Info)
                    )
                    Text(
                        text = "Safe & Trusted Payments",
                        style = MaterialTheme.typography.bodySmall,
                        color = ComposeColor.Info
                    )
                }
            }
        }
    }
    // Drawn after the Column so the dialog overlays the offer layout; its visibility, bitmap and
    // countdown all come from newPaymentState, and dismissing it calls dismissQRDialogue on the
    // view model.
    if (paymentState.showQRDialog) {
        QRCodeDialog(
            onDismiss = { viewModel.dismissQRDialogue() },
            qrCodeBitmap = paymentState.qrCodeBitMap,
            timerSeconds = paymentState.qrTimerRemainingSeconds,
            onShareClick = {
                // Sharing hands the QR image to the share sheet through the side effects.
                paymentState.qrCodeBitMap?.let { viewModel.postSideEffect(PaymentSideEffect.NavigateToShare(it)) }
            }
        )
    }


}
