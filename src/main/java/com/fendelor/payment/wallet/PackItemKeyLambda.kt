package com.fendelor.payment.wallet

/** Always throws; the index is not used. */
class PackItemKeyLambda : Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        throw NullPointerException()
    }
}
