/*
 * Typed bad-request failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class BadRequestException(override val message: String) : CustomExceptions(message)
