package com.galdafen.model

/** A payment method that can be matched by its key field and copied. */
interface PaymentMethodClonable<T> {
    val identifier: String
    fun checkIfEqual(other: T): Boolean
    fun clonePaymentMethodType(): T
}
