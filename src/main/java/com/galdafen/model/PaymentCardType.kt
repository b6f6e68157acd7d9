/*
 * Names the card kind, with UNKNOWN covering neither debit nor credit.
 */
package com.galdafen.model

enum class PaymentCardType {
    DEBIT,
    CREDIT,
    UNKNOWN,
}
