/*
 * Lists payment card kinds: debit, credit, or a separate UNKNOWN value.
 */
package com.fendelor.data.data.payment

enum class ConnectoPaymentCardType {
    DEBIT,
    CREDIT,
    UNKNOWN,
}
