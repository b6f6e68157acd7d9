/*
 * Builds the checkout screen where a user reviews a recharge's price breakdown, picks a UPI app, a
 * saved card, a new card or a QR code, and pays. PaymentMethodScreen reads the route arguments,
 * starts the first load once and builds the callbacks. It then hands UserPaymentMethodsViewModel's
 * state to PaymentMethodScreenView, which draws everything from that one state object and sends
 * most user choices back as PaymentMethodAction values. The view model answers with one-shot side
 * effects, which PaymentScreenEffects turns into navigation, bitmap sharing or a call to the
 * shared collector. The smaller composables below hold no payment data of their own: selected
 * indices, CVV text and error strings all come in as parameters from the view model's state.
 */
package com.fendelor.payment.wallet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.fendelor.commonui.composable.BaseEditText
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.DividerLine
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.LottieView
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.PayByCardSection
import com.fendelor.commonui.composable.PaymentFooter
import com.fendelor.commonui.composable.QRCodeDialogContent
import com.fendelor.commonui.composable.SmallButton
import com.fendelor.commonui.composable.SolidButton
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.composable.UpiAppItem
import com.fendelor.commonui.composable.VerticalSpacer
import com.fendelor.commonui.composable.WidthSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.CollectSideEffect
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.clickableWithoutRipple
import com.fendelor.commonui.utility.extensions.dottedUnderline
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.screenBackground
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.utilities.extension.shareBitmap
import com.fendelor.utilities.helper.getJson
import com.fendelor.payment.navigation.navigateOnPaymentStatusReceived
import com.fendelor.data.data.payment.SourceUpiApp
import com.fendelor.data.remote.payment.AvailableCouponRemote
import com.fendelor.data.state.SavedCard
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.utils.getAppIconResId
import com.fendelor.payment.viewmodel.PaymentMethodAction
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel
import com.fendelor.utilities.Log
import com.galdafen.model.PaymentMethodType

import com.fendelor.payment.R

/**
 * Shows the best available coupon's title, a "View all coupons" link and, on the right, either an
 * "Applied!" marker or an Apply button. It keeps no state: `applied` chooses the right-hand part,
 * `couponApplicable` only picks the Apply button's colour, and both click handlers are passed
 * through unchanged.
 */
@Composable
fun BestCouponCard(
    bestCouponData: AvailableCouponRemote,
    applied: Boolean,
    onViewAllClicked: () -> Unit,
    onApplyClicked: () -> Unit
) {
    // The first padding comes before background, so the 12dp side and top margins stay outside the
    // tinted card; the second padding insets the content inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, start = 12.dp, end = 12.dp)
            .background(
                color = ComposeColor.CouponCardBgColor,
                shape = ConnectoShapes.extraSmall
            )
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        ImageComposable(
            modifier = Modifier
                .padding(end = 8.dp)
                .size(20.dp),
            imageRes = R.drawable.ic_gift_ticket,
        )
        // weight(1f) gives the title column whatever width is left after the icon and the
        // right-hand control, so the Apply button or Applied marker keeps its own size.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // A null coupon title renders as an empty text line instead of failing.
            Text(
                text = bestCouponData.couponTitle ?: "",
                style = MaterialTheme.typography.titleSmall,
                color = ComposeColor.SecondaryColor
            )

            // Only this small link row is clickable for "view all", not the whole card.
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clickableRipple(onClick = onViewAllClicked)
            ) {
                Text(
                    text = "View all coupons",
                    style = MaterialTheme.typography.bodySmall,
                    color = ComposeColor.PrimaryColorDark
                )

                ImageComposable(
                    modifier = Modifier.size(12.dp),
                    imageRes = R.drawable.ic_arrow,
                )
            }
        }

        // At the call site `applied` is state.isCouponApplied, so once any coupon is applied this
        // marker replaces the Apply button.
        if (applied) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = "Applied!",
                    style = MaterialTheme.typography.bodyMedium,
                    color = ComposeColor.SuccessColor
                )

                ImageComposable(
                    modifier = Modifier.size(16.dp),
                    imageRes = R.drawable.ic_arrow_right,
                    colorFilter = ColorFilter.tint(ComposeColor.SuccessColor)
                )
            }
        } else {
            // Keyed on couponApplicable, the colour is recomputed only when that flag changes;
            // because of `== true`, a null flag counts as not applicable, so null and false both
            // give PrimaryDisabled.
            val buttonTextColor = remember(
                bestCouponData.couponApplicable
            ) {
                if (bestCouponData.couponApplicable == true) {
                    ComposeColor.SecondaryColor
                } else {
                    ComposeColor.PrimaryDisabled
                }
            }
            // The same colour is used for the button and its text. onApplyClicked is passed here
            // whatever couponApplicable is, so any blocking of a non-applicable coupon rests with
            // SmallButton or the view model.
            SmallButton(
                buttonColor = buttonTextColor,
                fontColor = ComposeColor.ButtonTextColor,
                text = "Apply",
                textColor = buttonTextColor,
                buttonFont = MaterialTheme.typography.titleSmall,
                onButtonClick = onApplyClicked
            )

        }
    }
}

/**
 * Collects the view model's one-shot side effects and acts on each: payment status opens the
 * status flow, the add-UPI, add-card and coupon effects navigate to their routes, and share sends
 * a bitmap. The route arguments come mostly from the side effect, with this screen's
 * analyticsSource and navigateBackTo filled in. The coupon route is the exception, as it takes
 * navigateBackTo from the side effect. Branch order matters: `when` takes the first match, so the
 * specific subtypes must stay above the catch-all `is PaymentSideEffect` branch, which forwards
 * every other payment side effect to PaymentSideEffectCollector.
 */
