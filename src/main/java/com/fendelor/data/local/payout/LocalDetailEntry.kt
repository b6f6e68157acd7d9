/*
 * Holds one earnings breakdown row: its period, its rate or talktime, and its earnings.
 */
package com.fendelor.data.local.payout

data class LocalDetailEntry(
    val period: String,
    val rateTalktime: String,
    val earnings: String
)
