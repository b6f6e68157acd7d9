/*
 * String sources accepted where @WalletTypeSkuSource is applied; all four values also appear in
 * RechargeUserType, where IN_CALL is again stored as "INCALL".
 */
package com.fendelor.data.data.annotations

import androidx.annotation.StringDef

@StringDef(
    WalletTypeSkuSource.WALLET,
    WalletTypeSkuSource.IN_CALL,
    WalletTypeSkuSource.HOME,
    WalletTypeSkuSource.CUSTOM,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class WalletTypeSkuSource {
    companion object {
        const val WALLET = "WALLET"
        const val IN_CALL = "INCALL"
        const val HOME = "HOME"
        const val CUSTOM = "CUSTOM"
    }
}
