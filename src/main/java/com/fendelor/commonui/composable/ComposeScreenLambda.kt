/*
 * Packs a branch number and six untyped slots into one two-argument callable, so that four
 * screens, one permission dialog and one payment side-effect handler can share a single class.
 * Each constructor fixes the branch and fills first through sixth, sometimes out of parameter
 * order. invoke casts the slots back and passes them on in the order the target expects. For
 * composable branches p1 is the Composer and p2 the Int changed value; for branch 4 p1 is a
 * Context and p2 the side effect. A slot whose type does not match its branch throws
 * ClassCastException when invoke runs.
 */
package com.fendelor.commonui.composable

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.bottomSheet.RechargeBSKt
import com.fendelor.commonui.composable.dialogs.BaseDialogKt
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.composable.dialogs.appInactivity.AppInactivityVariant2Kt
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.onboarding.screen.OtpScreenKt
import com.fendelor.onboarding.viewModel.OtpViewModel
import com.fendelor.payment.navigation.PaymentNavigationsKt
import com.fendelor.payment.wallet.PopUpToStartNavigationOptions
import com.fendelor.payout.view.WithdrawMoneyScreenKt
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.PermissionDialogData
import com.fendelor.utilities.extension.ContextExtensionKt

// Several composable and side-effect callbacks share this class; [branch] selects which one runs.
class ComposeScreenLambda : Function2<Any?, Any?, Unit> {
    /**
     * Set once by the constructor. Values 0 to 4 pick named cases in invoke. Any other value can
     * only come from the explicit-branch constructor and falls through to the withdraw-money
     * screen.
     */
    val branch: Int
    /**
     * What each slot means depends entirely on branch, so a new branch must agree with invoke on
     * which slot holds which argument.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(
        modifier: Modifier,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        onClick: Function0<*>,
        changed: Int
    ) {
        // Branch 2 puts onClick in third and the three texts in fourth to sixth. invoke reads
        // fourth, fifth and sixth before third, which restores the AppInactivityVariant2 argument
        // order.
        branch = 2
        first = modifier
        second = title
        fourth = message
        fifth = positiveText
        sixth = negativeText
        third = onClick
    }

    constructor(
        navController: NavController,
        firstRouteArg: String?,
        secondRouteArg: String?,
        skuCode: String?,
        viewModel: ConnectoViewModel,
        context: Context
    ) {
        // Branch 4 is the payment side-effect handler. Navigation arguments and the view model are
        // kept here, while the Context and the effect arrive later as invoke's p1 and p2. The
        // Context stored in fourth is used only for sharing a bitmap.
        branch = 4
        first = navController
        second = firstRouteArg
        third = secondRouteArg
        fifth = skuCode
        sixth = viewModel
        fourth = context
    }

    constructor(
        dialogData: PermissionDialogData,
        onPermissionEvent: Function2<*, *, *>,
        onDismiss: Function0<*>,
        context: Context,
        launcher: ManagedActivityResultLauncher<*, *>,
        dialogState: MutableState<*>
    ) {
        branch = 0
        first = dialogData
        second = onPermissionEvent
        third = onDismiss
        fourth = context
        fifth = launcher
        sixth = dialogState
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: String?,
        fifth: String?,
        sixth: Any?,
        changed: Int,
        branch: Int
    ) {
        // The caller chooses branch, so the slot types must match what invoke casts for it. Branch
        // 3 expects Modifier?, OtpViewModel?, ConnectoViewModel?, two strings and
        // NavHostController?. Any value outside 0 to 4 expects WithdrawMoneyViewModel?,
        // NavHostController?, Double? and three strings.
        this.branch = branch
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    constructor(
        title: String?,
        subTitle: String?,
        amount: String?,
        buttonText: String?,
        onRechargeClick: Function0<*>,
        onDismiss: Function0<*>,
        changed: Int
    ) {
        // invoke reads first, second, fourth, fifth, third and sixth, which gives
        // RechargeBottomSheet its order: title, subTitle, amount, buttonText, onRechargeClick,
        // onDismiss.
        branch = 1
        first = title
        second = subTitle
        fourth = amount
        fifth = buttonText
        third = onRechargeClick
        sixth = onDismiss
    }

    /**
     * p1 and p2 are cast per branch. Every branch except 4 needs a Composer and an Int; branch 4
     * needs a Context and a BaseSideEffect.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (branch) {
            0 -> {
                val dialogData = first as PermissionDialogData
                val onPermissionEvent = second as Function2<*, *, *>
                val onDismiss = third as Function0<*>
                val context = fourth as Context
                val launcher = fifth as ManagedActivityResultLauncher<*, *>
                val dialogState = sixth as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body runs only when composer.q accepts the lowest bit of changed and whether
                // its low two bits differ from 2. For example, changed = 2 gives q(0, false). When
                // q returns false, only F() runs and no dialog is emitted.
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    val iconRes = dialogData.iconRes
                    val buttonColor = ComposeColor.textPrimary
                    val title = dialogData.title
                    val subTitle = dialogData.subTitle
                    // Both buttons share textPrimary and differ only in label and in the boolean
                    // third argument.
                    val denyButton = ButtonData(buttonColor, "Deny", false)
                    val allowButton = ButtonData(buttonColor, "Allow", true)
                    // The negative callback is rebuilt when M reports a change in any of its
                    // inputs, including the fixed RECORD_AUDIO string, or when y() returns
                    // Composer.Empty. Otherwise the value from y() is reused.
                    val negativeChanged = composer.M(onPermissionEvent) or
                        composer.M("android.permission.RECORD_AUDIO") or
                        composer.M(onDismiss)
                    var onNegativeClick = composer.y()
                    val empty = Composer.Empty
                    if (negativeChanged || onNegativeClick === empty) {
                        onNegativeClick = androidx.compose.foundation.gestures.e(onPermissionEvent, onDismiss, dialogState, 7)
                        composer.r(onNegativeClick)
                    }
                    // The positive callback has more inputs than the negative one: context and
                    // launcher are also checked, through A. A new context or launcher therefore
                    // yields a new AllowPermissionAction built from onDismiss, context, launcher,
                    // onPermissionEvent and dialogState.
                    val positiveChanged = composer.M(onDismiss) or composer.A(context) or
                        composer.M("android.permission.RECORD_AUDIO") or
                        composer.A(launcher) or composer.M(onPermissionEvent)
                    var onPositiveClick = composer.y()
                    if (positiveChanged || onPositiveClick === empty) {
                        onPositiveClick = AllowPermissionAction(onDismiss, context, launcher, onPermissionEvent, dialogState)
                        composer.r(onPositiveClick)
                    }
                    BaseDialogKt.BaseDialog(
                        iconRes, buttonColor, false, 0.0f, 0.0f,
                        title, 0L, subTitle, false, denyButton,
                        false, allowButton, false, 0.0f, 0.0f,
                        null, onNegativeClick as Function0<*>, onPositiveClick as Function0<*>,
                        composer, 0, 384, 58716
                    )
                } else {
                    composer.F()
                }
            }
            // p2 is ignored here; the flags passed on come from updateChangedFlags(1).
            1 -> RechargeBSKt.RechargeBottomSheet(
                first as String?, second as String?, fourth as String?, fifth as String?,
                third as Function0<*>, sixth as Function0<*>,
                p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1)
            )
            // p2 is ignored and updateChangedFlags(3073) is passed instead. The strings go out as
            // title, message, positiveText, negativeText, followed by onClick.
            2 -> AppInactivityVariant2Kt.AppInactivityVariant2(
                first as Modifier, second as String?, fourth as String?, fifth as String?, sixth as String?,
                third as Function0<*>,
                p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(3073)
            )
            // Every slot is cast to a nullable type, so a null slot reaches OtpScreen as null
            // instead of failing the cast.
            3 -> OtpScreenKt.OtpScreen(
                first as Modifier?, second as OtpViewModel?, third as ConnectoViewModel?,
                fourth as String?, fifth as String?, sixth as NavHostController?,
                p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1)
            )
            4 -> {
                val navController = first as NavController
                val firstRouteArg = second as String?
                val secondRouteArg = third as String?
                val skuCode = fifth as String?
                val viewModel = sixth as ConnectoViewModel
                // Two contexts are in play: shareContext from the constructor serves only
                // NavigateToShare, while the Context from p1 shows toasts.
                val shareContext = fourth as Context
                val context = p1 as Context
                val effect = p2 as BaseSideEffect
                // Every effect is logged by class name first. An effect matching none of the cases
                // below does nothing more.
                Log.d("PaymentMethodScreen", "HandleAddUpiSideEffect: " + effect.javaClass.name)
                when (effect) {
                    is PaymentSideEffect.ShowToastSideEffect -> {
                        ContextExtensionKt.showToast(context, effect.message)
                    }
                    is PaymentSideEffect.NavigateBack -> {
                        // When m() returns null, the code does not call w(). It navigates to
                        // HomeScreen(-1) instead, with PopUpToStartNavigationOptions built with 3.
                        if (navController.m() == null) {
                            navController.navigate(
                                HomeRoutes.UserHome.HomeScreen(-1),
                                PopUpToStartNavigationOptions(navController, 3)
                            )
                        } else {
                            navController.w()
                        }
                    }
                    is PaymentSideEffect.NavigateToUserHomeScreen -> {
                        Log.d("PaymentMethodScreen", "HandleAddUpiSideEffect: NavigateToUserHomeScreen")
                        // An existing HomeScreen entry is reused by popping back to it while
                        // keeping it. A new HomeScreen(-1), with options built with 4, is pushed
                        // only when m() is null or popBackStack returns false.
                        if (navController.m() != null) {
                            if (navController.popBackStack<HomeRoutes.UserHome.HomeScreen>(inclusive = false)) {
                                return
                            }
                        }
                        navController.navigate(
                            HomeRoutes.UserHome.HomeScreen(-1),
                            PopUpToStartNavigationOptions(navController, 4)
                        )
                    }
                    is PaymentSideEffect.NavigateToAddUpiScreen -> {
                        // The route mixes effect data (skuCode, costs, coupon) with the two route
                        // arguments stored at construction. The skuCode held in fifth is not used
                        // here.
                        navController.navigate(
                            PaymentRoutes.User.AddUpi(
                                effect.skuCode, firstRouteArg, secondRouteArg, effect.packActualCost,
                                effect.packDiscountedCost, effect.packCheckoutCost, effect.talkTimeCredited,
                                effect.saleEnabled, effect.packSaleEnable, effect.bestCouponId
                            )
                        )
                    }
                    is PaymentSideEffect.ShowPaymentStatus -> {
                        Log.d(
                            "PaymentMethodScreen",
                            "HandleAddUpiSideEffect: ShowPaymentStatus " + effect.paymentStatus + " " + effect.callState
                        )
                        val paymentStatus = effect.paymentStatus
                        val amount = effect.amount
                        // A missing amount appears as an empty string only in the debug log. The
                        // navigation call below still receives the nullable amount.
                        val creditedAmount = amount ?: ""
                        val orderId = effect.orderId
                        Log.d(
                            "PAY_FLOW_DBG",
                            androidx.media3.common.util.b.r(
                                "navigate ShowPaymentStatus status=", " credited=",
                                paymentStatus, creditedAmount, " sku="
                            ).append(skuCode).append(" orderId=").append(orderId).toString()
                        )
                        val currentStatus = effect.paymentStatus
                        val currentAmount = effect.amount
                        val currentOrderId = effect.orderId
                        val optionType = effect.optionType
                        val cardType = effect.cardType
                        val cardBrand = effect.cardBrand
                        // Uses the skuCode stored at construction rather than one from the effect.
                        // The seventh argument is null and the trailing 192 is passed as given.
                        PaymentNavigationsKt.navigateToPaymentStatus(
                            navController, secondRouteArg, firstRouteArg, currentStatus, currentAmount, skuCode,
                            null, currentOrderId, optionType, cardType, effect.cardBank, cardBrand,
                            effect.upiAppName, effect.upiIdExtension, 192
                        )
                    }
                    is PaymentSideEffect.ShowUserAbortedPayment -> {
                        Log.d(
                            "PaymentMethodScreen",
                            "HandleAddUpiSideEffect: ShowUserAbortedPayment " + effect.callState
                        )
                        val paymentStatus = effect.paymentStatus
                        val orderId = effect.orderId
                        Log.d(
                            "PAY_FLOW_DBG",
                            androidx.media3.common.util.b.r(
                                "navigate UserAborted status=", " sku=",
                                paymentStatus, skuCode, " orderId="
                            ).append(orderId).toString()
                        )
                        val currentStatus = effect.paymentStatus
                        val currentOrderId = effect.orderId
                        val optionType = effect.optionType
                        val cardType = effect.cardType
                        val cardBrand = effect.cardBrand
                        // Same call as for ShowPaymentStatus, but with a null amount and 128 as
                        // the final argument.
                        PaymentNavigationsKt.navigateToPaymentStatus(
                            navController, secondRouteArg, firstRouteArg, currentStatus, null, skuCode,
                            null, currentOrderId, optionType, cardType, effect.cardBank, cardBrand,
                            effect.upiAppName, effect.upiIdExtension, 128
                        )
                    }
                    is PaymentSideEffect.InitJuspaySdk -> {
                        Log.d("PaymentMethodScreen", "HandleAddUpiSideEffect: InitJuspaySdk")
                        // Only starts the SDK through the view model; no navigation happens.
                        viewModel.initJuspaySdk()
                    }
                    is PaymentSideEffect.NavigateToAddNewCardScreen -> {
                        Log.d("PaymentMethodScreen", "HandlePaymentMethodScreenSideEffect: NavigateToAddNewCardScreen")
                        navController.navigate(
                            PaymentRoutes.User.AddNewCard(
                                effect.skuCode, firstRouteArg, secondRouteArg, effect.packActualCost,
                                effect.packDiscountedCost, effect.packCheckoutCost, effect.talkTimeCredited,
                                effect.saleEnabled, effect.packSaleEnable, effect.bestCouponId
                            )
                        )
                    }
                    is PaymentSideEffect.NavigateToAvailableCouponScreen -> {
                        // Of the two route arguments, only firstRouteArg is forwarded. The coupon
                        // screen also receives navigateBackTo from the effect.
                        navController.navigate(
                            PaymentRoutes.User.AvailableCoupon(
                                effect.pageSource, effect.skuCode, effect.couponId,
                                effect.rechargePackString, firstRouteArg, effect.packActualCost,
                                effect.packDiscountedCost, effect.packCheckoutCost,
                                effect.navigateBackTo
                            )
                        )
                    }
                    is PaymentSideEffect.NavigateToShare -> {
                        // Uses the Context captured at construction, not the one from p1.
                        ContextExtensionKt.shareBitmap(shareContext, effect.bitmap)
                    }
                }
            }
            else -> WithdrawMoneyScreenKt.WithdrawMoneyScreen(
                first as WithdrawMoneyViewModel?, second as NavHostController?, third as Double?,
                fourth as String?, fifth as String?, sixth as String?,
                p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1)
            )
        }
    }
}
