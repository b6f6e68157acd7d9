/*
 * Typed failure for a creator not enabled for online, with a caller-supplied message.
 */
package com.fendelor.utilities.exceptions

class CreatorNotEnabledForOnlineException(override val message: String) :
    CustomExceptions(message)
