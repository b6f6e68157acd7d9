package com.fendelor.payment.utils

import androidx.annotation.DrawableRes
import com.fendelor.payment.R

/**
 * Card brands as the gateway's BIN lookup names them, each with the icon the card field shows.
 * A brand outside this list has no icon (valueOf throws).
 */
enum class JuspayCardType(@DrawableRes val icon: Int) {
    VISA(R.drawable.payment_card_visa),
    MASTERCARD(R.drawable.payment_card_mastercard),
    AMEX(R.drawable.payment_card_amex),
    RUPAY(R.drawable.payment_card_rupay),
    DINERS(R.drawable.payment_card_diners),
    DISCOVER(R.drawable.payment_card_discover),
    MAESTRO(R.drawable.payment_card_maestro),
    JCB(R.drawable.payment_card_jcb),
}
