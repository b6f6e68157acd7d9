/*
 * Typed invalid-creator-id failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class InvalidCreatorIdException(override val message: String) : CustomExceptions(message)
