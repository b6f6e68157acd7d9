package com.fendelor.data.runtime

import kotlinx.coroutines.flow.StateFlow

/**
 * Runtime payment state: the welcome-pack flag and the abandoned payment (pack and source
 * kept together in one record).
 */
interface PaymentRuntimeState {
  val welcomePackPending: StateFlow<Boolean>
  /**
   * Null means no abandoned payment is recorded.
   */
  val abandonedPayment: StateFlow<AbandonedPayment?>

  suspend fun getCurrencySymbol(): String

  suspend fun isCountryIndia(): Boolean

  suspend fun setWelcomePackPending(value: Boolean)

  /**
   * Passing null clears the pack and source together.
   */
  suspend fun setAbandonedPayment(payment: AbandonedPayment?)

  suspend fun clearTerminal()
}
