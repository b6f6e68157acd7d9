/*
 * Packs three behaviours into one two-argument function, selected by caseIndex: a cancel-payment
 * confirmation dialog, a row showing the wallet balance, and a handler that sends a chosen
 * recharge pack to UserPaymentPacksViewModel. What p0 and p1 mean depends on the case. The first
 * two cases read them as a Composer and its change bits, and the third as a pack index and a
 * RechargePack, the order ItemsIndexedPackLambda uses for onPackClick. capture holds the one
 * outside value each case needs and is cast on every call, so each caseIndex must come with the
 * matching capture type.
 */
package com.fendelor.payment.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.fendelor.audiocall.viewmodel.user.RechargePackStateMapper
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.RechargePack
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel

class WalletLambda(val capture: Any?, val caseIndex: Int) : Function2<Any?, Any?, Unit> {

    override fun invoke(p0: Any?, p1: Any?) {
        when (caseIndex) {
            // Cancel payment confirmation dialog
            0 -> {
                val callback = capture as Function1<*, *>
                val composer = p0 as Composer
                val changed = p1 as Int
                // The dialog is drawn only when composer.q returns true; otherwise composer.F is
                // called.
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    val dialogColor = ComposeColor.dialogBackground
                    val buttonColor = ComposeColor.primary
                    // Both buttons use the primary colour; the third ButtonData argument is false
                    // for the confirm button and true for the dismiss button.
                    val confirmButton = ButtonData(buttonColor, "Yes, Cancel", false)
                    val dismissButton = ButtonData(buttonColor, "No", true)
                    val confirmChanged = composer.M(callback)
                    var onConfirm = composer.y()
                    val empty = Composer.Companion.a
                    // Confirm and dismiss each keep their own CallbackAction, built with 8 and 1
                    // around the same callback. Each is rebuilt when composer.M(callback) is true
                    // or composer.y() returns Composer.Companion.a.
                    if (confirmChanged || onConfirm === empty) {
                        onConfirm = CallbackAction(8, callback)
                        composer.r(onConfirm)
                    }
                    val dismissChanged = composer.M(callback)
                    var onDismiss = composer.y()
                    if (dismissChanged || onDismiss === empty) {
                        onDismiss = CallbackAction(1, callback)
                        composer.r(onDismiss)
                    }
                    // The casts to () -> Unit succeed only if CallbackAction is of that function
                    // type.
                    BaseDialog(
                        2131230884, dialogColor, false, 0f, 0f, "Cancel Payment?", 0L,
                        "Are you sure you want to cancel the payment?", false, confirmButton, false, dismissButton,
                        false, 0f, 0f, null, onConfirm as () -> Unit, onDismiss as () -> Unit, composer,
                        12779520, 384, 58716
                    )
                } else {
                    composer.F()
                }
            }

            // Wallet balance row
            1 -> {
                val state = capture as UserPaymentPacksState
                val composer = p0 as Composer
                val changed = p1 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    val modifier = SizeKt.g(Modifier.Companion, 1f)
                    // Places the label and the balance side by side across the full width.
                    val policy = RowKt.a(Arrangement.g, Alignment.Companion.k, composer, 54)
                    val hashCode = composer.l().hashCode()
                    val map = composer.o()
                    val materialized = ComposedModifierKt.d(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(factory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, policy, ComposeUiNode.Companion.f)
                    Updater.a(composer, map, ComposeUiNode.Companion.e)
                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    // Calls A only when composer.f() is true or composer.y() differs from the hash
                    // taken from composer.l().
                    if (composer.f() || composer.y() != hashCode) {
                        android.support.v4.media.a_2.A(hashCode, composer, hashCode, setCompositeKeyHash)
                    }
                    Updater.a(composer, materialized, ComposeUiNode.Companion.d)
                    val labelStyle = MaterialTheme.b(composer).k
                    TextKt.b(
                        "My Balance", null, ComposeColor.secondaryText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        labelStyle, composer, 6, 0, 131066
                    )
                    val userBalance = state.userBalance
                    // A null userBalance falls back to RuntimeConstants.userWalletBalance, so the
                    // row shows that value until the state carries its own balance.
                    val balance = userBalance ?: RuntimeConstants.userWalletBalance
                    val balanceStyle = MaterialTheme.b(composer).e
                    TextKt.b(
                        balance, null, ComposeColor.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        balanceStyle, composer, 0, 0, 131066
                    )
                    // Closes the row opened above.
                    composer.s()
                } else {
                    composer.F()
                }
            }

            // Pack selection
            else -> {
                val viewModel = capture as UserPaymentPacksViewModel
                // Here p0 is the pack index and p1 the pack; a Composer and an Int, as in the
                // other cases, would throw ClassCastException.
                val index = p0 as Int
                val pack = p1 as RechargePack
                // Builds the new state with RechargePackStateMapper from the pack, the index and
                // 3, and hands it to updateState.
                viewModel.updateState(RechargePackStateMapper(pack, index, 3))
            }
        }
    }
}