@Composable
fun PaymentScreenEffects(
    navController: NavController,
    viewModel: UserPaymentMethodsViewModel,
    connectoViewModel: ConnectoViewModel,
    analyticsSource: String,
    navigateBackTo: String,
    skuCode: String
) {
    // The context is read during composition so the collector lambda can use it later for
    // shareBitmap and for building PaymentSideEffectCollector.
    val context = LocalContext.current

    // Side effects handling
    CollectSideEffect(viewModel.sideEffectFlow) { sideEffect ->
        when (sideEffect) {
            is PaymentSideEffect.ShowPaymentStatus -> navigateOnPaymentStatusReceived(
                navController,
                navigateBackTo = navigateBackTo,
                analyticsSource = analyticsSource,
                status = sideEffect.paymentStatus,
                creditedAmount = sideEffect.amount,
                skuCode = skuCode,
                orderId = sideEffect.orderId,
                optionType = sideEffect.optionType,
                upiAppName = sideEffect.upiAppName
            )

            is PaymentSideEffect.NavigateToAddUpiScreen -> navController.navigate(
                PaymentRoutes.User.AddUpi(
                    sideEffect.skuCode, analyticsSource, navigateBackTo, sideEffect.packActualCost,
                    sideEffect.packDiscountedCost, sideEffect.packCheckoutCost, sideEffect.talkTimeCredited,
                    sideEffect.saleEnabled, sideEffect.packSaleEnable, sideEffect.bestCouponId
                )
            )

            is PaymentSideEffect.NavigateToAddNewCardScreen -> navController.navigate(
                PaymentRoutes.User.AddNewCard(
                    sideEffect.skuCode, analyticsSource, navigateBackTo, sideEffect.packActualCost,
                    sideEffect.packDiscountedCost, sideEffect.packCheckoutCost, sideEffect.talkTimeCredited,
                    sideEffect.saleEnabled, sideEffect.packSaleEnable, sideEffect.bestCouponId
                )
            )

            is PaymentSideEffect.NavigateToAvailableCouponScreen -> navController.navigate(
                PaymentRoutes.User.AvailableCoupon(
                    sideEffect.pageSource, sideEffect.skuCode, sideEffect.couponId, sideEffect.rechargePackString,
                    analyticsSource, sideEffect.packActualCost, sideEffect.packDiscountedCost,
                    sideEffect.packCheckoutCost, sideEffect.navigateBackTo
                )
            )

            is PaymentSideEffect.NavigateToShare -> context.shareBitmap(sideEffect.bitmap)

            is PaymentSideEffect -> PaymentSideEffectCollector(context, navController, connectoViewModel).emit(sideEffect)

            else -> {}
        }
    }
}


/**
 * Entry composable for the payment methods route. It reads the route arguments, wires the view
 * model's state and callbacks into PaymentMethodScreenView and starts the first load in a
 * LaunchedEffect. PaymentScreenEffects handles the view model's navigation and share events.
 */
@Composable
fun PaymentMethodScreen(
    viewModel: UserPaymentMethodsViewModel = hiltViewModel(),
    sharedViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
    paymentMethods: PaymentRoutes.User.PaymentMethods,
    navController: NavController
) {

    // These are read from the route object on every recomposition; for a given back-stack entry
    // they stay the same, so they are also safe to use as remember keys below.
    val skuCode = paymentMethods.skuCode
    val analyticsSource = paymentMethods.analyticsSource
    val navigateBackTo = paymentMethods.navigateBackTo
    val bestCouponId = paymentMethods.bestCouponId
    // The route carries no package-change or repeat-payment flag.
    val isPkgChange = false
    // Both flags feed the first GetPaymentOptions call and the retry call. They appear among
    // onRetry's remember keys but never change here.
    val fromPayment = false

    // collectAsState recomposes this function whenever the view model emits a new state; `state`
    // is the snapshot for this pass, while `uiState` stays the same holder across passes.
    val uiState = viewModel.state.collectAsState()
    val state = uiState.value
    // Remembering the method reference keeps the same function object across recompositions, so
    // children receiving it are not invalidated just because a new lambda was created.
    val onPerformAction = remember(viewModel) { viewModel::performAction }

    // The key is the `uiState` holder, not its value, so the lambda is built only once. Because it
    // reads uiState.value when tapped, it still sends the current amountBeforeTax as `key`.
    // onFailure is forwarded untouched; the best-coupon card passes an empty lambda.
    val onApplyCoupon = remember(viewModel, analyticsSource, uiState) {
        { bestCouponData: AvailableCouponRemote, onFailure: () -> Unit ->
            viewModel.performAction(
                PaymentMethodAction.ApplyCouponClicked(
                    key = uiState.value.newPaymentState.amountBeforeTax,
                    analyticsSource = analyticsSource,
                    couponData = bestCouponData,
                    onFailure = onFailure
                )
            )
        }
    }

    // packAmount falls back to an empty string when the route carries no pack string. `coupon` is
    // the best coupon when called from BestCouponCard and null when called from ViewAllCouponsRow.
    val onViewAllClicked = remember(viewModel, uiState, bestCouponId, analyticsSource) {
        { coupon: AvailableCouponRemote? ->
            viewModel.performAction(
                PaymentMethodAction.ViewAllCouponsClicked(
                    coupon = coupon,
                    bestCouponId = bestCouponId,
                    analyticsSource = analyticsSource,
                    packAmount = paymentMethods.rechargePackString.orEmpty()
                )
            )
        }
    }

    // Used by both error states. It sends GetPaymentOptions again with the same sku, analytics
    // source and fixed flags, plus the amountBeforeTax current at the moment of the tap.
    val onRetry = remember(viewModel, skuCode, analyticsSource, isPkgChange, fromPayment, uiState) {
        {
            viewModel.performAction(
                PaymentMethodAction.GetPaymentOptions(
                    skuCode = skuCode,
                    analyticsRpcHit = analyticsSource,
                    fromPayment = fromPayment,
                    isPkgChangeApplicable = isPkgChange,
                    rechargeAmount = uiState.value.newPaymentState.amountBeforeTax
                )
            )
        }
    }

    // The view is composed before the effect handlers, but effects run after composition either
    // way, so this order does not delay side-effect collection.
    PaymentMethodScreenView(
        state = state,
        onPerformAction = onPerformAction,
        skuCode = skuCode,
        viewModel = viewModel,
        onApplyCouponClicked = onApplyCoupon,
        onViewAllClicked = onViewAllClicked,
        onRetry = onRetry
    )

    // LaunchedEffect(Unit) runs when the screen first enters composition, not on recompositions;
    // it runs again only if the screen leaves composition and comes back. The steps are ordered:
    // the selected pack is stored before GetPaymentOptions is sent, so that load already sees it,
    // and InitStuff goes last. A null or empty pack string skips decoding, while a malformed one
    // makes decodeFromString throw inside this effect. rechargeAmount is whatever the state holds
    // when the effect starts.
    LaunchedEffect(Unit) {
        // The pack the wallet passed is the one the abandoned-payment reminder offers again.
        paymentMethods.rechargePackString?.takeIf { it.isNotEmpty() }?.let { pack -> viewModel.updateState { copy(selectedPack = getJson().decodeFromString(RechargePack.serializer(), pack)) } }
        viewModel.performAction(
            PaymentMethodAction.GetPaymentOptions(
                skuCode = skuCode,
                bestCouponId = bestCouponId,
                analyticsRpcHit = analyticsSource,
                navigateBackTo = navigateBackTo,
                fromPayment = fromPayment,
                isPkgChangeApplicable = isPkgChange,
                rechargeAmount = uiState.value.newPaymentState.amountBeforeTax
            )
        )
        // As PaymentMethodScreenInitializer does: the gateway is asked for the phone's UPI apps on every open.
        viewModel.performAction(PaymentMethodAction.InitStuff)
    }

    // The shared ConnectoViewModel is passed on so the catch-all branch can build its collector
    // with it.
    PaymentScreenEffects(
        navController = navController,
        viewModel = viewModel,
        connectoViewModel = sharedViewModel,
        analyticsSource = analyticsSource,
        navigateBackTo = navigateBackTo,
        skuCode = skuCode
    )
}

