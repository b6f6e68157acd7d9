/*
 * Typed internal-server failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class InternalServerException(override val message: String) : CustomExceptions(message)
