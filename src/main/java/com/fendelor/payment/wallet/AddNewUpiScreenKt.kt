/*
 * Shows a screen for entering a UPI ID and paying with it, and connects that screen to
 * AddUpiViewModel. AddNewUpiScreen copies the route arguments into view model state, then records
 * an impression and initialises the payment. It renders the stateless AddUpiContent from state
 * fields and callbacks. HandleAddUpiSideEffect collects the view model's side-effect flow to show
 * toasts and navigate, sends system back to the same view model call as the header back button,
 * and reports start and stop lifecycle events to the view model.
 */
package com.fendelor.payment.wallet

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.BaseEditText
import com.fendelor.commonui.composable.PaymentFooter
import com.fendelor.commonui.composable.ActionButton
import com.fendelor.commonui.composable.WidthSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.utility.extensions.withShape
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.navigation.navigateOnPaymentStatusReceived
import com.fendelor.payment.paymentdelegate.model.InitialisePayment
import com.fendelor.payment.viewmodel.AddUpiViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.payment.R
import kotlinx.coroutines.flow.collectLatest

/**
 * Reads the route arguments and view model state, and gives the content only plain values and
 * callbacks. The content's maxLength parameter is filled from state.verifyEnabled and its mode
 * from state.lastUpiState.
 */
@Composable
fun AddNewUpiScreen(
    navBackStackEntry: PaymentRoutes.User.AddUpi,
    navController: NavController,
    model: AddUpiViewModel = hiltViewModel<com.fendelor.payment.viewmodel.AddUpiViewModel>(),
    parentViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
) {
    val params = navBackStackEntry
    val state by model.state.collectAsState()
    val local = LocalSoftwareKeyboardController.current
    val skuCode = params.skuCode
    val analyticsSource = params.analyticsSource
    val navigateBackTo = params.navigateBackTo
    val bestCouponId = params.bestCouponId

    AddUpiContent(
        upiId = state.upiId,
        maxLength = state.verifyEnabled,
        // A changed ID can be verified again, whatever the last verification answered.
        onUpiIdChange = { upiId -> model.updateState { copy(upiId = upiId, paymentStatus = 0, verifyEnabled = 0, isValidVpa = true) } },
        onPayClick = {
            local?.hide()
            model.onPayClick()
        },
        onBack = model::onBackClick,
        isValid = state.isValidVpa,
        mode = state.lastUpiState
    )
    // Keyed on model, so this block runs once for each view model instance and not on every
    // recomposition. The route values are copied into state first, and only then do the impression
    // and initialisation calls read from state.
    LaunchedEffect(model) {
        val saleEnabled = params.saleEnabled
        val packSaleEnable = params.packSaleEnable
        model.updateState {
            copy(
                analyticsSource = analyticsSource,
                navigateBackTo = navigateBackTo,
                skuCode = skuCode,
                saleEnabled = saleEnabled,
                packSaleEnable = packSaleEnable,
                couponId = bestCouponId
            )
        }

        // The amounts come from model.state.value at this moment. talkTimeCredited falls back to
        // amountBeforeTax when amountAfterExtraTalkTime is null, so with amountBeforeTax 100 and
        // no extra talk time it reports 100.
        model.trackAddUpiImpression(
            skuCode = skuCode,
            source = BaseViewModel.mapScreenSource(analyticsSource),
            amountBeforeTax = model.state.value.amountBeforeTax,
            amountAfterTax = model.state.value.amountAfterTax,
            isSaleOn = params.saleEnabled,
            packOnSale = params.packSaleEnable,
            talkTimeCredited = model.state.value.amountAfterExtraTalkTime ?: model.state.value.amountBeforeTax
        )
        // callId comes from the current view model state, not from the route, while couponId is
        // the route's bestCouponId.
        model.paymentDelegate.initialisePayment(
            InitialisePayment(
                skuCode = skuCode,
                source = analyticsSource,
                callId = model.state.value.callId,
                saleEnabled = params.saleEnabled,
                couponId = bestCouponId
            )
        )
    }

    // Called on every composition of the screen, so its back handler, side-effect collector and
    // lifecycle observer stay registered for as long as the screen is shown.
    HandleAddUpiSideEffect(
        navController = navController,
        viewModel = model,
        analyticsSource = analyticsSource,
        navigateBackTo = navigateBackTo,
        skuCode = skuCode,
        connectoViewModel = parentViewModel
    )
}

