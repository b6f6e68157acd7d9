/*
 * Typed failure for a creator already in a call, with a caller-supplied message.
 */
package com.fendelor.utilities.exceptions

class CreatorAlreadyInCallException(override val message: String) :
    CustomExceptions(message)
