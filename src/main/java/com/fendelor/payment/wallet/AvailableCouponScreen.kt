/*
 * Shows the coupons available for one recharge pack and connects them to AvailableCouponViewModel.
 * AvailableCouponScreen composes the view and the side-effect collector. It then runs a one-time
 * effect that starts the coupon fetch, logs a screen view and copies its navigation arguments into
 * the view-model state. AvailableCouponView draws a header and then, depending on
 * state.loadingState, a spinner, the coupon list or a retry panel. Tapping a coupon either marks
 * it applied and posts a navigation effect, or posts a toast. AvailableCouponSideEffectsHandler
 * turns each posted effect into a toast, a back-stack pop or a move to the payment methods route.
 */
package com.fendelor.payment.wallet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.composable.TextChip
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalNavHostController
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.data.local.payment.AvailableCouponLocal
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.R
import com.fendelor.payment.viewmodel.AvailableCouponViewModel
import com.fendelor.utilities.extension.showToast

/**
 * The view model's loadingState codes: 1 while fetching, 2 after success. It sets no failure
 * codes (errors go through its error handler), so the last two branches below stay unreached.
 */
private object LoadingState {
    /**
     * These values are matched against state.loadingState in AvailableCouponView, so they must
     * stay equal to the codes the view model writes there.
     */
    const val LOADING = 1
    const val SUCCESS = 2
    const val FAILURE = 3
    const val NO_INTERNET = 4
}

/**
 * Full-screen placeholder with an icon, two lines of text and a "Go Back" chip that calls
 * onBackClick; the caller passes the modifier, which is then stretched to fill the screen.
 */
@Composable
fun EmptyCouponsState(modifier: Modifier, onBackClick: () -> Unit) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The bottom padding lifts the centred block slightly above the true middle of the screen.
        Column(
            modifier = Modifier.padding(bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ImageComposable(
                modifier = Modifier.size(120.dp),
                model = R.drawable.coupon_off,
                colorFilter = ColorFilter.tint(ComposeColor.Gray)
            )

            HeightSpacer(4.dp)
            Text(
                "No Coupons Available",
                style = MaterialTheme.typography.titleLarge,
                color = ComposeColor.Black
            )
            Text(
                "Come back later to find exciting\ndiscounts & cashbacks!",
                style = MaterialTheme.typography.bodyMedium,
                color = ComposeColor.Slate,
                textAlign = TextAlign.Center
            )

            HeightSpacer(12.dp)
            TextChip(
                "Go Back",
                textColor = ComposeColor.Secondary,
                borderColor = ComposeColor.Transparent,
                textAlign = TextAlign.Center,
                verticalPadding = 12.dp,
                horizontalPadding = 20.dp,
                onClick = onBackClick
            )
        }
    }
}

/**
 * One coupon card. isApplied switches the trailing slot between an "Applied!" label and an Apply
 * chip. The chip is greyed when couponApplicable is false but still forwards taps to onApplyClick,
 * so the caller decides what a tap on an inapplicable coupon does.
 */
@Composable
fun CouponItem(isApplied: Boolean, availableCouponData: AvailableCouponLocal, onApplyClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(ConnectoShapes.ShapeMedium)
            .background(ComposeColor.White)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        ImageComposable(
            modifier = Modifier.size(20.dp),
            model = R.drawable.ic_coupon
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Only an overflow style is set here, so ellipsis appears only if the surrounding
            // layout limits the title's lines or width.
            Text(
                availableCouponData.couponTitle,
                style = MaterialTheme.typography.titleMedium,
                color = ComposeColor.Secondary,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                availableCouponData.couponSubTitle,
                style = MaterialTheme.typography.bodyMedium,
                color = ComposeColor.Slate
            )

            // Coupon Code Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    availableCouponData.couponCode,
                    modifier = Modifier
                        .border(0.5.dp, ComposeColor.Secondary, ConnectoShapes.ShapeSmall)
                        .background(ComposeColor.Tertiary, ConnectoShapes.ShapeSmall)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = ComposeColor.Secondary
                )

                // isApplied hides the Apply chip, so a coupon that is already applied cannot be
                // tapped again from this card.
                if (isApplied) {
                    Text("Applied!", style = MaterialTheme.typography.bodyMedium, color = ComposeColor.Info)
                } else {
                    TextChip(
                        "Apply",
                        backgroundColor = if(availableCouponData.couponApplicable) ComposeColor.Secondary else ComposeColor.Silver,
                        borderColor = ComposeColor.Transparent,
                        textColor = if (availableCouponData.couponApplicable) ComposeColor.Secondary else ComposeColor.Silver,
                        textStyle = MaterialTheme.typography.titleSmall,
                        horizontalPadding = 16.dp,
                        onClick = onApplyClick
                    )
                }
            }
        }
    }
}

