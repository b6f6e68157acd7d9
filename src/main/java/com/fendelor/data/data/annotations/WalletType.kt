/*
 * Wallet strings checked by lint; BALANCE holds "USER" and TALKTIME holds "HOST", not their own
 * names.
 */
package com.fendelor.data.data.annotations

import androidx.annotation.StringDef

@StringDef(WalletType.BALANCE, WalletType.TALKTIME)
@Retention(AnnotationRetention.RUNTIME)
annotation class WalletType {
    companion object {
        const val BALANCE = "USER"
        const val TALKTIME = "HOST"
    }
}
