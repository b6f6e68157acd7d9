/*
 * Typed failure for a creator who is offline or busy, with a caller-supplied message.
 */
package com.fendelor.utilities.exceptions

class CreatorOfflineOrBusyException(override val message: String) : CustomExceptions(message)
