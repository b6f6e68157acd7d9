/*
 * Adapts a LazyPagingItems into a no-argument callback whose invoke casts the receiver and calls
 * refresh.
 */
package com.fendelor.home.composable.history

import androidx.paging.compose.LazyPagingItems
import kotlin.jvm.internal.FunctionReferenceImpl

private class RefreshPagingItemsTwo(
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
