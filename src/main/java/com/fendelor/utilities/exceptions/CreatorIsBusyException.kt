/*
 * Typed creator-busy failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class CreatorIsBusyException(override val message: String) : CustomExceptions(message)