/**
 * Entry composable for the coupon route. Every parameter is a raw string argument, and all of them
 * except skuCode are used only after being copied into view-model state or passed to tracking.
 */
@Composable
fun AvailableCouponScreen(
    pageSource: String,
    skuCode: String,
    couponId: String,
    rechargePackString: String,
    analyticsSource: String,
    packActualCost: String,
    packDiscountedCost: String,
    packCheckoutCost: String,
    navigateBackTo: String,
    viewModel: AvailableCouponViewModel = hiltViewModel()
) {
    AvailableCouponView(viewModel)
    AvailableCouponSideEffectsHandler(viewModel)

    // Keyed on Unit, so the effect runs once while the screen stays in composition and does not
    // rerun on recomposition.
    LaunchedEffect(Unit) {
        // The fetch is started before updateState stores selectedSkuCode and the other arguments,
        // so any view-model code that reads those fields during the fetch may still see their
        // earlier values.
        viewModel.getAvailableCoupons(skuCode)

        viewModel.trackCouponScreenSeen(
            skuCode, pageSource, packActualCost, packDiscountedCost, packCheckoutCost
        )

        // The incoming couponId becomes appliedCouponId, which lets the list mark the coupon
        // already chosen on the previous screen as "Applied!".
        viewModel.updateState {
            it.copy(
                selectedSkuCode = skuCode,
                appliedCouponId = couponId,
                pageSource = pageSource,
                rechargePackString = rechargePackString,
                analyticsSource = analyticsSource,
                packActualCost = packActualCost,
                packDiscountedCost = packDiscountedCost,
                packCheckoutCost = packCheckoutCost,
                navigateBackTo = navigateBackTo
            )
        }
    }
}

/**
 * Turns one-off view-model effects into platform actions. This is the only place in this code that
 * pops the back stack or navigates.
 */
@Composable
fun AvailableCouponSideEffectsHandler(viewModel: AvailableCouponViewModel) {
    val context = LocalContext.current
    val navController = LocalNavHostController.current

    // Keyed on the view-model instance. Collection lasts as long as this composable stays
    // composed, and it restarts only if a different view model is passed in.
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collect { effect ->
            when (effect) {
                is AvailableCouponViewModel.IAvailableCouponSideEffects.ShowToast -> {
                    context.showToast(effect.message)
                }

                is AvailableCouponViewModel.IAvailableCouponSideEffects.OnBackClick -> {
                    navController.popBackStack()
                }

                is AvailableCouponViewModel.IAvailableCouponSideEffects.NavigateToRechargeSummary -> {
                    // The effect's fields map directly onto the PaymentMethods route, with its
                    // couponId sent as bestCouponId.
                    navController.navigate(PaymentRoutes.User.PaymentMethods(
                        skuCode = effect.skuCode,
                        analyticsSource = effect.analyticsSource,
                        navigateBackTo = effect.navigateBackTo,
                        rechargePackString = effect.rechargePackString,
                        bestCouponId = effect.couponId
                    )) {
                        // If PaymentMethods is already on top of the stack, it is reused rather
                        // than stacked again, so a repeated apply effect does not add duplicate
                        // destinations.
                        launchSingleTop = true
                    }
                }
            }
        }
    }
}


