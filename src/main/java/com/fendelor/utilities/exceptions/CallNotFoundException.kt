/*
 * Typed call-not-found failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class CallNotFoundException(override val message: String) : CustomExceptions(message)