/**
 * Draws the whole screen from `state`. The loaderState switch picks the error, loading or options
 * layout, and the options layout holds the price summary, coupon area, QR bonus banner, UPI, card
 * and QR sections, the pinned Pay button and its dialogs. The coupon-applied and points overlays
 * are drawn after the switch, so they can appear over any of those layouts. User input goes back
 * through onPerformAction or direct view model calls; nothing here changes state itself.
 */
@Composable
fun PaymentMethodScreenView(
    modifier: Modifier = Modifier,
    state: UserPaymentMethodsViewModel.UserPaymentMethodsState,
    onPerformAction: (PaymentMethodAction) -> Unit,
    skuCode: String,
    viewModel: UserPaymentMethodsViewModel,
    onApplyCouponClicked: (AvailableCouponRemote, () -> Unit) -> Unit,
    onViewAllClicked: (AvailableCouponRemote?) -> Unit,
    onRetry: () -> Unit
) {


    val showGstDialogue = state.showGstDialogue
    val isFromCouponFlow = state.isFromCouponFlow


    val discountApplied = state.discountApplied
    val showTaxBreakDown = state.showTaxBreakDown
    val isCouponApplied = state.isCouponApplied
    // Back handling is enabled only while the GST dialog is closed.
    val isOptionsAvailable = (!showGstDialogue)

    // While enabled, system back opens the exit confirmation instead of leaving the screen, the
    // same action the header icon sends. While the GST dialog is up, back goes to that Dialog's
    // onDismissRequest instead.
    BackHandler(isOptionsAvailable) { onPerformAction(PaymentMethodAction.ShowBackConfirmationDialog(0)) }

    // The outer Box exists so the overlays at its end stack above the main Column whatever the
    // loaderState is.
    Box(modifier = Modifier.fillMaxSize().systemBarsPadding()) {

        val focusManager = LocalFocusManager.current
        val scrollState = rememberScrollState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawGlowAlt()
                .screenBackground()
        ) {

            BaseHeader(
                title = "Select Payment Method",
                showIcon = true,
                onClick = {
                    onPerformAction(PaymentMethodAction.ShowBackConfirmationDialog(0))
                }
            )

            // 1 shows the payment options, 0 is loading, -1 and -2 are error states
            when (state.newPaymentState.loaderState) {
                -2 -> {
                    // -2 draws the generic failure state and -1 the no-connection state; both
                    // retry through onRetry. Values outside -2..1 match `else` and leave only the
                    // header.
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        SomethingWentWrongState(
                            modifier = Modifier.padding(16.dp),
                            onRetryClick = onRetry
                        )
                    }
                }

                -1 -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        NoInternetState(
                            modifier = Modifier.padding(16.dp),
                            onRetryClick = onRetry
                        )
                    }
                }

                // While loading, the spinner fills the space under the header.
                0 -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            color = ComposeColor.DividerColor,
                            trackColor = ComposeColor.ProgressTrackColor
                        )
                    }
                }

                1 -> {
                    // weight(1f) lets the scrollable options take all the height left after the
                    // header and the Pay button column below, so the button stays pinned to the
                    // bottom while the options scroll.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .verticalScroll(scrollState)
                            .systemBarsPadding()
                    ) {

                        VerticalSpacer(12.dp)

                        // Price summary card: the recharge amount, optional coupon or discount
                        // lines, tax and the payable amount, each taken ready-formatted from
                        // newPaymentState without any arithmetic here.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 12.dp)
                                .fillMaxWidth()
                                .background(
                                    color = ComposeColor.CardBackgroundColor,
                                    shape = ConnectoShapes.large
                                )
                                .padding(horizontal = 20.dp, vertical = 20.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(16.dp)
                            ) {
                                // A plain discount wins over a coupon. With both flags true,
                                // totalAmountWithDiscount is shown; with only a coupon,
                                // totalAmountWithCoupon; with neither, amountBeforeTax.
                                SummaryRow(
                                    summaryText = "Recharge Amount",
                                    summaryValue = if (discountApplied) {
                                        state.newPaymentState.totalAmountWithDiscount
                                    } else if (isCouponApplied) {
                                        state.newPaymentState.totalAmountWithCoupon
                                    } else {
                                        state.newPaymentState.amountBeforeTax
                                    },
                                    summaryStyle = MaterialTheme.typography.bodyLarge,
                                    summaryValueColor = ComposeColor.TextColor
                                )


                                // With a coupon applied, the card shows the coupon line, a divider
                                // and "Total after Discount". If couponDiscountAmt is null, only
                                // the coupon line is skipped and the divider and total still show.
                                if (isCouponApplied) {
                                    val couponDiscount = state.newPaymentState.couponComponents?.couponDiscountAmt
                                    if (couponDiscount != null) {
                                        // The value gets a leading minus only when
                                        // hasCouponDiscount is true, so "50" becomes "-50";
                                        // otherwise the raw string is shown.
                                        SummaryRow(
                                            summaryText = "'${state.appliedCouponData?.couponCode}' applied",
                                            summaryValue = if (state.newPaymentState.couponComponents?.hasCouponDiscount == true) "-$couponDiscount" else couponDiscount,
                                            summaryValueColor = ComposeColor.TextColor
                                        )
                                    }

                                    // A 0.4dp divider line; the 1dp padding comes before the
                                    // background, so the line is inset by 1dp on each side.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(1.dp)
                                            .background(
                                                color = ComposeColor.DividerColor
                                            )
                                            .height(0.4.dp)
                                    )

                                    // "Total after Discount" shows amountBeforeTax, the same field
                                    // the Recharge Amount row uses when nothing is applied.
                                    SummaryRow(
                                        summaryText = "Total after Discount",
                                        summaryValue = state.newPaymentState.amountBeforeTax,
                                        summaryStyle = MaterialTheme.typography.labelLarge,
                                        summaryValueColor = ComposeColor.TextColor
                                    )

                                }

                                // This block does not exclude the coupon block above, so if both
                                // flags are true, both sets of rows appear.
                                if (discountApplied) {
                                    val discountAmount = state.newPaymentState.discountAmount
                                    val signedDiscount = "-$discountAmount".takeIf {
                                        (discountAmount.toDoubleOrNull() ?: 0.0) > 0.0
                                    }
                                    SummaryRow(
                                        summaryText = "Discount",
                                        summaryValue = signedDiscount ?: discountAmount
                                    )

                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(1.dp)
                                            .background(
                                                color = ComposeColor.DividerColor
                                            )
                                            .height(0.4.dp)
                                    )

                                    SummaryRow(
                                        summaryText = "Total after Discount",
                                        summaryValue = state.newPaymentState.amountBeforeTax,
                                        summaryStyle = MaterialTheme.typography.labelLarge
                                    )

                                }

                                // The tax row is clickable only when showTaxBreakDown is true, and
                                // then sends OnTaxInfoClick. Otherwise it carries the fixed "GST
                                // (18%)" label with no click. In both cases the amount on the
                                // right is gstAmount.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .then(
                                            if (showTaxBreakDown) {
                                                Modifier.clickableWithoutRipple(onClick = {
                                                    viewModel.performAction(
                                                        PaymentMethodAction.OnTaxInfoClick
                                                    )
                                                })
                                            } else Modifier
                                        ),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    // The dotted underline appears only when a breakdown also
                                    // exists, matching the condition below that opens the tax
                                    // dialog only for non-empty taxComponents.
                                    Text(
                                        text = if (showTaxBreakDown) "Taxes and other charges" else "GST (18%)",
                                        style = MaterialTheme.typography.labelMedium,
                                        color = ComposeColor.TextColor,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                        modifier = if (showTaxBreakDown && state.newPaymentState.taxComponents.isNotEmpty()) Modifier.dottedUnderline(
                                            color = ComposeColor.TextColor,
                                        ) else Modifier
                                    )
                                    Text(
                                        text = state.newPaymentState.gstAmount,
                                        style = MaterialTheme.typography.labelMedium,
                                        color = ComposeColor.TextColor
                                    )
                                }

                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(1.dp)
                                        .background(
                                            color = ComposeColor.DividerColor
                                        )
                                        .height(0.4.dp)
                                )

                                // The payable value is drawn in titleLarge with
                                // summaryValueColorDiscount, while its label keeps TextColor; see
                                // SummaryRow for how the two colours split.
                                SummaryRow(
                                    summaryText = "Payable Amount",
                                    summaryValue = state.newPaymentState.amountAfterTax,
                                    summaryStyle = MaterialTheme.typography.labelLarge,
                                    summaryValueColor = ComposeColor.TextColor,
                                    summaryValueStyle = MaterialTheme.typography.titleLarge,
                                    summaryValueColorDiscount = ComposeColor.DividerColor
                                )
                            }
                        }

                        // The whole coupon area is hidden while the promotional banner flag is
                        // set. Otherwise a best coupon shows BestCouponCard. Without one,
                        // ViewAllCouponsRow appears only if isCouponListAvailable is true, and a
                        // null couponComponents shows neither.
                        if (!state.showPromotionalBanner) {
                            val bestCoupon = state.newPaymentState.couponComponents?.bestCoupon
                            if (bestCoupon != null) {
                                BestCouponCard(
                                    bestCouponData = bestCoupon,
                                    applied = state.isCouponApplied,
                                    onViewAllClicked = {
                                        onViewAllClicked(bestCoupon)
                                    },
                                    onApplyClicked = {
                                        onApplyCouponClicked(bestCoupon) {}
                                    }
                                )
                            } else {
                                if (state.newPaymentState.couponComponents?.isCouponListAvailable == true) {
                                    ViewAllCouponsRow {
                                        onViewAllClicked(null)
                                    }
                                }
                            }
                        }

                        // remember keyed on the value simply returns it; a new object is taken
                        // whenever newPaymentState is unequal to the previous one.
                        val newPaymentState = remember(state.newPaymentState) { state.newPaymentState }

                        // The QR bonus banner appears only when a bonus label exists.
                        // qrButtonState drives its border, icon tint, text colour and glow
                        // together through qrColor.
                        if (newPaymentState.checkoutQrBonusLabel != null) {
                            val qrColor = if (state.qrButtonState) ComposeColor.ActiveColor else ComposeColor.InactiveColor
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(
                                    12.dp,
                                    Alignment.Start
                                ),
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .padding(
                                        top = 12.dp,
                                        start = 12.dp,
                                        end = 12.dp,
                                        bottom = 0.dp
                                    )
                                    .border(
                                        width = 1.dp,
                                        color = qrColor,
                                        shape = RoundedCornerShape(12.dp)
                                    )
                                    .fillMaxWidth()
                                    .height(48.dp)
                                    .background(
                                        color = ComposeColor.CardBackgroundColor,
                                        shape = ConnectoShapes.medium
                                    )
                                    .padding(12.dp)
                            ) {
                                ImageComposable(
                                    modifier = Modifier.size(24.dp),
                                    imageRes = R.drawable.ic_gift,
                                    contentScale = ContentScale.Fit,
                                    colorFilter = ColorFilter.tint(
                                        color = qrColor,
                                    )
                                )
                                // Text choice by priority: with the QR option active, offerText;
                                // otherwise, with a coupon applied, offerTextWithCoupon; otherwise
                                // the bonus label itself. It is recomputed only when one of the
                                // three keys changes.
                                val messageText = remember(state.qrButtonState, isCouponApplied, newPaymentState) {
                                    when {
                                        state.qrButtonState -> newPaymentState.offerText
                                        isCouponApplied -> newPaymentState.offerTextWithCoupon
                                        else -> newPaymentState.checkoutQrBonusLabel
                                    }
                                }
                                Text(
                                    text = "You will get ${messageText} in this recharge",
                                    style = MaterialTheme.typography.labelLarge,
                                    color = qrColor,
                                    modifier = if (state.qrButtonState) {
                                        // The soft glow behind the text is drawn only while the QR
                                        // option is active.
                                        Modifier.dropShadow(
                                            shape = ConnectoShapes.small,
                                            shadow = Shadow(
                                                radius = 8.dp,
                                                color = ComposeColor.GlowColor.copy(alpha = 0.12f)
                                            )
                                        )
                                    } else {
                                        Modifier
                                    }
                                )
                            }
                        }

                        // The UPI section is left out in two cases: UPI is disabled and no apps
                        // are listed, or no apps are listed but an index is still selected. In
                        // every other case it shows, including UPI enabled with an empty list,
                        // where UpiAppsList draws its add box, and UPI disabled but apps present.
                        if (!state.newPaymentState.isUpiEnabled && state.newPaymentState.availableUpiApps.isEmpty()) {
                        } else if (state.newPaymentState.availableUpiApps.isEmpty() && state.newPaymentState.selectedUpiAppIndex >= 0) {
                        } else {
                            // filterIsInstance keeps only UpiApp and SourceUpiApp entries. The key
                            // UpiAppsList reports back is a position in the filtered app list,
                            // which is what selectedUpiAppIndex is compared against.
                            UpiAppsList(
                                upiAppsList = state.newPaymentState.availableUpiApps.filterIsInstance<PaymentMethodType.UpiApp>(),
                                selectedUpiKey = state.newPaymentState.selectedUpiAppIndex,
                                sourceUpiAppList = state.newPaymentState.sourceUpiAppsList.filterIsInstance<SourceUpiApp>(),
                                isUpiAppSelected = state.newPaymentState.selectedUpiAppIndex >= 0,
                                onUpiAppSelected = { key ->
                                    viewModel.performAction(
                                        PaymentMethodAction.UpiAppItem(
                                            key = key
                                        )
                                    )
                                },
                                onAddUpiClicked = {
                                    onPerformAction(
                                        PaymentMethodAction.AddUpi(skuCode = skuCode, bestCouponId = state.bestCouponId)
                                    )
                                }
                            )
                        }

                        // The saved-card list shows only with the card flow enabled and at least
                        // one card. The no-card case falls to the PayByCardSection further down,
                        // so SavedCardsList's own empty branch is never reached from this screen.
                        if (!state.newPaymentState.isCardFlowDisabled && state.newPaymentState.savedCards.isNotEmpty()) {
                            SavedCardsList(
                                savedCards = state.newPaymentState.savedCards,
                                selectedCardIndex = state.newPaymentState.selectedCardIndex,
                                cvv = state.newPaymentState.cardCvv,
                                cvvError = state.cvvError,
                                onCardSelected = { index ->
                                    onPerformAction(PaymentMethodAction.SelectSavedCard(index))
                                },
                                onCvvChanged = {
                                    onPerformAction(PaymentMethodAction.UpdateCardCvv(it))
                                },
                                onAddNewCardClicked = {
                                    onPerformAction(PaymentMethodAction.AddNewCard(skuCode = skuCode, bestCouponId = state.bestCouponId))
                                }
                            )
                        }

                        // The QR option calls the view model method directly instead of sending a
                        // PaymentMethodAction.
                        if (state.newPaymentState.isQREnabled) {
                            PayByCardSection(
                                icon = R.drawable.ic_bank_qr,
                                label = "QR to Scan & Pay",
                                onAddNewCardClicked = viewModel::onScanAndPayClicked
                            )
                        }

                        // The generic "pay by card" entry takes the place of the saved-card list
                        // when card payments are allowed but none are saved.
                        if (!state.newPaymentState.isCardFlowDisabled && state.newPaymentState.savedCards.isEmpty()) {
                            PayByCardSection(
                                onAddNewCardClicked = {
                                    onPerformAction(
                                        PaymentMethodAction.AddNewCard(skuCode = skuCode, bestCouponId = state.bestCouponId)
                                    )
                                }
                            )
                        }

                        PaymentFooter()

                        VerticalSpacer(16.dp)
                    }

                    // The Pay button sits outside the scroll column, after the weighted list, so
                    // it stays at the bottom.
                    Column(verticalArrangement = Arrangement.Bottom) {
                        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {

                            // The label includes the amount when one exists, so "99.00" gives "Pay
                            // 99.00"; an empty amountAfterTax gives just "Pay".
                            val amountToBePayed =
                                if (state.newPaymentState.amountAfterTax.isNotEmpty()) {
                                    "Pay ${state.newPaymentState.amountAfterTax}"
                                } else {
                                    "Pay"
                                }
                            // paymentButtonState decides whether the button is active; taps while
                            // it is disabled still reach the view model as
                            // PayClickedWhileDisabled. On an active tap, focus is cleared first so
                            // the CVV field drops focus before validation. validateAndSubmit then
                            // gets this composition's state snapshot and processCardPayment as the
                            // callback to run.
                            SolidButton(
                                buttonType = 5,
                                buttonState = state.newPaymentState.paymentButtonState,
                                text = amountToBePayed,
                                onDisabledClick = {
                                    onPerformAction(PaymentMethodAction.PayClickedWhileDisabled())
                                },
                                onButtonClick = {
                                    focusManager.clearFocus()
                                    viewModel.performAction(
                                        PaymentMethodAction.validateAndSubmit(
                                            state = state,
                                            onPaymentClick = viewModel::processCardPayment
                                        )
                                    )
                                }
                            )
                            VerticalSpacer(8.dp)
                        }
                    }

                    // Exit confirmation. Tapping outside does nothing; back press sends
                    // DismissBackConfirmationDialog("dismiss"); usePlatformDefaultWidth = false
                    // lets the content choose its own width.
                    if (state.showBackConfirmationDialog) {
                        Dialog(
                            onDismissRequest = {
                                onPerformAction(PaymentMethodAction.DismissBackConfirmationDialog("dismiss"))
                            },
                            properties = DialogProperties(
                                dismissOnBackPress = true,
                                dismissOnClickOutside = false,
                                usePlatformDefaultWidth = false
                            )
                        ) {
                            ExitPaymentDialog(onPerformAction = onPerformAction)
                        }
                    }

                    // The tax breakdown dialog needs both the flag and at least one tax component;
                    // both its dismiss paths send DismissGstDialogue.
                    if (state.showGstDialogue && !state.newPaymentState.taxComponents.isEmpty()) {
                        Dialog(
                            onDismissRequest = {
                                viewModel.performAction(
                                    PaymentMethodAction.DismissGstDialogue()
                                )
                            }
                        ) {
                            TaxBreakDownUi(
                                breakdownPopupData = state.newPaymentState,
                                onDismiss = {
                                    onPerformAction(PaymentMethodAction.DismissGstDialogue())
                                }
                            )
                        }
                    }


                    // The QR dialog uses two dismiss paths: onDismiss sends OnQrDialogDismiss as
                    // an action, while dismissAction calls the view model's dismissQrDialog
                    // directly. The timer text and bitmap come straight from state.
                    if (state.showQRDialog) {
                        QRCodeDialogContent(
                            onDismiss = {
                                viewModel.performAction(
                                    PaymentMethodAction.OnQrDialogDismiss
                                )
                            },
                            qrBitmap = state.newPaymentState.qrCodeImageBitmap,
                            timerText = state.qrTimerRemainingSeconds,
                            onShareQRCode = PaymentMethodShareQrClick(viewModel),
                            dismissAction = viewModel::dismissQrDialog
                        )
                    }
                }

                else -> {}
            }
        }

        // Drawn in the outer Box after the Column, so it covers the screen whatever the
        // loaderState is. It shows only outside the coupon flow, and the confetti animation plays
        // once behind the dialog window.
        if (state.showCouponAppliedDialogue && !isFromCouponFlow) {
            val paymentState = state.newPaymentState
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                LottieView(
                    modifier = Modifier.fillMaxSize(),
                    assetPath = "animations/confetti.lottie",
                    iterate = false
                )
                Dialog(
                    onDismissRequest = {
                        onPerformAction(PaymentMethodAction.DismissOfferDialog())
                    }
                ) {
                    CouponAppliedDialog(
                        state = state,
                        newPaymentState = paymentState,
                        onDismiss = {
                            onPerformAction(PaymentMethodAction.DismissOfferDialog())
                        }
                    )
                }
            }
        }

        // Coupon-flow counterpart of the overlay above, shown only if the points popup has not
        // been shown yet. Since one overlay needs isFromCouponFlow true and the other false, the
        // two never appear together.
        if (state.showPointsPopup && isFromCouponFlow && !state.isPointsPopupShown) {
            Box {
                LottieView(
                    modifier = Modifier.fillMaxSize(),
                    assetPath = "animations/confetti.lottie",
                    iterate = false
                )
                Dialog(
                    onDismissRequest = {
                        viewModel.performAction(PaymentMethodAction.OnPointsPopupDismiss)
                    }
                ) {
                    PointsEarnedDialog(
                        state = state,
                        onDismiss = {
                            viewModel.performAction(PaymentMethodAction.OnPointsPopupDismiss)
                        }
                    )
                }
            }
        }
    }

}


