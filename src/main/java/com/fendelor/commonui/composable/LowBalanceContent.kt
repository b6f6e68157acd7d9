/*
 * Holds two composable bodies in one two-argument callable, chosen by constructor argument order.
 * Passing (onRechargeClick, buttonIconRes) gives branch 0, which forwards to GoingOnline. Passing
 * (buttonIconRes, onRechargeClick) gives branch 1, which draws a low-balance column with a title,
 * a hint and a recharge button. p1 must always be a Composer; only branch 1 reads p2, as the Int
 * changed value.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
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
import androidx.compose.ui.node.ComposeUiNode
import com.fendelor.commonui.theme.ComposeColor

class LowBalanceContent : Function2<Any?, Any?, Unit> {
    val branch: Int
    val buttonIconRes: Int
    val onRechargeClick: Function0<*>

    constructor(buttonIconRes: Int, onRechargeClick: Function0<*>) {
        branch = 1
        this.buttonIconRes = buttonIconRes
        this.onRechargeClick = onRechargeClick
    }

    constructor(onRechargeClick: Function0<*>, buttonIconRes: Int) {
        branch = 0
        this.onRechargeClick = onRechargeClick
        this.buttonIconRes = buttonIconRes
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (branch) {
            0 -> {
                val composer = p1 as Composer
                // In branch 0, buttonIconRes serves as the changed value for GoingOnline: a stored
                // 4 becomes 1 or 4 = 5 before updateChangedFlags.
                val flags = RecomposeScopeImplKt.updateChangedFlags(1 or buttonIconRes)
                GoingOnlineKt.GoingOnline(onRechargeClick, composer, flags)
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val items = InCallComposablesKt.items
                // q receives changed and 1, plus whether the low two bits differ from 2. When it
                // returns false, only F() runs and nothing is drawn.
                if (composer.q(1 and changed, (changed and 3) != 2)) {
                    val modifier = SizeKt.g(Modifier, 1.0f)
                    val policy = ColumnKt.a(Arrangement.c, Alignment.Companion.n, composer, 48)
                    val hashCode = composer.l().hashCode()
                    val localMap = composer.o()
                    val materializedModifier = ComposedModifierKt.d(composer, modifier)
                    val constructor = ComposeUiNode.Companion.b
                    // A null from j() always ends in NullPointerException after ComposablesKt.b(),
                    // so nothing below runs.
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    // Between D() and s(), the node is first set up, through E(constructor) when
                    // f() is true or p() otherwise. Next the Updater calls store the policy, local
                    // map, key hash and materialized modifier. Only then are the texts, spacers
                    // and button emitted.
                    composer.D()
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, policy, ComposeUiNode.Companion.f)
                    Updater.a(composer, localMap, ComposeUiNode.Companion.e)
                    val setKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != hashCode) {
                        android.support.v4.media.a_2.A(hashCode, composer, hashCode, setKeyHash)
                    }
                    Updater.a(composer, materializedModifier, ComposeUiNode.Companion.d)
                    val titleStyle = MaterialTheme.b(composer).g
                    // Title and body use different MaterialTheme.b(composer) styles (g and k) and
                    // the colors textPrimary and textSecondary. A 4 spacer sits between them and a
                    // 16 spacer before the button.
                    TextKt.b(
                        "Balance is low", null, ComposeColor.textPrimary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 6, 0, 131066
                    )
                    SpacerKt.VerticalSpacer(4, composer, 6)
                    val bodyStyle = MaterialTheme.b(composer).k
                    TextKt.b(
                        "Recharge to continue the call", null, ComposeColor.textSecondary, 0L, null, 0L, null, null, 0L, 0,
                        false, 0, 0, bodyStyle, composer, 6, 0, 131066
                    )
                    SpacerKt.VerticalSpacer(16, composer, 6)
                    ButtonsKt.PillTextButton(
                        null, 0L, 5, 0, buttonIconRes, "Recharge Now", 0L, null, 0.0f, 0.0f, 0.0f, null, onRechargeClick,
                        composer, 196992, 0, 8139
                    )
                    composer.s()
                } else {
                    composer.F()
                }
            }
        }
    }
}
