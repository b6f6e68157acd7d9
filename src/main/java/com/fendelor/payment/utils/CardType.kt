package com.fendelor.payment.utils

/**
 * The card schemes [CardTypeDetector] tells apart by number prefix and length.
 */
enum class CardType {
    VISA, MASTERCARD, AMERICAN_EXPRESS, DISCOVER, DINERS_CLUB, JCB, MAESTRO, RUPAY, UNION_PAY, MIR
}
