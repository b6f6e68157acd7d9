/*
 * Typed invalid-user-role failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class UserRoleInvalidException(override val message: String) : CustomExceptions(message)
