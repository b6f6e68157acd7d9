/*
 * Looks up the item at the given index and always returns null.
 */
package com.fendelor.home.screens.user

import java.util.ArrayList

class IndexedContentType(private val items: ArrayList<Any?>) : Function1<Int,Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
