/*
 * Typed insufficient-balance failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class NotEnoughBalance(override val message: String) : CustomExceptions(message)
