/*
 * Integer codes for which options to offer: help, invoice, both or none.
 */
package com.fendelor.data.data.annotations

annotation class InvoiceOptionType {
    companion object {
        const val HELP = 0
        const val INVOICE = 1
        const val BOTH = 2
        const val NONE = 3
    }
}
