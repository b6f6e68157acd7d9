/*
 * Typed invalid PAN number failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class InvalidPanNumberException(override val message: String) : CustomExceptions(message)
