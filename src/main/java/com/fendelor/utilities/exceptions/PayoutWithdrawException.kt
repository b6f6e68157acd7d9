/*
 * Typed payout withdrawal failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class PayoutWithdrawException(override val message: String) : CustomExceptions(message)
