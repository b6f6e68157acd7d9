/*
 * Holds the log tag used by the breakdown view model's debug messages.
 */
package com.fendelor.payout.viewmodel

internal const val LEDGER_BREAKDOWN_VIEW_MODEL = "LedgerBalanceBreakdownV"
