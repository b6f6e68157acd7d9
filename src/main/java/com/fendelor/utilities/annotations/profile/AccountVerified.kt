/*
 * Account verification as string codes: "0" not verified, "1" pending, "2" verified. Lint checks
 * them wherever @AccountVerified marks a String.
 */
package com.fendelor.utilities.annotations.profile

import androidx.annotation.StringDef

@StringDef(
    AccountVerified.Companion.AccountStatus.notVerified,
    AccountVerified.Companion.AccountStatus.pending,
    AccountVerified.Companion.AccountStatus.verified
)
annotation class AccountVerified {
    companion object {
        object AccountStatus {
            const val notVerified = "0"
            const val pending = "1"
            const val verified = "2"
        }
    }
}