/**
 * One label-value row with the two texts pushed to opposite ends. The label is always coloured
 * with summaryValueColor. The value uses summaryValueColorDiscount when given, otherwise the same
 * colour, and summaryValueStyle when given, otherwise summaryStyle. The Payable Amount row
 * therefore gets a TextColor label and a DividerColor, titleLarge value.
 */
@Composable
fun SummaryRow(
    summaryText: String,
    summaryValue: String,
    summaryStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    summaryValueColor: Color = ComposeColor.AccentColor,
    summaryValueStyle: TextStyle? = null,
    summaryValueColorDiscount: Color? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = summaryText,
            style = summaryStyle,
            color = summaryValueColor,
            overflow = TextOverflow.Ellipsis
        )
        Text(
            text = summaryValue,
            style = summaryValueStyle ?: summaryStyle,
            color = summaryValueColorDiscount ?: summaryValueColor,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * One saved card: a bank logo, the card name and the masked last four digits. While selected, it
 * also shows a masked CVV field that takes focus. An empty cvvError means no error; any other text
 * turns the border red and is shown under the field.
 */
@Composable
fun SavedCardItem(
    card: SavedCard,
    isSelected: Boolean,
    cvv: String,
    cvvError: String = "",
    onSelect: () -> Unit,
    onCvvChanged: (String) -> Unit
) {
    // Remembered so the same FocusRequester stays attached to this item's CVV field across
    // recompositions.
    val cvvFocusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier
            .background(
                color = ComposeColor.CouponCardBgColor,
                shape = ConnectoShapes.small
            )
    ) {
        // Tapping anywhere on the row selects this card.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .clickableRipple(onClick = { onSelect() }),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            val bankCode = card.bankCode
            Log.d("PaymentUtils", "PaymentUtils: getCardBankImage for $bankCode")
            // Maps the card's bank code to a bundled logo; any code not listed, including an empty
            // one, falls back to jp_default_bank. The debug log above runs on every recomposition
            // of the row.
            val bankImage = when (bankCode) {
                "JP_BOB" -> R.drawable.ic_bank_606985
                "JP_BOI" -> R.drawable.ic_bank_508505
                "JP_BOM" -> R.drawable.ic_bank_607387
                "JP_CBI" -> R.drawable.ic_bank_607115
                "JP_CSB" -> R.drawable.ic_bank_607442
                "JP_CUB" -> R.drawable.ic_bank_607324
                "JP_DBS" -> R.drawable.ic_bank_199641
                "JP_DCB" -> R.drawable.ic_bank_607290
                "JP_IOB" -> R.drawable.ic_bank_508541
                "JP_KVB" -> R.drawable.ic_bank_607100
                "JP_NKG" -> R.drawable.ic_bank_607104
                "JP_PNB" -> R.drawable.ic_bank_508568
                "JP_RBL" -> R.drawable.ic_bank_607393
                "JP_SBI" -> R.drawable.ic_bank_508548
                "JP_SBM" -> R.drawable.ic_bank_607395
                "JP_SCB" -> R.drawable.ic_bank_607394
                "JP_SIB" -> R.drawable.ic_bank_607167
                "JP_TMB" -> R.drawable.ic_bank_607187
                "JP_UBI" -> R.drawable.ic_bank_508500
                "JP_UCO" -> R.drawable.ic_bank_607066
                "JP_YES" -> R.drawable.ic_bank_607223
                "JP_VIJAYA" -> R.drawable.ic_bank_607075
                "JP_BANDHAN" -> R.drawable.ic_bank_508753
                "JP_INDUSIND" -> R.drawable.ic_bank_607189
                "JP_KARNATAKA" -> R.drawable.ic_bank_607270
                "JP_DEUTSCHE" -> R.drawable.ic_bank_493541
                "JP_AXIS" -> R.drawable.ic_bank_607153
                "JP_CITI" -> R.drawable.ic_bank_607485
                "JP_HDFC" -> R.drawable.ic_bank_607152
                "JP_HSBC" -> R.drawable.ic_bank_999999
                "JP_IDBI" -> R.drawable.ic_bank_607095
                "JP_IDFC" -> R.drawable.ic_bank_608117
                "JP_SVCB" -> R.drawable.ic_bank_607258
                "JP_DHANLAXMI" -> R.drawable.ic_bank_436360
                "JP_IB" -> R.drawable.ic_bank_607105
                "JP_JK" -> R.drawable.ic_bank_607440
                "JP_SARASWAT" -> R.drawable.ic_bank_652150
                "JP_SYNDICATE" -> R.drawable.ic_bank_508508
                "JP_AUSFB" -> R.drawable.ic_bank_608088
                "JP_ICICI" -> R.drawable.ic_bank_508534
                "JP_KOTAK" -> R.drawable.ic_bank_607420
                "JP_PAYTM" -> R.drawable.ic_bank_608032
                "JP_EQUITAS" -> R.drawable.ic_bank_508998
                "JP_ANDHRA" -> R.drawable.ic_bank_607170
                "JP_BHARAT" -> R.drawable.ic_bank_607339
                "JP_CANARA" -> R.drawable.ic_bank_508532
                "JP_COSMOS" -> R.drawable.ic_bank_607090
                "JP_AIRTELE" -> R.drawable.ic_bank_990288
                "JP_FEDERAL" -> R.drawable.ic_bank_607165
                else -> R.drawable.jp_default_bank
            }

            ImageComposable(
                modifier = Modifier.size(36.dp),
                imageRes = bankImage
            )

            WidthSpacer(12.dp)

            Column(
                modifier = Modifier.weight(1f)
            ) {

                Text(
                    text = card.cardName,
                    style = MaterialTheme.typography.bodyMedium,
                    color = ComposeColor.AccentColor
                )

                VerticalSpacer(4.dp)

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = "•••• ${card.lastFourDigits}",
                        style = MaterialTheme.typography.bodySmall,
                        color = ComposeColor.PrimaryColorDark
                    )

                    WidthSpacer(8.dp)

                    Text(
                        text = "|",
                        style = MaterialTheme.typography.bodySmall,
                        color = ComposeColor.PrimaryColorDark
                    )

                    WidthSpacer(8.dp)

                    Text(
                        text = "Secured",
                        style = MaterialTheme.typography.bodySmall,
                        color = ComposeColor.SuccessColor
                    )
                }
            }



            // scale(0f) keeps the radio button's layout space but draws it at zero size, so the
            // selected card is shown visually by its CVV field appearing; its onClick still calls
            // onSelect.
            RadioButton(
                selected = isSelected,
                onClick = onSelect,
                colors = RadioButtonDefaults.colors(
                    selectedColor = ComposeColor.SecondaryColor,
                    unselectedColor = ComposeColor.PrimaryColorDark
                ),
                modifier = Modifier.scale(0f)
            )
        }


        // The CVV field exists only while this card is selected, so selecting another card removes
        // the field from the old item.
        if (isSelected) {

            // The effect runs after this composition, when the focusRequester modifier is already
            // attached to the field; requesting focus before that would throw. It is keyed on
            // isSelected, so it fires once per time the card becomes selected.
            LaunchedEffect(isSelected) {
                cvvFocusRequester.requestFocus()
            }

            // The number-password keyboard and PasswordVisualTransformation mask the digits as
            // typed. No length limit is applied here; every edit goes to onCvvChanged.
            BaseEditText(
                modifier = Modifier
                    .focusRequester(cvvFocusRequester),
                value = cvv,
                placeholderText = "CVV",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword
                ),
                borderColor = if (cvvError.isNotEmpty()) ComposeColor.ErrorColor else ComposeColor.SecondaryColor,
                visualTransformation = PasswordVisualTransformation(),
                onValueChange = onCvvChanged
            )

            if (cvvError.isNotEmpty()) {
                VerticalSpacer(4.dp)
                Text(
                    text = cvvError,
                    style = MaterialTheme.typography.bodySmall,
                    color = ComposeColor.ErrorColor
                )
            }
        }
    }
}

