package com.fendelor.payment.paymentdelegate.koindi

import org.koin.dsl.module

/**
 * This Koin module declares no definitions, so loading it registers nothing.
 */
val paymentModule = module {
}
