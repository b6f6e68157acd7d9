/*
 * The private regex accepts only ASCII letters, digits and . _ @ -, and also the empty string; the
 * constant is zero.
 */
package com.fendelor.payment.utils

private val validatorPattern = Regex("^[a-zA-Z0-9._@-]*$")

const val initialValue = 0
