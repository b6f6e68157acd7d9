/*
 * Typed local conversion failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class LocalConversionException(override val message: String) : CustomExceptions(message)
