/*
 * Shows the pending, success and failed payment screens and turns the view model's side effects
 * into back-stack navigation. Each full-screen composable reads its typed route and calls a
 * matching view-model timeout method, both when it enters composition and when the system back
 * button is pressed. It then hosts HandlePaymentStatusSideEffect, which collects sideEffectFlow
 * and pops or opens routes, handing results to the destination through its savedStateHandle. The
 * content composables are stateless layouts, and the failed screen also records a
 * "recharge_failure" analytics event once on entry.
 */
package com.fendelor.payment.status

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.IconLabel
import com.fendelor.commonui.composable.PaymentFailed
import com.fendelor.commonui.composable.PaymentPending
import com.fendelor.commonui.composable.PaymentSuccess
import com.fendelor.commonui.composable.TextChip
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.R
import com.fendelor.payment.viewmodel.PaymentStatusSideEffect
import com.fendelor.payment.viewmodel.PaymentStatusViewModel
import com.fendelor.utilities.Log

/**
 * Pending screen. BackHandler takes over system back, so the default pop never runs. Back and
 * first composition both call timeOutPaymentPending with the same thirteen route fields,
 * userAbandoned included. Leaving the screen happens only through a side effect collected by
 * HandlePaymentStatusSideEffect.
 */
@Composable
fun PaymentPendingFullScreen(
    modifier: Modifier = Modifier,
    navBackStackEntry: PaymentRoutes.User.PaymentPending,
    navController: NavHostController,
    model: PaymentStatusViewModel = hiltViewModel()
) {
    val params = navBackStackEntry
    BackHandler {
        model.timeOutPaymentPending(
            params.creditedAmount,
            params.amountPaid,
            params.analyticsSource,
            params.navigateBackTo,
            params.skuCode,
            params.orderId,
            params.optionType,
            params.cardType,
            params.cardBrand,
            params.cardBank,
            params.upiAppName,
            params.upiIdExtension,
            params.userAbandoned
        )
    }

    // The layout holds no state, so all behaviour stays in the effects around it.
    PaymentPendingContent(modifier)
    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.timeOutPaymentPending(
            params.creditedAmount,
            params.amountPaid,
            params.analyticsSource,
            params.navigateBackTo,
            params.skuCode,
            params.orderId,
            params.optionType,
            params.cardType,
            params.cardBrand,
            params.cardBank,
            params.upiAppName,
            params.upiIdExtension,
            params.userAbandoned
        )
    }
    // Must stay in composition here, or side effects sent by the view model would cause no
    // navigation.
    HandlePaymentStatusSideEffect(navController, model)
}

@Composable
fun PaymentPendingContent(modifier: Modifier = Modifier) {
    // The outer column fills the screen and arranges its child at the bottom. The inner column,
    // sized at 0.8 of width and height and centred horizontally, therefore leaves an empty band
    // across the top fifth.
    Column(
        modifier = modifier.fillMaxSize().background(ComposeColor.White),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // SpaceEvenly spreads the pending graphic, the label group and the trailing spacer evenly
        // over the inner column's height.
        Column(
            modifier =
                modifier
                    .fillMaxSize(0.8f)
                    .background(ComposeColor.White)
                    .systemBarsPadding(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PaymentPending()

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                IconLabel(Modifier, R.drawable.safe_and_secure_icon, "100% Safe and Secure")
                HeightSpacer(12.dp)
                IconLabel(Modifier, R.drawable.fast_tagged_icon, "Bank Approved")
            }
            // As the last child under SpaceEvenly, this spacer adds a fixed 30.dp gap below the
            // labels.
            HeightSpacer(30.dp)
        }
    }
}

/**
 * Works like the pending screen, but calls timeOutPaymentSuccess, which takes twelve route fields;
 * userAbandoned is not passed.
 */