/**
 * Holds no state of its own: every value arrives as a parameter and every user action leaves
 * through a callback. mode defaults to 0, which shows the editable field.
 */
@Composable
fun AddUpiContent(
    upiId: String,
    maxLength: Int,
    onUpiIdChange: (String) -> Unit,
    onPayClick: () -> Unit,
    onBack: () -> Unit,
    isValid: Boolean,
    mode: Int = 0
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawGlowAlt()
            .systemBarsPadding()
    ) {
        BaseHeader(title = "Add new UPI", onBackClick = onBack)
        HeightSpacer(20f)

        // SpaceBetween keeps the input group at the top and pushes the footer column to the bottom
        // of the remaining height.
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(verticalArrangement = Arrangement.Center) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        Modifier
                            .size(40.dp)
                            .background(ComposeColor.White, CircleShape)
                            .clip(CircleShape)
                    ) {
                        ImageComposable(
                            modifier = Modifier.size(36.dp).align(Alignment.Center),
                            drawableId = R.drawable.upi_logo
                        )
                    }
                    WidthSpacer(12f)
                    Text(
                        text = "Enter your UPI ID",
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                HeightSpacer(20f)
                // Mode 1 shows a placeholder box in place of the input field
                if (mode == 1) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .background(
                                color = ComposeColor.Gray,
                                shape = ConnectoShapes.ShapeSmall
                            )
                            .withShape(
                                shape = ConnectoShapes.ShapeSmall
                            )
                    )
                } else {
                    // The border switches to the error color when isValid is false.
                    // AddNewUpiScreen's change handler sets isValidVpa back to true, so the error
                    // border clears on the next keystroke.
                    BaseEditText(
                        placeholder = "username@bank",
                        value = upiId,
                        onValueChange = onUpiIdChange,
                        borderColor = if (isValid) ComposeColor.Secondary else ComposeColor.Error
                    )
                }
                HeightSpacer(4f)
                // The same isValid flag picks both the helper text and its color, so the two
                // always change together.
                Text(
                    text = if (isValid) "Your UPI ID will be 100% safe with us" else "Please enter a valid UPI ID (eg: username@bankname)",
                    color = if (isValid) ComposeColor.Info else ComposeColor.Error,
                    style = MaterialTheme.typography.labelSmall
                )
                HeightSpacer(80f)
                // buttonState receives the maxLength parameter, which AddNewUpiScreen fills from
                // verifyEnabled. Editing the ID resets verifyEnabled to 0, so the button state
                // follows each edit.
                ActionButton(
                    buttonType = 5,
                    buttonState = maxLength,
                    text = "Verify & Pay",
                    onClick = onPayClick
                )
            }
            Column {
                PaymentFooter()
                HeightSpacer(32f)
            }
        }
    }
}

/**
 * Handles what the view model asks the UI to do, and keeps the view model informed of back presses
 * and of the app moving between started and stopped.
 */
