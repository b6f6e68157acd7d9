/*
 * Holds three unrelated composable bodies behind one Function2<Composer, Int, Unit>, chosen by
 * caseIndex: a card confirming an applied coupon, a call to AddNewCardField and a call to
 * AvailableCouponScreen. The captured values first and second are typed Any? and are cast on each
 * call to what the chosen case expects, so a mismatched pair throws ClassCastException at invoke
 * time. The secondary constructor builds the coupon card case from a view model and its state.
 */
package com.fendelor.payment.wallet

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.node.ComposeUiNode
import com.fendelor.commonui.composable.ActionButton
import com.fendelor.commonui.composable.ResourceImage
import com.fendelor.commonui.composable.VerticalSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel
import kotlinx.coroutines.CoroutineScope

// The third constructor parameter is not used
class PaymentLambda(first: Any?, second: Any?, ignored: Int, caseIndex: Int) : Function2<Composer, Int, Unit> {

    /**
     * 0 and 1 select their own branches; any other value falls to the AvailableCouponScreen
     * branch.
     */
    val caseIndex: Int = caseIndex
    val first: Any? = first
    val second: Any? = second

    /**
     * Passes 0 as caseIndex, so objects built this way always draw the coupon card.
     */
    constructor(
        viewModel: UserPaymentMethodsViewModel,
        state: UserPaymentMethodsViewModel.UserPaymentMethodsState
    ) : this(viewModel, state, 0, 0)

    override fun invoke(composer: Composer, changed: Int) {
        when (caseIndex) {
            // Coupon applied card
            0 -> {
                val viewModel = first as UserPaymentMethodsViewModel
                val state = second as UserPaymentMethodsViewModel.UserPaymentMethodsState
                // The card is built only when composer.q returns true; otherwise composer.F is
                // called.
                if (composer.q(changed and 0x1, (changed and 0x3) != 0x2)) {
                    val spacing = 8f
                    val verticalArrangement = Arrangement.h(spacing)
                    val companion = Modifier.Companion
                    val fillMaxWidth = SizeKt.g(companion, 1f)
                    val roundedCornerShape = ConnectoShapes.card
                    // The modifier is applied in order: full width, clip to the card shape, fill
                    // with the card background inside that shape, then 20 of padding inside it.
                    val padding = PaddingKt.f(
                        BackgroundKt.b(ClipKt.a(fillMaxWidth, roundedCornerShape), ComposeColor.cardBackground, roundedCornerShape),
                        20f
                    )
                    val columnMeasurePolicy = ColumnKt.a(verticalArrangement, Alignment.Companion.n, composer, 54)
                    val count = composer.l().hashCode()
                    val map = composer.o()
                    val element = ComposedModifierKt.d(composer, padding)
                    val factory = ComposeUiNode.Companion.b
                    // If composer.j() returns null, ComposablesKt.b() runs and a
                    // NullPointerException is thrown, so the node steps below run only with a
                    // non-null result.
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()

                    // composer.f() decides between calling E with the node factory and calling p.
                    if (composer.f()) {
                        composer.E(factory)
                    } else {
                        composer.p()
                    }

                    Updater.a(composer, columnMeasurePolicy, ComposeUiNode.Companion.f)
                    Updater.a(composer, map, ComposeUiNode.Companion.e)

                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    // Calls A only when composer.f() is true or composer.y() differs from the hash
                    // taken from composer.l().
                    if (composer.f() || composer.y() != count) {
                        android.support.v4.media.a_2.A(count, composer, count, setCompositeKeyHash)
                    }

                    Updater.a(composer, element, ComposeUiNode.Companion.d)
                    ResourceImage(SizeKt.q(companion, 40f), 2131232113, null, null, composer, 6, 12)
                    VerticalSpacer(4f, composer, 6)
                    TextKt.b(
                        "${state.appliedCouponData?.couponCode} Applied!", null, ComposeColor.successText, 0L, null,
                        0L, null, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).l, composer, 0, 0, 131066
                    )
                    // A null couponComponents or couponDiscountAmt gives an empty amount, so the
                    // line then reads " Extra saved".
                    TextKt.b(
                        "${state.newPaymentState.couponComponents?.couponDiscountAmt.orEmpty()} Extra saved", null,
                        ComposeColor.highlightText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        MaterialTheme.b(composer).e, composer, 0, 0, 131066
                    )
                    TextKt.b(
                        "using this coupon code.", null, ComposeColor.secondaryText, 0L, null, 0L, null, null, 0L, 0,
                        false, 0, 0, MaterialTheme.b(composer).k, composer, 6, 0, 131066
                    )
                    // Reuses the 8f gap from the column arrangement between the texts and the
                    // button.
                    VerticalSpacer(spacing, composer, 6)

                    val cornerRadius = 12f
                    val viewModelChanged = composer.A(viewModel)
                    var result = composer.y()
                    val empty = Composer.Companion.a
                    // PaymentMethodsActions(viewModel, 0) is rebuilt only when
                    // composer.A(viewModel) is true or composer.y() returns Composer.Companion.a;
                    // otherwise the earlier object is reused as the button action.
                    if (viewModelChanged || result === empty) {
                        result = PaymentMethodsActions(viewModel, 0)
                        composer.r(result)
                    }
                    ActionButton(
                        null, 0L, null, 3, null, "Got it!", 0L, null, null, false, cornerRadius, 0f,
                        result as () -> Unit, composer, 199680, 6, 3031
                    )
                    // Closes the column; the effect below is set up after it.
                    composer.s()

                    val effectChanged = composer.A(viewModel) or composer.A(state)
                    var effect = composer.y()
                    // The effect is rebuilt when the check on either the view model or the state
                    // is true, so a new state object yields a new PaymentMethodScreenEffect.
                    if (effectChanged || effect === empty) {
                        effect = PaymentMethodScreenEffect(viewModel, state, null)
                        composer.r(effect)
                    }
                    // The block is handed to EffectsKt.e with Unit as its second argument.
                    EffectsKt.e(composer, Unit, effect as suspend CoroutineScope.() -> Unit)
                } else {
                    composer.F()
                }
            }

            1 -> {
                val value = first as Int?
                val text = second as String
                // first must be an Int or null and second a String, or the casts throw.
                AddNewCardField(value, text, composer, RecomposeScopeImplKt.a(49))
            }

            else -> {
                val modifier = first as Modifier
                val onAction = second as () -> Unit
                // first must be a Modifier and second a no-argument function, or the casts throw.
                AvailableCouponScreen(modifier, onAction, composer, RecomposeScopeImplKt.a(1))
            }
        }
    }
}