@Composable
fun PaymentSuccessFullScreen(
    modifier: Modifier = Modifier,
    navBackStackEntry: PaymentRoutes.User.PaymentSuccess,
    navController: NavHostController,
    model: PaymentStatusViewModel = hiltViewModel()
) {
    val params = navBackStackEntry
    BackHandler {
        model.timeOutPaymentSuccess(
            params.creditedAmount,
            params.amountPaid,
            params.analyticsSource,
            params.navigateBackTo,
            params.skuCode,
            params.orderId,
            params.optionType,
            params.cardType,
            params.cardBrand,
            params.cardBank,
            params.upiAppName,
            params.upiIdExtension
        )
    }

    // The two amounts are Strings, passed through for PaymentSuccess to display unchanged.
    PaymentSuccessContent(modifier, params.creditedAmount, params.amountPaid)
    LaunchedEffect(Unit) {
        model.timeOutPaymentSuccess(
            params.creditedAmount,
            params.amountPaid,
            params.analyticsSource,
            params.navigateBackTo,
            params.skuCode,
            params.orderId,
            params.optionType,
            params.cardType,
            params.cardBrand,
            params.cardBank,
            params.upiAppName,
            params.upiIdExtension
        )
    }
    HandlePaymentStatusSideEffect(navController, model)
}

@Composable
fun PaymentSuccessContent(
    modifier: Modifier = Modifier,
    creditedAmount: String,
    amountPaid: String
) {
    // A white background is drawn first, then a radial gradient on top. The gradient runs from
    // ShadowLight at the centre to White at the edge. An infinite radius tells Compose to use the
    // largest circle that fits the bounds, so the tint fades out toward the nearest edges.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(ComposeColor.White)
                .background(
                    Brush.radialGradient(
                        colorStops =
                            *arrayOf(
                                0.0f to ComposeColor.ShadowLight,
                                1.0f to ComposeColor.White
                            ),
                        radius = Float.POSITIVE_INFINITY
                    )
                ).systemBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PaymentSuccess(creditedAmount = creditedAmount, amountPaid = amountPaid)
    }
}

/**
 * Failed screen. Unlike the other two, it calls no timeout on entry. Only system back and the
 * Retry chip call timeOutPaymentFailed, which receives no amounts or analytics source. Instead,
 * the screen sends its own analytics event once on entry.
 */
@Composable
fun PaymentFailedFullScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    paymentFailedRoute: PaymentRoutes.User.PaymentFailed,
    model: PaymentStatusViewModel = hiltViewModel(),
    message: String = ""
) {
    val params = paymentFailedRoute
    BackHandler {
        model.timeOutPaymentFailed(
            params.navigateBackTo,
            params.skuCode,
            params.orderId,
            params.optionType,
            params.cardType,
            params.cardBrand,
            params.cardBank,
            params.upiAppName,
            params.upiIdExtension
        )
    }

    PaymentFailedContent(
        modifier,
        message,
        "Payment failed",
        {
            model.timeOutPaymentFailed(
                params.navigateBackTo,
                params.skuCode,
                params.orderId,
                params.optionType,
                params.cardType,
                params.cardBrand,
                params.cardBank,
                params.upiAppName,
                params.upiIdExtension
            )
        }
    )
    // Runs once per entry into composition, so recomposition does not send the failure event
    // again.
    LaunchedEffect(Unit) {
        val pageSource = BaseViewModel.mapScreenSource(params.analyticsSource)
        val mapProperties = mutableMapOf<String, Any?>()
        mapProperties.apply {
            put("page_source", pageSource)
            put("sku_code", params.skuCode)
            put("order_id", params.orderId)
            // option_type is added only when present. When optionType is null, the when below
            // matches no branch and adds no extra keys.
            if (params.optionType != null) {
                put("option_type", params.optionType)
            }
            // Each payment option adds only its own non-null details, and any other optionType
            // adds nothing here. Example: optionType "card" with cardBrand null gives page_source,
            // sku_code, order_id, option_type, card_type and card_bank.
            when (params.optionType) {
                "upi_id" -> {
                    if (params.upiIdExtension != null) {
                        put("upi_id_extension", params.upiIdExtension)
                    }
                }
                "upi_app" -> {
                    if (params.upiAppName != null) {
                        put("upi_app_name", params.upiAppName)
                    }
                }
                "card" -> {
                    if (params.cardType != null) {
                        put("card_type", params.cardType)
                    }
                    if (params.cardBrand != null) {
                        put("card_brand", params.cardBrand)
                    }
                    if (params.cardBank != null) {
                        put("card_bank", params.cardBank)
                    }
                }
            }
        }
        // Sends the built map as the "recharge_failure" event through the view model's
        // analyticManager.
        model.analyticManager.trackEvent(
            eventName = "recharge_failure",
            properties = mapProperties
        )
    }
    HandlePaymentStatusSideEffect(navController, model)
}

