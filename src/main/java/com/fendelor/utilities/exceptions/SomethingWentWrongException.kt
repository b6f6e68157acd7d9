/*
 * Typed generic failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class SomethingWentWrongException(override val message: String) : CustomExceptions(message)
