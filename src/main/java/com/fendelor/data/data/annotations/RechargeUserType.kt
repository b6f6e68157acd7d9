/*
 * String tags accepted where @RechargeUserType marks a String, such as the userType of
 * RechargeBottomSheetInputParam.
 */
package com.fendelor.data.data.annotations

import androidx.annotation.StringDef

@StringDef(
    RechargeUserType.CHAT,
    RechargeUserType.IN_CALL,
    RechargeUserType.CHAT_IN_CALL,
    RechargeUserType.SCROLL_OFFER,
    RechargeUserType.HOME,
    RechargeUserType.CUSTOM,
    RechargeUserType.WALLET,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class RechargeUserType {
    companion object {
        const val CHAT = "CHAT"
        /**
         * The stored text differs from some constant names: IN_CALL is "INCALL" and CHAT_IN_CALL
         * is "CH_INCALL".
         */
        const val IN_CALL = "INCALL"
        const val CHAT_IN_CALL = "CH_INCALL"
        const val SCROLL_OFFER = "SCROLL_OFFER"
        const val HOME = "HOME"
        const val CUSTOM = "CUSTOM"
        const val WALLET = "WALLET"
    }
}
