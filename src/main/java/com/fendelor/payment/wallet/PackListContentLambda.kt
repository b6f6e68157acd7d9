/*
 * Supplies three composable bodies for the payment packs screen, selected by caseIndex. extra is
 * read as a currency callback in cases 0 and 1 and as a nullable RechargePack otherwise. Case 0
 * places a CurrencySwitchRowLambda made with the two-argument constructor, so it runs that class's
 * row layout, inside a padded row. Case 1 shows BannerSection with a stored
 * PaymentPacksCallbackLambda wrapping the callback and paymentState. The last case renders the
 * cashback offer line for one pack.
 */
package com.fendelor.payment.wallet

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import com.fendelor.commonui.composable.TilesKt
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.ConnectoTypographyKt
import com.fendelor.data.RechargePack
import com.fendelor.data.state.UserPaymentPacksState
import kotlin.jvm.functions.Function3

class PackListContentLambda(val paymentState: UserPaymentPacksState, val extra: Any?, val caseIndex: Int) : Function3<Any?, Any?, Any?, Any?> {
   override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
      when (caseIndex) {
         0 -> {
            val onCurrencySelected = extra as (String) -> Unit
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.q(changed and 1, (changed and 0x11) != 16)) {
               // A new CurrencySwitchRowLambda is constructed each time this branch runs and is
               // handed through ComposableLambdaKt.b as the row's content.
               TilesKt.PaddedContentRow(
                  null, 16f, 12f,
                  ComposableLambdaKt.b(-2126997127, CurrencySwitchRowLambda(paymentState, onCurrencySelected), composer),
                  composer, 3504, 1
               )
            } else {
               composer.F()
            }
         }

         1 -> {
            val onCurrencySelected = extra as (String) -> Unit
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.q(changed and 1, (changed and 0x11) != 16)) {
               // Because or does not short-circuit, both checks run each time this branch is
               // taken.
               val invalid = composer.M(onCurrencySelected) or composer.A(paymentState)
               var handler = composer.y()
               // Re-create the callback only when its inputs changed
               if (invalid || handler === Composer.Empty) {
                  handler = PaymentPacksCallbackLambda(4, onCurrencySelected, paymentState)
                  composer.r(handler)
               }
               PaymentPacksScreenKt.BannerSection(paymentState, handler as (String) -> Unit, composer, 0)
            } else {
               composer.F()
            }
         }

         else -> {
            // A null pack is allowed: the discount and sale values then become null, the text uses
            // DefaultText and no shadow is added.
            val pack = extra as RechargePack?
            val composer = p2 as Composer
            val currencySymbol = paymentState.getCurrencySymbol()
            val offerText = androidx.media3.common.util.b.m(
               "Get ", currencySymbol,
               pack?.getOfferDiscountAmount(), " Extra cashback on this pack"
            )
            val style = ConnectoTypographyKt.getCaptionStyle()
            // The colour uses a null test but the shadow below uses isNullOrEmpty, so a sale
            // percentage of "" gives OfferHighlight text without the shadow.
            val textColor = if (pack?.getSaleOfferPercentage() != null) ComposeColor.OfferHighlight else ComposeColor.DefaultText
            val saleOfferPercentage = pack?.getSaleOfferPercentage()
            var modifier: Modifier = Modifier
            // Packs on sale get a highlighted shadow behind the offer text
            if (!saleOfferPercentage.isNullOrEmpty()) {
               val shadow = Shadow(8f, 60f, Color.c(ComposeColor.ShadowColor, 0.24f))
               modifier = ShadowKt.a(modifier, ConnectoShapes.ShadowShape, shadow)
            }
            TextKt.b(offerText, modifier, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131064)
         }
      }
   }
}
