/*
 * Typed creator-offline failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class CreatorIsOfflineException(override val message: String) : CustomExceptions(message)
