/*
 * Implements a two-argument function whose behaviour is fixed by the type given at construction.
 * Types 0, 1 and 3 treat the arguments as a Composer and an Int and emit either a confirmation
 * dialog or a close icon. Type 2 emits LoadingScreen. Type 4 and every other value treat the
 * arguments as two strings and send a CopyToClipboard action. Each UI branch routes clicks back to
 * the same callback by wrapping it in HostPaymentActionDispatcher objects built with different
 * indexes. Every path returns Unit.
 */
package com.fendelor.payment.host

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.payment.viewmodel.HostLedgerAction

/**
 * Composable content and clipboard callbacks of the host payment screen, chosen by [type].
 */
class HostPaymentUiCallback(
    @JvmField val callback: (HostLedgerAction) -> Unit,
    @JvmField val type: Int,
    @Suppress("UNUSED_PARAMETER") marker: Byte
) : (Any?, Any?) -> Any? {

    /**
     * Always builds a type 2 instance, so invoking it renders LoadingScreen.
     */
    constructor(
        @Suppress("UNUSED_PARAMETER") unused: Int,
        callback: (HostLedgerAction) -> Unit
    ) : this(callback, 2, 0)

    /**
     * p1 and p2 are cast according to type without any check beforehand, so passing the wrong
     * kinds of argument throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The dialog is emitted only when composer.q returns true; otherwise composer.F is
                // called instead. q receives the lowest bit of changed and whether its two lowest
                // bits differ from 2. Example: changed = 2 gives the arguments 0 and false.
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    val negativeButtonData = ButtonData(2, "Keep Editing", ComposeColor.Secondary)
                    val positiveButtonData = ButtonData(ComposeColor.Secondary, "Confirm", true)
                    // Each click handler is cached through the composer. The value returned by y
                    // is kept unless M(callback) reports true or y returned Composer.Companion.a.
                    // Only then is a new HostPaymentActionDispatcher built and handed to r.
                    val negativeChanged = composer.M(callback)
                    var onNegativeClick = composer.y()
                    if (negativeChanged || onNegativeClick === Composer.Companion.a) {
                        // Keep Editing is wired to dispatcher index 2, and the Confirm button
                        // below uses index 3.
                        onNegativeClick = HostPaymentActionDispatcher(2, callback)
                        composer.r(onNegativeClick)
                    }
                    val positiveChanged = composer.M(callback)
                    var onPositiveClick = composer.y()
                    if (positiveChanged || onPositiveClick === Composer.Companion.a) {
                        onPositiveClick = HostPaymentActionDispatcher(3, callback)
                        composer.r(onPositiveClick)
                    }
                    // Both handlers are cast to () -> Unit, so HostPaymentActionDispatcher must be
                    // usable as a no-argument function or the cast fails at runtime.
                    BaseDialog(
                        2131231192,
                        0L,
                        false,
                        0f,
                        0f,
                        "Confirm details?",
                        0L,
                        "These fields cannot be edited once you submit. Make sure you give the right details.",
                        false,
                        negativeButtonData,
                        false,
                        positiveButtonData,
                        false,
                        0f,
                        0f,
                        null,
                        onNegativeClick as () -> Unit,
                        onPositiveClick as () -> Unit,
                        composer,
                        12779520,
                        3072,
                        54622
                    )
                } else {
                    composer.F()
                }
            }

            // Follows the same steps as type 0. It differs in three ways: it passes
            // ComposeColor.Error where type 0 passes 0L, Go Back is the positive button, and the
            // dispatcher indexes are 0 for Keep Editing and 1 for Go Back.
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    val iconColor = ComposeColor.Error
                    val negativeButtonData = ButtonData(2, "Keep Editing", ComposeColor.Secondary)
                    val positiveButtonData = ButtonData(ComposeColor.Secondary, "Go Back", true)
                    val negativeChanged = composer.M(callback)
                    var onNegativeClick = composer.y()
                    if (negativeChanged || onNegativeClick === Composer.Companion.a) {
                        onNegativeClick = HostPaymentActionDispatcher(0, callback)
                        composer.r(onNegativeClick)
                    }
                    val positiveChanged = composer.M(callback)
                    var onPositiveClick = composer.y()
                    if (positiveChanged || onPositiveClick === Composer.Companion.a) {
                        onPositiveClick = HostPaymentActionDispatcher(1, callback)
                        composer.r(onPositiveClick)
                    }
                    BaseDialog(
                        2131230884,
                        iconColor,
                        false,
                        0f,
                        0f,
                        "Unsaved Changes!",
                        0L,
                        "You have entered payment details but not submitted them. If you go back, the details will be lost.",
                        false,
                        negativeButtonData,
                        false,
                        positiveButtonData,
                        false,
                        0f,
                        0f,
                        null,
                        onNegativeClick as () -> Unit,
                        onPositiveClick as () -> Unit,
                        composer,
                        12779520,
                        3072,
                        54620
                    )
                } else {
                    composer.F()
                }
            }

            // p2 is ignored here; LoadingScreen receives the callback, the composer and the value
            // of RecomposeScopeImplKt.a(1).
            2 -> {
                LoadingScreen(
                    callback,
                    p1 as Composer,
                    RecomposeScopeImplKt.a(1)
                )
            }

            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    val modifier = SizeKt.q(Modifier.Companion.a, 24f)
                    val closeChanged = composer.M(callback)
                    var onCloseClick = composer.y()
                    if (closeChanged || onCloseClick === Composer.Companion.a) {
                        // Clicks on the icon go through clickableRipple to dispatcher index 5,
                        // which is cached the same way as the dialog buttons.
                        onCloseClick = HostPaymentActionDispatcher(5, callback)
                        composer.r(onCloseClick)
                    }
                    ImageComposable(
                        clickableRipple(3, modifier, onCloseClick as () -> Unit, false),
                        2131232148,
                        null,
                        ColorFilter.Companion.a(ComposeColor.IconTint),
                        composer,
                        0,
                        4
                    )
                } else {
                    composer.F()
                }
            }

            // p1 becomes the id and p2 the message of the CopyToClipboard action; a non-String
            // argument fails the cast.
            4 -> {
                val id = p1 as String
                val message = p2 as String
                callback(
                    HostLedgerAction.CopyToClipboard(
                        id,
                        message
                    )
                )
            }

            else -> {
                // Any type outside 0 to 4 behaves exactly like type 4.
                val id = p1 as String
                val message = p2 as String
                callback(
                    HostLedgerAction.CopyToClipboard(
                        id,
                        message
                    )
                )
            }
        }
        return Unit
    }
}
