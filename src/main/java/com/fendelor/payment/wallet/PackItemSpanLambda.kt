/*
 * Gives a lazy grid the span of each cell by passing the scope, the index and the item at that
 * index to the wrapped provider.
 */
package com.fendelor.payment.wallet

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.fendelor.home.screens.creator.CreatorComposableLambda

/**
 * Span lambda for pack grid — delegates to [CreatorComposableLambda].
 */
class PackItemSpanLambda(
    private val spanProvider: CreatorComposableLambda,
    private val items: List<Any>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        val item = items[index]
        // The provider's result is cast, so it must return a GridItemSpan, and index must lie
        // within items.
        val span = spanProvider.invoke(scope, index, item) as GridItemSpan
        return span
    }
}
