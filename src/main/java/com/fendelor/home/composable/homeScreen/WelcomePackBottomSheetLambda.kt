/*
 * Renders the welcome-pack recharge bottom sheet from a payment state, a UI state, an offer DTO
 * and optional texts, and binds its callbacks to a WelcomePackHandler and a NavHostController. A
 * back handler is installed first. Each callback is then cached and rebuilt only when the inputs
 * checked for it change, and the sheet receives the gathered values together with the position.
 * When the q test on the change bits fails, only F is called.
 */
package com.fendelor.home.composable.homeScreen

import androidx.activity.compose.BackHandlerKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.bottomSheet.RechargeBSKt
import com.fendelor.data.WelcomePackDto
import com.fendelor.home.viewmodel.user.WelcomePackTexts
import com.fendelor.payment.utils.WelcomePackHandler
import com.fendelor.payment.utils.WelcomePackUiState
import com.fendelor.payment.utils.WelcomePackUseCase
import kotlin.reflect.KFunction

/**
 * When texts is null, the title, subtitle and footer are all passed as null.
 */
class WelcomePackBottomSheetLambda(
    val handler: WelcomePackHandler,
    val paymentState: WelcomePackUseCase.WelcomePackPaymentState,
    val uiState: WelcomePackUiState,
    val dto: WelcomePackDto,
    val texts: WelcomePackTexts?,
    val position: Int,
    val navController: NavHostController
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if (composer.q(changed and 1, (changed and 0x11) != 16)) {
            val handler = this.handler
            val handlerChanged = composer.A(handler)
            var onBack = composer.y()
            val empty = Composer.Companion.a
            if (handlerChanged || onBack === empty) {
                // The back callback is a WelcomePackHandlerAction with selector 1 and is rebuilt
                // only when A reports a new handler.
                onBack = WelcomePackHandlerAction(handler, 1)
                composer.r(onBack)
            }
            BackHandlerKt.a(false, onBack as () -> Unit, composer, 0, 1)
            val paymentState = this.paymentState
            val upiApps = paymentState.upiApps()
            val selectedUpiIndex = paymentState.selectedUpiIndex
            val creatorName = uiState.creator.creatorName
            val dto = this.dto
            // The payment option is shown unless dto.dontShowPaymentOption is true.
            val showPaymentOption = !dto.dontShowPaymentOption
            val upiId = paymentState.upiId
            // Each of the three handler method references has its own cache check against the
            // handler. The references are stored as KFunction and later cast to (Int) -> Unit or
            // () -> Unit, which holds only if onUpiAppSelected takes one Int and the other two
            // take no arguments.
            val upiChanged = composer.A(handler)
            var upiSelectedReference = composer.y()
            if (upiChanged || upiSelectedReference === empty) {
                val reference = handler::onUpiAppSelected
                composer.r(reference)
                upiSelectedReference = reference
            }
            val onUpiAppSelected = upiSelectedReference as KFunction<*>
            val addUpiChanged = composer.A(handler)
            var addUpiReference = composer.y()
            if (addUpiChanged || addUpiReference === empty) {
                val reference = handler::onAddUpiClicked
                composer.r(reference)
                addUpiReference = reference
            }
            val onAddUpiClicked = addUpiReference as KFunction<*>
            val isLoading = paymentState.isLoading
            val texts = this.texts
            val title = texts?.title
            val subtitle = texts?.subtitle
            val footer = texts?.footer
            val isQrAvailable = paymentState.isQrAvailable
            val qrChanged = composer.A(handler)
            var qrPayReference = composer.y()
            if (qrChanged || qrPayReference === empty) {
                val reference = handler::onQRPayClick
                composer.r(reference)
                qrPayReference = reference
            }
            val onQRPayClick = qrPayReference as KFunction<*>
            val isQrLoading = paymentState.isQrLoading
            val upiSelectedCallback = onUpiAppSelected as (Int) -> Unit
            val addUpiCallback = onAddUpiClicked as () -> Unit
            // The pay callback checks dto, handler, navController and paymentState.
            // Non-short-circuit or evaluates every check on each run, and any one change rebuilds
            // WelcomePackPaymentAction.
            val paymentInputsChanged = composer.M(dto) or composer.A(handler)
            val navController = this.navController
            val paymentChanged = paymentInputsChanged or composer.A(navController) or composer.A(paymentState)
            var onPay = composer.y()
            if (paymentChanged || onPay === empty) {
                onPay = WelcomePackPaymentAction(dto, handler, navController, paymentState)
                composer.r(onPay)
            }
            val payCallback = onPay as () -> Unit
            // The navigation callback checks only handler, navController and dto. A new
            // paymentState alone therefore keeps the previous WelcomePackNavigationAction,
            // selector 0.
            val navigationChanged = composer.A(handler) or composer.A(navController) or composer.M(dto)
            var onNavigate = composer.y()
            if (navigationChanged || onNavigate === empty) {
                onNavigate = WelcomePackNavigationAction(handler, navController, dto, 0)
                composer.r(onNavigate)
            }
            val navigateCallback = onNavigate as () -> Unit
            val qrPayCallback = onQRPayClick as () -> Unit
            // The plain values read from paymentState, uiState and texts are passed fresh on every
            // run. The callbacks keep their cached identity until their checked inputs change, and
            // position is passed unchanged from the constructor.
            RechargeBSKt.WelcomePackRechargeBottomSheet(
                    upiApps,
                    selectedUpiIndex,
                    dto,
                    creatorName,
                    position,
                    showPaymentOption,
                    upiSelectedCallback,
                    addUpiCallback,
                    payCallback,
                    upiId,
                    navigateCallback,
                    isLoading,
                    title,
                    subtitle,
                    footer,
                    isQrAvailable,
                    isQrLoading,
                    qrPayCallback,
                    composer,
                    0,
                    0,
                    0
            )
        } else {
            composer.F()
        }
    }
}
