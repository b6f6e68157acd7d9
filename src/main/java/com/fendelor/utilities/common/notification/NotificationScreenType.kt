/*
 * Restricts annotated String parameters, locals and type uses to the ten screen names declared in
 * the companion, and lint flags any other literal passed there.
 */
package com.fendelor.utilities.common.notification

import androidx.annotation.StringDef

@StringDef(
    NotificationScreenType.All,
    NotificationScreenType.DepositTokens,
    NotificationScreenType.RechargeSummary,
    NotificationScreenType.History,
    NotificationScreenType.Inbox,
    NotificationScreenType.HostPayout,
    NotificationScreenType.HostLedger,
    NotificationScreenType.RandomChat,
    NotificationScreenType.RandomCall,
    NotificationScreenType.Wallet
)
/**
 * TYPE lets the annotation mark type uses, such as a return or generic type, besides parameters
 * and locals.
 */
@Target(AnnotationTarget.VALUE_PARAMETER,AnnotationTarget.LOCAL_VARIABLE,AnnotationTarget.TYPE)
annotation class NotificationScreenType{
    /**
     * Each value equals its own constant name, so stored strings read the same as the identifiers.
     */
    companion object{
        const val All = "All"
        const val DepositTokens = "DepositTokens"
        const val RechargeSummary = "RechargeSummary"
        const val History = "History"
        const val Inbox = "Inbox"
        const val HostPayout = "HostPayout"
        const val HostLedger = "HostLedger"
        const val RandomChat = "RandomChat"
        const val RandomCall = "RandomCall"
        const val Wallet = "Wallet"
    }
}
