/*
 * Draws the app-currency row or forwards to the banner, chosen by caseIndex, and invoke takes the
 * Composer as p1 and the changed flags as p2. In case 0 the row node is emitted by hand: a measure
 * policy with 8 spacing is built, a node is created or reused, and its measure policy, local map,
 * composite key hash and modifier are set. Its children follow: an icon, the "App Currency" label
 * and CurrencySetupContent fed with the selected code, the code list and onCurrencySelected.
 * composer.s() after the children closes the row. Case 1 calls BannerSection with the same state
 * and callback.
 */
package com.fendelor.payment.wallet

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import com.fendelor.commonui.composable.CustomCurrencySwitchKt
import com.fendelor.commonui.composable.ImageComposableKt
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.data.state.UserPaymentPacksState
import kotlin.jvm.functions.Function2

/**
 * The constructor is private, so caseIndex can only be 0 or 1, and the else branch runs only for
 * case 1.
 */
class CurrencySwitchRowLambda private constructor(val caseIndex: Int, val paymentState: UserPaymentPacksState, val onCurrencySelected: (String) -> Unit) : Function2<Any?, Any?, Any?> {
   constructor(paymentState: UserPaymentPacksState, onCurrencySelected: (String) -> Unit) : this(0, paymentState, onCurrencySelected)
   /**
    * The Int argument only selects case 1; its value is never stored or read.
    */
   constructor(paymentState: UserPaymentPacksState, onCurrencySelected: (String) -> Unit, unused: Int) : this(1, paymentState, onCurrencySelected)

   override fun invoke(p1: Any?, p2: Any?) {
      when (caseIndex) {
         0 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            // Only the low two bits are tested: changed = 2 gives a false second argument, while
            // 0, 1 or 3 give a true one.
            if (composer.q(changed and 1, (changed and 3) != 2)) {
               val rowModifier = SizeKt.g(Modifier, 1.0f)
               // spacing and innerPadding are each used twice: once for this row's arrangement or
               // the switch background padding, and again as arguments to CurrencySetupContent, so
               // changing one value moves both places.
               val spacing = 8f
               val measurePolicy = RowKt.a(Arrangement.h(spacing), Alignment.Companion.k, composer, 54)
               val compositeKeyHash = composer.l().hashCode()
               val localMap = composer.o()
               val materializedModifier = ComposedModifierKt.d(composer, rowModifier)
               val createNode = ComposeUiNode.Companion.b
               if (composer.j() == null) {
                  ComposablesKt.b()
               }
               composer.D()
               if (composer.f()) {
                  composer.E(createNode)
               } else {
                  composer.p()
               }
               Updater.a(composer, measurePolicy, ComposeUiNode.Companion.f)
               Updater.a(composer, localMap, ComposeUiNode.Companion.e)
               val setCompositeKeyHash = ComposeUiNode.Companion.g
               // The key hash is written when composer.f() is true or the value from composer.y()
               // differs from it; otherwise the write is skipped.
               if (composer.f() || composer.y() != compositeKeyHash) {
                  android.support.v4.media.a.A(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
               }
               Updater.a(composer, materializedModifier, ComposeUiNode.Companion.d)
               ImageComposableKt.ImageComposable(SizeKt.q(Modifier, 24f), 2131230931, null, null, composer, 6, 12)
               val labelStyle = MaterialTheme.b(composer).i
               TextKt.b(
                  "App Currency", RowScopeInstance.b(Modifier, 1.0f, true), ComposeColor.LabelText, 0L, null, 0L, null, null, 0L,
                  0, false, 0, 0, labelStyle, composer, 6, 0, 131064
               )
               // Both values are read from paymentState each time this branch runs, so the switch
               // follows the state object given at construction.
               val selectedCurrencyCode = paymentState.getSelectedCurrencyCode()
               val currencyCodeList = paymentState.getCurrencyCodeList()
               val switchStyle = MaterialTheme.b(composer).i
               val innerPadding = 4f
               CustomCurrencySwitchKt.CurrencySetupContent(
                  PaddingKt.f(
                     BackgroundKt.b(ClipKt.a(Modifier, ConnectoShapes.SquareShape), ComposeColor.Tertiary, RectangleShapeKt.a),
                     innerPadding
                  ),
                  selectedCurrencyCode,
                  currencyCodeList,
                  switchStyle,
                  spacing,
                  innerPadding,
                  onCurrencySelected,
                  composer,
                  221184
               )
               composer.s()
            } else {
               composer.F()
            }
         }

         else -> {
            val composer = p1 as Composer
            // The flags come from the constant 1, not from p2, which this branch does not read.
            val updatedChanged = RecomposeScopeImplKt.updateChangedFlags(1)
            PaymentPacksScreenKt.BannerSection(paymentState, onCurrencySelected, composer, updatedChanged)
         }
      }
   }
}
