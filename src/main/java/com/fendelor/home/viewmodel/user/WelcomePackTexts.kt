/*
 * Holds the five display strings for a welcome pack's prices and its pay button.
 */
package com.fendelor.home.viewmodel.user

data class WelcomePackTexts(
    val pricePerMinText: String,
    val strikeThroughPerMinText: String,
    val strikeThroughRechargeText: String,
    val discountedRechargeText: String,
    val payButtonText: String
)
