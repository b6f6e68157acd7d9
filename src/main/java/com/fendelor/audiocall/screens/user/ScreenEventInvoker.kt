/*
 * Turns a no-argument callback slot into a call to a one-argument callback, passing a constant
 * chosen by kind. The constants differ in type: Int, Boolean, String, RandomChatAction,
 * OnlineNowAction and AbandonedPackAction values. The callback must therefore accept whatever type
 * its kind supplies, since the Any? parameter gives no check at compile time.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.chat.viewmodel.user.RandomChatAction
import com.fendelor.home.viewmodel.user.OnlineNowAction
import com.fendelor.payment.abandoned.AbandonedPackAction

/**
 * Invokes [callback] with a fixed argument chosen by [kind].
 */
class ScreenEventInvoker(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        // Some kinds send equal values, such as 3 and 4 both sending "card_cta" and 19 and 22 both
        // sending "back". Any kind not listed, including negatives and values above 28, sends
        // AbandonedPackAction.PayClicked.
        when (kind) {
            0 -> callback(2)
            1 -> callback(false)
            2 -> callback("card")
            3 -> callback("card_cta")
            4 -> callback("card_cta")
            5 -> callback("")
            6 -> callback("")
            7 -> callback("")
            8 -> callback("")
            9 -> callback(false)
            10 -> callback(RandomChatAction.BackPress(1))
            11 -> callback(RandomChatAction.BackPress(1))
            12 -> callback(RandomChatAction.BackPress(2))
            13 -> callback(false)
            14 -> callback(false)
            15 -> callback("i_dont_want_this_offer")
            16 -> callback("dismiss")
            17 -> callback("cross")
            18 -> callback(OnlineNowAction.OnRandomCallButtonClick())
            19 -> callback("back")
            20 -> callback("i_dont_want_offer")
            21 -> callback(1)
            22 -> callback("back")
            23 -> callback("change_number")
            24 -> callback(AbandonedPackAction.BackClicked)
            25 -> callback(AbandonedPackAction.SkipClicked)
            26 -> callback(AbandonedPackAction.OnAddNewCard)
            27 -> callback(AbandonedPackAction.AddUpiClicked)
            28 -> callback(AbandonedPackAction.OnQRPay)
            else -> callback(AbandonedPackAction.PayClicked)
        }
    }
}
