/*
 * Typed failure for when no payment details are found, with a caller-supplied message.
 */
package com.fendelor.utilities.exceptions

class NoPaymentDetailsFoundException(override val message: String) : CustomExceptions(message)
