/*
 * Sealed base class, so subclasses must live in this package and module and a when over them can
 * be exhaustive.
 */
package com.fendelor.utilities.exceptions

sealed class CustomExceptions(override val message: String?) : Exception(message)
