/*
 * Typed invalid UPI id failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class InvalidUpiIdException(override val message: String) : CustomExceptions(message)
