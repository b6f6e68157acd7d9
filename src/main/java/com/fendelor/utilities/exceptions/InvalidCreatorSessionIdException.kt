/*
 * Typed invalid-creator-session-id failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class InvalidCreatorSessionIdException(override val message: String) : CustomExceptions(message)
