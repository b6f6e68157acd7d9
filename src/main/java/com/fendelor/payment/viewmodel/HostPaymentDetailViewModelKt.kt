/*
 * Splits a UPI ID at '@' and reports whether it had exactly two parts, returning both parts or
 * empty strings.
 */
@file:JvmName("HostPaymentDetailViewModelKt")

package com.fendelor.payment.viewmodel

fun parseUpiId(upiId: String): Triple<Boolean, String, String> {
    return try {
        val upiParts = upiId.split('@')
        if (upiParts.size != 2) {
            Triple(false, "", "")
        } else {
            Triple(true, upiParts[0], upiParts[1])
        }
    } catch (e: Exception) {
        Triple(false, "", "")
    }
}
