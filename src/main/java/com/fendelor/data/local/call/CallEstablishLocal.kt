/*
 * Holds call state: start and end times, recharge amount, bonus talk time, a timer string that
 * starts as --:--, and an optional country config.
 */
package com.fendelor.data.local.call

data class CallEstablishLocal(
    val startTime: Long,
    val endTime: Long,
    val rechargePackAmount: String,
    val bonusTalkTime: String,
    val runningTimer:String = "--:--",
    val consumptionStatus: Boolean= false,
    val countryConfigLocal: CountryConfigLocal?=null
)
