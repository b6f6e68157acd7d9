/*
 * Typed failure for when all creators are offline, carrying a caller-supplied message.
 */
package com.fendelor.utilities.exceptions

class AllCreatorsAreOfflineException(override val message: String) : CustomExceptions(message)