/**
 * Stateless rendering of the view-model state. Every user action is forwarded to the view model,
 * either as a state update or as a posted side effect.
 */
@Composable
fun AvailableCouponView(viewModel: AvailableCouponViewModel) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest state
    // when it returns.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // System back and the header back button both call viewModel.onBackClicked, so both take the
    // same path.
    BackHandler(onBack = viewModel::onBackClicked)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawGlowAlt()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeightSpacer(4.dp)
        BaseHeader(
            onBackClick = viewModel::onBackClicked,
            showBackButton = true,
            headerText = "Available Coupons"
        )
        // Any loadingState value outside the four constants falls to the empty else branch, which
        // leaves only the header on screen.
        when (state.loadingState) {
            LoadingState.SUCCESS -> {
                LazyColumn(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Only AvailableCouponLocal entries are drawn, so other element types in
                    // couponList are skipped. If couponList is empty, nothing appears under the
                    // header.
                    val coupons = state.couponList.filterIsInstance<AvailableCouponLocal>()
                    itemsIndexed(coupons) { _, couponData ->
                        val isApplied = couponData.couponId == state.appliedCouponId

                        CouponItem(isApplied, couponData) {
                            // couponId, couponApplicable and couponMessage come from the tapped
                            // row. selectedSkuCode and rechargePackString come from the state
                            // captured at the last recomposition, while the tracking fields below
                            // are read live from viewModel.state.value at tap time.
                            val couponId = couponData.couponId
                            val couponApplicable = couponData.couponApplicable
                            val couponMessage = couponData.couponMessage
                            val selectedSkuCode = state.selectedSkuCode
                            val rechargePackString = state.rechargePackString

                            // An inapplicable coupon never changes state. It only posts a toast
                            // carrying its couponMessage.
                            if (couponApplicable) {
                                // Writing appliedCouponId first makes the tapped card show
                                // "Applied!" on the next recomposition, before the navigation
                                // effect is handled.
                                viewModel.updateState { it.copy(appliedCouponId = couponId) }
                                // "apply" is the action label sent with the same pack and cost
                                // fields that were logged for the screen view.
                                viewModel.trackCouponScreenAction(
                                    viewModel.state.value.selectedSkuCode,
                                    viewModel.state.value.pageSource,
                                    "apply",
                                    viewModel.state.value.packActualCost,
                                    viewModel.state.value.packDiscountedCost,
                                    viewModel.state.value.packCheckoutCost
                                )
                                // The navigation effect carries pageSource in its fourth position,
                                // together with the navigateBackTo read from current state.
                                viewModel.postSideEffect2(
                                    AvailableCouponViewModel.IAvailableCouponSideEffects.NavigateToRechargeSummary(
                                        selectedSkuCode,
                                        couponId,
                                        rechargePackString,
                                        viewModel.state.value.pageSource,
                                        navigateBackTo = viewModel.state.value.navigateBackTo
                                    )
                                )
                            } else {
                                viewModel.postSideEffect2(AvailableCouponViewModel.IAvailableCouponSideEffects.ShowToast(couponMessage))
                            }
                        }

                    }
                }
            }

            // The retry call passes an empty string rather than the screen's skuCode or
            // state.selectedSkuCode.
            LoadingState.FAILURE -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    SomethingWentWrongState(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(bottom = 48.dp),
                        onTryAgainClick = { viewModel.getAvailableCoupons("") }
                    )
                }
            }

            // The spinner is shown whenever loadingState holds the loading code, and the header
            // remains visible above it.
            LoadingState.LOADING -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = ComposeColor.Gray,
                        trackColor = ComposeColor.Transparent
                    )
                }
            }

            // Retry here behaves the same as in the failure branch: it calls getAvailableCoupons
            // with an empty string.
            LoadingState.NO_INTERNET -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    NoInternetState(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(bottom = 48.dp),
                        onTryAgainClick = { viewModel.getAvailableCoupons("") }
                    )
                }
            }

            else -> {}
        }
    }
}
