/*
 * Renders one of three composable bodies chosen by caseIndex, and payload, onDismiss and extra are
 * read as different types in each case. Of the invoke arguments, p2 is the Composer and p3 the
 * changed flags, while p1 is never read. Cases 0 and 1 store an effect object built from payload,
 * pass it to EffectsKt.e with Unit, then show SecureCardContent or SecureCardConfirmContent with
 * onDismiss and extra as its two callbacks. Any other caseIndex shows FreeCashCard with a stored
 * handler that pairs the free-cash callback with the eligibility data.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.state.UserPaymentPacksState
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * The field names fit cases 0 and 1; in the last case onDismiss holds a
 * (FreeCashEligibilityResponse) -> Unit callback and extra holds the UserPaymentPacksState.
 */
class BottomSheetLambda(val payload: Any?, val onDismiss: Function<*>, val extra: Any?, val caseIndex: Int) : Function3<Any?, Any?, Any?, Any?> {
   override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
      val emptyValue = Composer.Empty
      when (caseIndex) {
         0 -> {
            val onVerify = payload as () -> Unit
            val onCancel = onDismiss as () -> Unit
            val onRetry = extra as () -> Unit
            val composer = p2 as Composer
            val changed = p3 as Int
            // Only bits 0 and 4 of changed are tested: changed = 16 masks to 0x10 and gives a
            // false second argument, while 17 or 0 give a true one.
            if (composer.q(changed and 1, (changed and 0x11) != 16)) {
               val invalid = composer.M(onVerify)
               var effect = composer.y()
               // A new effect object is built only when invalid is true or the stored slot holds
               // Composer.Empty; otherwise the stored object is reused.
               if (invalid || effect === emptyValue) {
                  effect = `AddNewCardScreenKt$SecureDecisionBottomSheet$1$1$1`(onVerify, null)
                  composer.r(effect)
               }
               EffectsKt.e(composer, Unit, effect as Function2<*, *, *>)
               AddNewCardScreenKt.SecureCardContent(onCancel, onRetry, composer, 0)
            } else {
               composer.F()
            }
         }

         1 -> {
            val onConfirm = payload as () -> Unit
            val onCancel = onDismiss as () -> Unit
            val onRetry = extra as () -> Unit
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.q(changed and 1, (changed and 0x11) != 16)) {
               val invalid = composer.M(onConfirm)
               var effect = composer.y()
               if (invalid || effect === emptyValue) {
                  effect = `AddNewCardScreenKt$SecureInfoBottomSheet$1$1$1`(onConfirm, null)
                  composer.r(effect)
               }
               EffectsKt.e(composer, Unit, effect as Function2<*, *, *>)
               AddNewCardScreenKt.SecureCardConfirmContent(onCancel, onRetry, composer, 0)
            } else {
               composer.F()
            }
         }

         else -> {
            val eligibilityData = payload as FreeCashEligibilityResponse
            val onFreeCashSelected = onDismiss as (FreeCashEligibilityResponse) -> Unit
            val paymentState = extra as UserPaymentPacksState
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.q(changed and 1, (changed and 0x11) != 16)) {
               // Kotlin's or does not short-circuit, so both the callback check and the
               // eligibility check run even when the first is already true.
               val invalid = composer.M(onFreeCashSelected) or composer.A(eligibilityData)
               var onFreeCashSelectedHandler = composer.y()
               if (invalid || onFreeCashSelectedHandler === emptyValue) {
                  onFreeCashSelectedHandler = FreeCashCallbackLambda(onFreeCashSelected, eligibilityData, 0)
                  composer.r(onFreeCashSelectedHandler)
               }
               PaymentPacksScreenKt.FreeCashCard(
                  eligibilityData,
                  onFreeCashSelectedHandler as () -> Unit,
                  paymentState.getCurrencySymbol(),
                  composer,
                  0
               )
            } else {
               composer.F()
            }
         }
      }
   }
}
