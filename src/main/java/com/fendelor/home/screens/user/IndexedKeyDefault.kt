/*
 * A function of an index that never hands back a value.
 */
package com.fendelor.home.screens.user

class IndexedKeyDefault : Function1<Int,Any?> {
    override fun invoke(index: Int): Any? {
        // Always throws NullPointerException
        throw NullPointerException()
    }
}