/**
 * A white card listing every saved card, with a link to add a new one. Only the item whose index
 * equals selectedCardIndex receives the CVV text and error; all others get empty strings. An index
 * matching no card, such as -1, leaves every item unselected. When the list is empty, an add box
 * takes the list's place.
 */
@Composable
fun SavedCardsList(
    savedCards: List<SavedCard>,
    selectedCardIndex: Int,
    cvv: String,
    cvvError: String,
    onCardSelected: (Int) -> Unit,
    onCvvChanged: (String) -> Unit,
    onAddNewCardClicked : () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(
                start = 12.dp,
                top = 12.dp,
                end = 12.dp,
                bottom = 0.dp
            )
            .fillMaxWidth(1f)
            .background(Color(0xFFFFFFFF), shape = RoundedCornerShape(16.dp))
            .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {

            // Header
            Text(
                text = "Pay using a saved card",
                style = MaterialTheme.typography.bodySmall,
                color = ComposeColor.AccentColor
            )

            VerticalSpacer(16.dp)

            if (savedCards.isNotEmpty()) {
                // Saved Cards List
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each item's onSelect captures its own index, so tapping the third card sends
                    // onCardSelected(2).
                    savedCards.forEachIndexed { index, card ->
                        SavedCardItem(
                            card = card,
                            isSelected = selectedCardIndex == index,
                            cvv = if (selectedCardIndex == index) cvv else "",
                            cvvError = if (selectedCardIndex == index) cvvError else "",
                            onSelect = { onCardSelected(index) },
                            onCvvChanged = onCvvChanged
                        )
                    }
                }

                // Spacing, the divider and more spacing separate the card list from the
                // add-new-card row below.
                VerticalSpacer(12.dp)

                // Divider
                DividerLine(
                    horizontalPadding = 0.dp,
                    verticalPadding = 8.dp
                )

                VerticalSpacer(12.dp)

            } else {

                // Add card button, shown only when there are no saved cards
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(vertical = 12.dp)
                        .background(
                            color = ComposeColor.PrimaryColorLight,
                            shape = ConnectoShapes.small
                        )
                        .border(
                            width = 0.4.dp,
                            color = ComposeColor.SecondaryColor,
                            shape = ConnectoShapes.small
                        )
                        .clickableRipple(onClick = { onAddNewCardClicked() })
                        .padding(
                            horizontal = 20.dp,
                            vertical = 12.dp
                        )
                ) {
                    ImageComposable(
                        modifier = Modifier
                            .padding(vertical = 2.dp)
                            .size(32.dp)
                            .align(Alignment.Center),
                        imageRes = R.drawable.ic_add_circle_white,
                        contentScale = ContentScale.Crop,
                        colorFilter = ColorFilter.tint(ComposeColor.SecondaryColor)
                    )
                }
            }

            // Both this row and its inner row call onAddNewCardClicked, so a tap anywhere along
            // the line, including the arrow, opens the new-card flow.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(1f).clickableRipple(onClick = { onAddNewCardClicked() }),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                Row(
                    modifier = Modifier
                        .clickableRipple(onClick = { onAddNewCardClicked() }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    ImageComposable(
                        modifier = Modifier
                            .size(28.dp)
                            .padding(end = 8.dp),
                        imageRes = R.drawable.credit_card,
                    )

                    Text(
                        text = "Add a new Credit/Debit Card",
                        style = MaterialTheme.typography.bodyMedium,
                        color = ComposeColor.AccentColor,
                        modifier = Modifier,
                        textAlign = TextAlign.Start
                    )
                }

                // The back-arrow drawable is rotated 180 degrees so it points forward.
                ImageComposable(
                    modifier = Modifier
                        .rotate(180f)
                        .size(24.dp)
                        .padding(end = 8.dp),
                    imageRes = R.drawable.ic_back_arrow,
                )
            }
        }
    }
}