/**
 * Here systemBarsPadding sits on the outer column rather than the inner one as in the pending
 * layout. The Retry chip only invokes onRetry; what retry does is set by the caller.
 */
@Composable
fun PaymentFailedContent(
    modifier: Modifier = Modifier,
    message: String,
    statusString: String,
    onRetry: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize().background(ComposeColor.White).systemBarsPadding(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = modifier.fillMaxSize(0.8f).background(ComposeColor.White),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PaymentFailed(message = message)

            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                IconLabel(Modifier, R.drawable.safe_and_secure_icon, "100% Safe and Secure")
                HeightSpacer(12.dp)
                IconLabel(Modifier, R.drawable.fast_tagged_icon, "Bank Approved")
            }

            TextChip(
                maxLines = 2,
                text = "Retry",
                width = 12.dp,
                height = 40.dp,
                onClick = { onRetry() }
            )
        }
    }
}

/**
 * Keyed on the view model, so collection restarts if a different instance is passed and stops when
 * this composable leaves composition. All three status screens share this handler, so their
 * navigation behaves the same way.
 */
@Composable
fun HandlePaymentStatusSideEffect(
    navController: NavHostController,
    viewModel: PaymentStatusViewModel
) {
    LaunchedEffect(viewModel) {
        viewModel
            .sideEffectFlow
            .collect { sideEffect ->
                when (sideEffect) {
                    is PaymentStatusSideEffect.NavigateBack -> {
                        val currentPaymentStatus = sideEffect.paymentStatus
                        val navigateBackTo = sideEffect.navigateBackTo
                        Log.info(
                            "PaymentStatusScreen",
                            "HandlePaymentStatusSideEffect: NavigateBack to $navigateBackTo"
                        )
                        // navigateBackTo is compared as a plain string. "UserCallRoute" pops back
                        // to the call route, keeping that route as the top entry, then stores
                        // SKU_CODE and PAYMENT_STATUS in its savedStateHandle for it to read. If
                        // the call route is not on the stack, popBackStack returns false and
                        // nothing is popped, so the values are written to whichever entry is still
                        // current.
                        if (navigateBackTo == "UserCallRoute") {
                            navController.popBackStack<CallRoutes.UserRoute.UserCallRoute>(inclusive = false)

                            navController.currentBackStackEntry?.savedStateHandle?.let { sharedHandles ->
                                sharedHandles["SKU_CODE"] = sideEffect.skuCode
                                sharedHandles["PAYMENT_STATUS"] = currentPaymentStatus
                            }
                        } else if (navigateBackTo == "UserChatRoute") {
                            // Returning to chat passes no result values.
                            navController.popBackStack<ChatRoutes.User.Chat>(inclusive = false)
                        } else {
                            Log.info(
                                "PaymentStatusScreen",
                                "HandlePaymentStatusSideEffect: navigating to home"
                            )
                            // Home is not on the back stack: open it fresh instead
                            if (!navController.popBackStack<HomeRoutes.UserHome.HomeScreen>(inclusive = false)) {
                                // popUpTo the graph id, inclusive, clears the whole back stack, so
                                // the freshly opened home screen is its only entry.
                                navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                                    popUpTo(navController.graph.id) { inclusive = true }
                                }
                            }
                            // Runs after either path, so the current entry here is always the home
                            // screen.
                            navController.currentBackStackEntry?.savedStateHandle?.let { sharedHandles ->
                                sharedHandles["PAYMENT_STATUS_FOR_ONLINE"] = currentPaymentStatus
                            }
                        }
                    }

                    is PaymentStatusSideEffect.DismissStatusScreen -> {
                        // Pops one entry only and writes no result, unlike NavigateBack.
                        navController.popBackStack()
                    }
                }
            }
    }
}
