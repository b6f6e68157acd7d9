/*
 * Typed forced-update failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class ForceUpdateException(override val message: String) : CustomExceptions(message)
