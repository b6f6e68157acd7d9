/*
 * Typed invalid-name failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class InvalidNameException(override val message: String) : CustomExceptions(message)