@Composable
fun HandleAddUpiSideEffect(
    navController: NavController,
    viewModel: AddUpiViewModel,
    analyticsSource: String,
    navigateBackTo: String,
    skuCode: String,
    connectoViewModel: ConnectoViewModel
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Intercept system back press
    BackHandler {
        viewModel.onBackClick()
    }
    LaunchedEffect(viewModel) {
        // Collection is keyed on viewModel and is cancelled when this composable leaves
        // composition. With collectLatest, a new side effect cancels any handler that is still
        // suspended.
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            Log.d("AddNewUpiScreen", "HandleAddUpiSideEffect: ${sideEffect::class.java.name}")
            when (sideEffect) {
                is PaymentSideEffect.ShowToastSideEffect -> {
                    Log.d("AddNewUpiScreen", "HandleAddUpiSideEffect: ")
                    context.showToast(sideEffect.message)
                }

                is PaymentSideEffect.NavigateBack -> {
                    // The current destination's route is matched by substring. If it is a call
                    // route and no call is ongoing, or a chat route and no chat is ongoing, the
                    // user is sent to home. Otherwise only the top entry is popped.
                    val currentRoute = navController.currentBackStackEntry?.destination?.route
                    if (currentRoute?.contains("CallRoutes.UserRoute.UserCallRoute") == true && connectoViewModel.isCallOngoing().not()) {
                        // popBackStack returns false when HomeScreen is not on the back stack. In
                        // that case HomeScreen(-1) is opened with popUpTo the graph id inclusive,
                        // which clears the whole stack so home becomes its only entry.
                        if (!navController.popBackStack<HomeRoutes.UserHome.HomeScreen>(inclusive = false)) {
                            navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                                popUpTo(navController.graph.id) { inclusive = true }
                            }
                        }
                    } else if (currentRoute?.contains("ChatRoutes.User.Chat") == true && connectoViewModel.isChatOngoing().not()) {
                        if (!navController.popBackStack<HomeRoutes.UserHome.HomeScreen>(inclusive = false)) {
                            navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                                popUpTo(navController.graph.id) { inclusive = true }
                            }
                        }
                    } else {
                        // This covers any other route, and also a call or chat that is still
                        // ongoing.
                        navController.popBackStack()
                    }
                }

                is PaymentSideEffect.NavigateToUserHomeScreen -> {
                    Log.d("AddNewUpiScreen", "HandleAddUpiSideEffect: NavigateToUserHomeScreen")
                    // Unlike NavigateBack, the result is ignored here, so nothing happens if
                    // HomeScreen is not on the back stack.
                    navController.popBackStack<HomeRoutes.UserHome.HomeScreen>(inclusive = false)
                }

                is PaymentSideEffect.NavigateToUserAndShowSuccess -> {
                    // Handled the same way as NavigateToUserHomeScreen; no success message is
                    // shown in this handler.
                    navController.popBackStack<HomeRoutes.UserHome.HomeScreen>(inclusive = false)
                }

                is PaymentSideEffect.ShowPaymentStatus -> {
                    Log.d("AddNewUpiScreen", "HandleAddUpiSideEffect: ShowPaymentStatus ${sideEffect.paymentStatus}")
                    Log.d(
                        "PAY_FLOW_DBG",
                        "navigate ShowPaymentStatus (add_upi) status=${sideEffect.paymentStatus} credited=${sideEffect.amount.orEmpty()} sku=$skuCode orderId=${sideEffect.orderId}"
                    )
                    // The order ID is stored in state before navigating away, so the view model
                    // still holds it afterwards.
                    viewModel.updateState { copy(lastOrderId = sideEffect.orderId) }
                    // upiIdExtension is the text after the first '@' of the current ID, or an
                    // empty string if there is no '@'. For example, "user@bank" gives "bank".
                    navigateOnPaymentStatusReceived(
                        navController,
                        navigateBackTo = navigateBackTo,
                        analyticsSource = analyticsSource,
                        status = sideEffect.paymentStatus,
                        creditedAmount = sideEffect.amount,
                        skuCode = skuCode,
                        orderId = sideEffect.orderId,
                        optionType = "upi_id",
                        upiIdExtension = viewModel.state.value.upiId.substringAfter('@', "")
                    )
                }

                else -> {}
            }
        }
    }

    // Keyed on lifecycleOwner, so the observer is registered again if the owner changes. onDispose
    // removes it when the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // ON_STOP reports false and ON_START reports true. Because a lifecycle replays
                // events to a new observer, ON_START is delivered right after registration if the
                // owner is already started.
                Lifecycle.Event.ON_STOP -> viewModel.onAppLifecycleEventChange(false)
                Lifecycle.Event.ON_START -> viewModel.onAppLifecycleEventChange(true)
                else -> {}
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
