package com.fendelor.payment.wallet

/** Reads the item at the index and yields no value. */
class PackItemTypeLambda(private val items: List<Any>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside items still throws here before null is returned.
        items[index]
        return null
    }
}
