/*
 * Typed failure for a creator with no call rate defined, with a caller-supplied message.
 */
package com.fendelor.utilities.exceptions

class CreatorCallRateNotDefinedException(override val message: String) : CustomExceptions(message)
