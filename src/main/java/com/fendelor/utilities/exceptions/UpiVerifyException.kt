/*
 * Typed UPI verification failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class UpiVerifyException(override val message: String) : CustomExceptions(message)
