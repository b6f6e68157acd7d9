/*
 * String tags for whether an in-call recharge pack was opened by a button click or an automatic
 * pop-up.
 */
package com.fendelor.data.data.annotations

annotation class InCallRechargePackType {
    companion object {
        const val ON_BUTTON_CLICK = "on_button_click"
        const val AUTO_POP_UP = "auto_pop_up"
    }
}
