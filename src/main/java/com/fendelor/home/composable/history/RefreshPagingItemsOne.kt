/*
 * Wraps a LazyPagingItems as a no-argument function that calls its refresh, for places that take a
 * plain callback.
 */
package com.fendelor.home.composable.history

import androidx.paging.compose.LazyPagingItems
import kotlin.jvm.internal.FunctionReferenceImpl

private class RefreshPagingItemsOne(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke() {
        (receiver as LazyPagingItems<*>).refresh()
    }
}