/**
 * A UPI section: a header with the "Fastest" badge, then either a row of installed apps or an add
 * box, then a "Use another UPI ID" link. Each app's key is its position in upiAppsList, and
 * isUpiAppSelected hides the divider, the add box and the link once an app is chosen.
 */
@Composable
fun UpiAppsList(
    upiAppsList: List<PaymentMethodType.UpiApp>,
    selectedUpiKey: Int,
    sourceUpiAppList : List<SourceUpiApp>,
    isUpiAppSelected: Boolean = false,
    onUpiAppSelected : (Int) -> Unit,
    onAddUpiClicked : () -> Unit
) {
    // The first padding keeps a 12dp margin outside the white card; the second insets the content
    // inside it.
    Row(
        modifier = Modifier
            .padding(
                start = 12.dp,
                top = 12.dp,
                end = 12.dp,
                bottom = 0.dp
            )
            .fillMaxWidth(1f)
            .background(Color(0xFFFFFFFF), shape = RoundedCornerShape(16.dp))
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            // IntrinsicSize.Min makes the header row only as tall as its tallest child needs, so
            // the badge on the right centres against the two-line text on the left.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically)
                ) {
                    Row(
                        modifier = Modifier.height(20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ImageComposable(
                            modifier = Modifier
                                .height(20.dp)
                                .padding(end = 8.dp),
                            imageRes = R.drawable.upi_logo
                        )
                        Text(
                            text = "Pay by any UPI app",
                            style = MaterialTheme.typography.bodySmall,
                            color = ComposeColor.AccentColor
                        )
                    }
                    VerticalSpacer(4.dp)
                    Text(
                        text = "Preferred by 95% Users",
                        style = MaterialTheme.typography.bodySmall,
                        color = ComposeColor.SuccessColor
                    )
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ImageComposable(
                        modifier = Modifier.size(16.dp),
                        imageRes = R.drawable.ic_lightning,
                        contentScale = ContentScale.Crop
                    )
                    Text(
                        text = "Fastest",
                        style = MaterialTheme.typography.bodySmall,
                        color = ComposeColor.SecondaryColor
                    )
                }
            }

            VerticalSpacer(8.dp)

            // UPI apps row, or an add box when there are none
            if (upiAppsList.isNotEmpty()) {
                // With fewer than 4 apps, they sit from the start with fixed 20dp gaps; with 4 or
                // more, SpaceBetween spreads them across the width. So 3 apps are packed to the
                // left, while 5 apps span the full row.
                Row(
                    modifier = Modifier.fillMaxWidth(1f).padding(vertical = 16.dp),
                    horizontalArrangement = if (upiAppsList.size < 4) Arrangement.spacedBy(
                        20.dp,
                        Alignment.Start
                    ) else Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    upiAppsList.forEachIndexed { key, app ->
                        val packageResId = app.packageName.getAppIconResId()
                        // The display name comes from the matching entry in sourceUpiAppList by
                        // package id, the first match if there are several, and falls back to the
                        // app's own name.
                        val sourceApp = sourceUpiAppList.firstOrNull { it.appPackageId == app.packageName }
                        val displayName = sourceApp?.appName ?: app.appName

                        // An app is marked selected when its position equals selectedUpiKey, and
                        // tapping it reports that position.
                        UpiAppItem(
                            imageResourceId = packageResId,
                            appName = displayName,
                            isSelected = selectedUpiKey == key,
                            onTap = {
                                onUpiAppSelected(key)
                            }
                        )
                    }
                }
                // The divider and spacing show only while no app is selected, matching the link
                // below that they separate.
                if (!isUpiAppSelected) {
                    DividerLine(horizontalPadding = 0.dp)
                    VerticalSpacer(16.dp)
                }

            } else {

                // With no apps listed and nothing selected, a tappable add box leads to the
                // add-UPI flow.
                if (!isUpiAppSelected) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(vertical = 12.dp)
                            .background(
                                color = ComposeColor.PrimaryColorLight,
                                shape = ConnectoShapes.small
                            ).border(
                                width = 0.4.dp, color = ComposeColor.SecondaryColor,
                                shape = ConnectoShapes.small
                            )
                            .clickableRipple(onClick = {
                                onAddUpiClicked()
                            })
                            .padding(horizontal = 20.dp, vertical = 12.dp)
                    ) {
                        // Add icon
                        ImageComposable(
                            modifier = Modifier
                                .padding(vertical = 2.dp)
                                .size(32.dp)
                                .align(Alignment.Center),
                            imageRes = R.drawable.ic_add_circle_white,
                            contentScale = ContentScale.Crop,
                            colorFilter = ColorFilter.tint(ComposeColor.SecondaryColor)
                        )
                    }
                }
            }

            // Use another UPI ID
            if (!isUpiAppSelected) {
                // Centred when there are no apps, so it sits under the add box; start-aligned
                // under an app row.
                Text(
                    text = "Use another UPI ID",
                    style = MaterialTheme.typography.bodyMedium,
                    color = ComposeColor.AccentColor,
                    modifier = Modifier
                        .clickableRipple(onClick = {
                            onAddUpiClicked()
                        })
                        .fillMaxWidth(1f),
                    textAlign = if (upiAppsList.isEmpty()) TextAlign.Center else TextAlign.Start,
                )
            }
        }
    }
}

/**
 * The coupon entry shown when there is no best coupon but a coupon list is available. The whole
 * row is clickable, unlike BestCouponCard, where only the small link is.
 */
@Composable
fun ViewAllCouponsRow(
    onViewAllClicked: () -> Unit
) {
    // clickableRipple comes after the background and before the inner padding, so the ripple
    // covers the whole tinted area but not the outer 12dp margin.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 12.dp, end = 12.dp)
            .background(
                color = ComposeColor.CouponCardBgColor,
                shape = ConnectoShapes.extraSmall
            )
            .clickableRipple(onClick = onViewAllClicked)
            .padding(12.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        ImageComposable(
            modifier = Modifier
                .padding(end = 8.dp)
                .size(20.dp),
            imageRes = R.drawable.ic_gift_ticket,
        )
        // weight(1f) pushes the arrow to the end, and the label stays on one line, ellipsized if
        // too long.
        Text(
            text = "View All Coupons",
            style = MaterialTheme.typography.titleMedium,
            color = ComposeColor.AccentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.weight(1f)
        )

        ImageComposable(
            modifier = Modifier.size(24.dp),
            imageRes = R.drawable.ic_arrow,
        )
    }
}
