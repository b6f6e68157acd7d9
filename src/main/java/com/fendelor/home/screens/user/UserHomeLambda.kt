/*
 * Dispatches one two-argument function to four unrelated home-screen bodies chosen by kind, with
 * first, second and third cast to whatever that body needs, so a wrong pairing of kind and
 * arguments fails with ClassCastException. Kinds 0 and 1 and the fallback branch treat p1 as the
 * Composer and p2 as the changed-flags Int, and emit the inactivity dialog, a tab icon with an
 * optional badge, or the bottom tab bar. Kind 2 ignores p1 and treats p2 as a side effect, turning
 * it into navigation, a view model call, a share or a toast. Every branch returns Unit.
 */
package com.fendelor.home.screens.user

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.dialogs.appInactivity.AppInactivityVariant1
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.Text_Medium_13
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.home.HistoryTabDataLocal
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.state.ConnectoState
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.navigation.navigateToPaymentStatus
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.shareImage
import com.fendelor.utilities.extension.showToast

/**
 * Shared body for several home screen lambdas; [kind] selects which one runs.
 */
class UserHomeLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Function2 <Any , Any , Any > {
    override fun invoke(
        p1: Any,
        p2: Any
    ) :Any  {
        // Any kind other than 0, 1 or 2, not only 3, lands in the last branch, so a new kind must
        // be placed before else.
        return when (kind) {
            0 ->{
                // Kind 0: first is the host, second the user home view model, third its state; all
                // three feed both dialog actions and the app-open effect.
                val host = first as HostDataLocal
                val viewModel = second as UserHomeViewModel
                val homeState = third as UserHomeBaseViewModel.State
                val composer = p1 as Composer
                val changed = p2 as Int
                // Content is emitted only when this check on the bits of changed passes; otherwise
                // skipToGroupEnd in the else keeps what the previous pass produced.
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // Each remembered slot is rebuilt only when one of the three checks on
                    // viewModel, host and homeState reports true or the slot still holds
                    // Composer.Empty; otherwise the stored object is reused, so the dialog keeps
                    // the same action instance across recompositions.
                    val firstActionInvalid = composer.A(viewModel) or composer.M(host) or composer.A(homeState)
                    var firstAction = composer.rememberedValue()
                    if (firstActionInvalid || firstAction === Composer.Empty) {
                        firstAction = InactivityDialogAction(viewModel, host, homeState, 1)
                        composer.updateRememberedValue(firstAction)
                    }
                    // Built like the first action but with kind 2, in the next remembered slot;
                    // remembered values are matched by position, so the order of these steps must
                    // stay fixed between passes.
                    val secondActionInvalid = composer.A(viewModel) or composer.M(host) or composer.A(homeState)
                    var secondAction = composer.rememberedValue()
                    if (secondActionInvalid || secondAction === Composer.Empty) {
                        secondAction = InactivityDialogAction(viewModel, host, homeState, 2)
                        composer.updateRememberedValue(secondAction)
                    }
                    // The stored objects are cast back to () -> Unit and handed to the dialog with
                    // the kind 1 action first and the kind 2 action second.
                    AppInactivityVariant1(host, firstAction as () -> Unit, secondAction as () -> Unit, composer, 0)
                    val effectInvalid = composer.A(viewModel) or composer.M(host) or composer.A(homeState)
                    var appOpenEffect = composer.rememberedValue()
                    if (effectInvalid || appOpenEffect === Composer.Empty) {
                        // The app-open effect object takes the same three inputs plus a null final
                        // argument and lives in a third slot under the same rebuild rule.
                        appOpenEffect = `UserHomeScreenKt$HandleShowOnlineOnAppOpen$5$2$3$1`(viewModel, host, homeState, null)
                        composer.updateRememberedValue(appOpenEffect)
                    }
                    EffectsKt.e(composer, Unit, appOpenEffect as Function2<*, *, *>)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 ->{
                // Kind 1: first is the tab, second the history data that feeds the badge, third
                // the selection flag that picks the icon.
                val tab = first as UserTab
                val historyData = second as HistoryTabDataLocal
                val selectionState = third as MutableState<Boolean>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // This 24.dp value is reused both for the box modifier, together with 34.dp,
                    // and for the icon inside it.
                    val iconSize = 24.dp
                    val boxModifier = SizeKt.i(SizeKt.v(Modifier, 34.dp), iconSize)
                    // Layout node of the centered box holding the tab icon and the optional badge
                    val measurePolicy = BoxKt.d(Alignment.Center, false)
                    val compositeKeyHash = composer.currentCompositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = ComposedModifierKt.d(composer, boxModifier)
                    val factory = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.b()
                    }
                    // A new layout node is created only while inserting; on later passes useNode
                    // reuses the existing one, and the setters below apply to whichever node is
                    // current.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.a(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.a(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written on insertion and afterwards only when the stored
                    // value differs, so it is not re-applied on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.a(composer, materializedModifier, ComposeUiNode.SetModifier)

                    // Reading selectionState.value here ties this body to that state, so a
                    // selection change redraws the icon; true picks selectedIcon, false
                    // unselectedIcon.
                    val icon = if (selectionState.value) tab.selectedIcon else tab.unselectedIcon
                    ImageComposable(SizeKt.q(Modifier, iconSize), icon, null, null, composer, 6, 12)

                    // The badge needs both conditions: any other tab with greenDotEnable set, or
                    // the History tab with it null, shows only the icon.
                    if (tab is UserTab.History && historyData.greenDotEnable != null) {
                        // Each branch opens a replace group with its own key, and both are closed
                        // by the shared endReplaceGroup below, so badge and no-badge content keep
                        // separate slots when the condition flips.
                        composer.startReplaceGroup(867012405)
                        val dotSize = 12.dp
                        val dotModifier = SizeKt.k(SizeKt.x(Modifier, dotSize, 0.dp, 2), dotSize, 0.dp, 2)
                        val alignedModifier = with(BoxScopeInstance) { dotModifier.align(Alignment.TopEnd) }
                        val badgeShape = ConnectoShapes.badgeShape
                        // Background and border share badgeShape and padding comes after them, so
                        // the 3.dp by 2.dp space sits inside the 1.5.dp border around the text.
                        val badgeModifier = alignedModifier
                            .background(ComposeColor.greenDotBackground, badgeShape)
                            .border(1.5.dp, ComposeColor.greenDotBorder, badgeShape)
                            .padding(
                                horizontal = 3.dp,
                                vertical = 2.dp
                            )
                        TextKt.b(
                            historyData.greenDotEnable ?: "",
                            badgeModifier,
                            ComposeColor.greenDotText,
                            0L, null, 0L, null,
                            TextAlign.Center,
                            0L, 0, false, 0, 0,
                            Text_Medium_13,
                            composer, 0, 0, 130040
                        )
                    } else {
                        composer.startReplaceGroup(840902934)
                    }
                    composer.endReplaceGroup()
                    // Closes the box node opened by startReusableNode once the icon and the
                    // optional badge are inside it.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 ->{
                // Kind 2 is not composable: first is the nav controller, second the shared view
                // model, third an Android Context, and p2 the side effect to handle.
                val navController = first as NavHostController
                val connectoViewModel = second as ConnectoViewModel
                val context = third as Context
                val effect = p2 as BaseSideEffect
                Log.d("HomeBaseScreen", "HandleBaseSideEffects: event $effect")
                when (effect) {

                    is BaseSideEffect.NavigateToAbandonedPack -> navController.navigate(HomeRoutes.UserHome.AbandonedPackScreen(effect.packJson, effect.source))
                    is BaseSideEffect.NavigateBack -> navController.popBackStack()
                    is BaseSideEffect.ShowWelcomePack -> {
                        Log.d("HomeBaseScreen","HandleBaseSideEffects: navigating to show welcome pack")
                        navController.navigate(HomeRoutes.UserHome.WelcomePackScreen)
                    }
                    is BaseSideEffect.NavigateToFullScreenWelcome -> {
                        navController.navigate(
                            HomeRoutes.UserHome.FullScreenWelcomePack(
                                recharge = effect.recharge, fullScreenWelcomePackImage = effect.fullScreenWelcomePackImage, analyticalSource = effect.analyticalSource
                            )
                        )
                    }

                    is BaseSideEffect.NavigateToAddUpiScreen -> {
                        Log.d("HomeBaseScreen", "HandleBaseSideEffects: Navigate To Add UPI")
                        // The add-UPI route fixes paymentPage to HomeScreen and passes
                        // talkTimeCredited as creditedTatkTime; SKU, source and the three pack
                        // costs come from the effect.
                        navController.navigate(
                            PaymentRoutes.User.AddUpi(
                                skuCode = effect.skuCode,
                                source = effect.source,
                                paymentPage = "HomeScreen",
                                packActualCost = effect.packActualCost,
                                packDiscountedCost = effect.packDiscountedCost,
                                packCheckoutCost = effect.packCheckoutCost,
                                creditedTatkTime = effect.talkTimeCredited
                            )
                        )
                    }

                    is BaseSideEffect.ShowNoBalanceBs -> {
                        Log.d("HomeBaseScreen","HandleBaseSideEffects: Show No balance bs, creator ${effect.creatorName}")
                        // No navigation happens here; the view model receives the creator data,
                        // with a null message passed on as an empty string.
                        connectoViewModel.onNotEnoughBalance(
                            creatorId = effect.creatorId,
                            creatorName = effect.creatorName,
                            userType = effect.userType,
                            message = effect.message ?: "",
                            pageSource = effect.pageSource
                        )

                    }

                    is BaseSideEffect.NavigateToConnectingScreen -> navController.navigate(
                        CallRoutes.UserRoute.UserCallWaitingRoute(
                            creatorAvatar = effect.creatorAvatar,
                            creatorName = effect.creatorName,
                            creatorRate = effect.creatorRate,
                            creatorId = effect.creatorId,
                            walletBalance = effect.walletBalance,
                            creatorStatus = effect.creatorStatus,
                            pageSource = effect.pageSource
                        )
                    )

                    is PaymentSideEffect.ShowPaymentStatus -> {
                        Log.d("HomeBaseScreen","HandleAddUpiSideEffect: ShowPaymentStatus ${effect.paymentStatus}")
                        // The payment-status screen gets a fixed user_chat_feed first argument and
                        // a null oldSkuCode; every other argument is taken from the effect.
                        navController.navigateToPaymentStatus(
                            "user_chat_feed",
                            source = effect.source,
                            paymentStatus = effect.paymentStatus,amount =  effect.amount,skuCode =  effect.skuCode, oldSkuCode = null,orderId =  effect.orderId , optionType = effect.optionType,
                            cardType = effect.cardType, cardBank = effect.cardBank, cardBrand = effect.cardBrand,
                            upiAppName = effect.upiAppName, upiIdExtension = effect.upiIdExtension
                        )
                    }
                    is PaymentSideEffect.NavigateToShare -> context.shareImage(effect.bitmap)


                    is BaseSideEffect.ShowToast->context.showToast(effect.message)




                    else -> {}
                }
                // Effects not matched above fall into the empty else, so their only trace is the
                // log line written before the when.
                Unit
            }else ->{
                // Fallback branch: first is the tab list, second the shared view model, third the
                // app state that holds the history data and the selected index.
                val tabs = first as List<*>
                val connectoViewModel = second as ConnectoViewModel
                val state = third as MutableState<ConnectoState>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // Both values are read from state.value inside this body, so a change to
                    // either recomposes the bar with the new selection or badge data.
                    val historyData = state.value.historyData
                    val currentSelectedTabIndex = state.value.currentSelectedTabIndex
                    val selectionInvalid = composer.A(connectoViewModel)
                    var onTabSelected = composer.rememberedValue()
                    // The callback is rebuilt only when the check on connectoViewModel reports
                    // true or the slot is empty, and it forwards the tapped index to
                    // onBottomTabBarItemSelected.
                    if (selectionInvalid || onTabSelected === Composer.Empty) {
                        onTabSelected = { index: Int -> connectoViewModel.onBottomTabBarItemSelected(index) }
                        composer.updateRememberedValue(onTabSelected)
                    }
                    BottomTabBar(currentSelectedTabIndex, tabs, historyData, null, onTabSelected as (Int) -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }


        }
    }


}
