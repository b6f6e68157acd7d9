/*
 * Typed login-restriction failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class RestrictLoginException(override val message: String) : CustomExceptions(message)
