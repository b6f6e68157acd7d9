/*
 * Compose UI for a recharge bottom sheet that lists packs and starts a recharge. The stateful
 * RechargeBottomSheet collects view-model state, unpacks the input parameter and passes plain
 * values to the stateless overload, which draws a ModalBottomSheet around
 * RechargeBottomSheetContent. Dismissal and pack purchase flow back as PaymentSideEffect values,
 * which HandleRechargeBottomSheetSideEffect turns into navigation. Each time the sheet enters
 * composition, it also fetches wallet packs and records a seen event.
 */
package com.fendelor.payment.recharge

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fendelor.data.RechargePack
import com.fendelor.data.data.args.RechargeBottomSheetInputParam
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.viewmodel.RechargeBottomSheetViewModel
import com.fendelor.utilities.Log

/**
 * Four fixed packs with string-typed prices and identical discount and talk-time values. Only the
 * first sets discountString, offer and tag, so the other three take RechargePack's defaults for
 * those fields.
 */
val defaultRechargePacks = listOf(
    RechargePack(
        skuCode = "sk123456789",
        price = "100",
        discountedPrice = "80",
        priceDiscountPercent = "20",
        priceDiscount = "20",
        talkTime = "80",
        talkTimeDiscount = "20",
        discountedTalkTime = "20",
        discountString = "Save ₹20 on this pack!",
        offer = "20% off on recharge",
    tag = "BEST SELLER"
    ),
    RechargePack(
        skuCode = "sk123456788",
        price = "200",
        discountedPrice = "160",
        priceDiscountPercent = "20",
        priceDiscount = "20",
        talkTime = "80",
        talkTimeDiscount = "20",
        discountedTalkTime = "20",
    ),
    RechargePack(
        skuCode = "sk123456787",
        price = "300",
        discountedPrice = "250",
        priceDiscountPercent = "20",
        priceDiscount = "20",
        talkTime = "80",
        talkTimeDiscount = "20",
        discountedTalkTime = "20",
    ),
    RechargePack(
        skuCode = "sk123456786",
        price = "400",
        discountedPrice = "360",
        priceDiscountPercent = "20",
        priceDiscount = "20",
        talkTime = "80",
        talkTimeDiscount = "20",
        discountedTalkTime = "20",
    )
)

@Composable
fun HandleRechargeBottomSheetSideEffect(
    navController: NavController,
    viewModel: RechargeBottomSheetViewModel,
    source: String,
    navigateBackTo: String,
) {
    val TAG = "RechargeBottomSheet"
    // Keyed on the view model, so the collector restarts only if a different instance is passed
    // in. It is cancelled when this composable leaves composition, so emissions after that are not
    // handled here.
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collect {
            when (it) {
                is PaymentSideEffect.NavigateToUserPaymentMethodScreen -> {
                    Log.d(TAG, "HandleRechargeBottomSheetSideEffect: NavigateToUserPaymentMethodScreen pagesource ${it.pageSource} navigateBackTO $navigateBackTo")
                    // The sheet is popped before navigating, so the payment methods screen
                    // replaces it and going back from there does not reopen the sheet.
                    navController.popBackStack()
                    navController.navigate(
                        PaymentRoutes.User.PaymentMethods(
                            it.skuCode,
                            it.pageSource,
                            navigateBackTo,
                            it.rechargePackString
                        )
                    )
                }

                is PaymentSideEffect.DismissBottomSheet -> {
                    Log.d(TAG, "HandleRechargeBottomSheetSideEffect: DismissBottomSheet")
                    // Dismissal is a back-stack pop, so the sheet closes by leaving the navigation
                    // destination that shows it.
                    navController.popBackStack()
                }

                else -> {}
            }
        }
    }
}

@Composable
fun RechargeBottomSheet(
    navController: NavController,
    model: RechargeBottomSheetViewModel = hiltViewModel(),
    rechargeBottomSheetInputParam: RechargeBottomSheetInputParam,
) {
    // Every new state emission recomposes the sheet with the current pack list, selection and
    // height.
    val state by model.state.collectAsState()


    // Destructure the parameter object for easier access
    val (creatorId, pageSource, navigateBackTo, hostName, callRate, hostDisplayName, message, ) = rechargeBottomSheetInputParam

    // The view model's height is converted to Float here; the stateless overload only receives
    // plain values and callbacks.
    RechargeBottomSheet(
        hostName = hostName,
        callRate = callRate,
        message = message,
        showGrid = state.showGrid,
        height = state.height.toFloat(),
        onDismiss = { model.postSideEffect(PaymentSideEffect.DismissBottomSheet) },
        rechargePacks = state.packList,
        selectedPackPosition = state.selectedPackPosition,
        onRechargePackSelected = { position, skuDetail ->
            model.onPackSelected(position, skuDetail)
        },
        onRechargeClick = remember(model, callRate, creatorId, pageSource) {
            // Remembered with these four keys, so the same click action is reused across
            // recompositions until the model, rate, creator or page source changes.
            RechargeClickAction(model, callRate, creatorId, pageSource)
        },
        currencySymbol = state.currencySymbol,
    )

    HandleRechargeBottomSheetSideEffect(navController, model, pageSource, navigateBackTo)

    // Keyed on Unit, so the fetch and the seen analytics event run once each time the
    // sheet enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        // This runs in the effect's coroutine, so the analytics event below is sent only after
        // this call returns.
        model.fetchWalletPacks(creatorId, callRate, hostDisplayName, pageSource)

        // Numeric ids and rates are sent as strings; the page source is already a String.
        model.analyticManager.trackEvent(
            eventName = "home_call_click_low_balance_seen", properties = mapOf(
                "call_rate" to callRate.toString(),
                "creator_id" to creatorId.toString(),
                "page_source" to pageSource
            )
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RechargeBottomSheet(
    hostName: String,
    callRate: Long,
    message: String,
    showGrid: Boolean,
    height: Float,
    onDismiss: () -> Unit,
    rechargePacks: List<RechargePack>,
    selectedPackPosition: Int,
    onRechargePackSelected: (Int, RechargePack) -> Unit,
    onRechargeClick: () -> Unit,
    currencySymbol: String,
) {
    // Skipping the partially expanded state opens the sheet fully, and a null drag handle draws
    // none. A swipe or outside tap calls onDismiss, which posts DismissBottomSheet and pops the
    // back stack.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = null,
    ) {
        // The content takes its selection callback as (pack, index), so this lambda swaps the
        // order to match onRechargePackSelected's (index, pack). with(...) { invoke() } then runs
        // the content inside the sheet's column scope.
        with(RechargeBottomSheetContent(
            showGrid,
            hostName,
            callRate,
            message,
            height,
            rechargePacks,
            selectedPackPosition,
            currencySymbol,
            { pack, index -> onRechargePackSelected(index, pack) },
            onRechargeClick
        )) { invoke() }
    }
}
