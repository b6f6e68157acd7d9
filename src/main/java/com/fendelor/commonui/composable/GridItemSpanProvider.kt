/*
 * Adapts a three-argument span callback to the grid's two-argument span signature by looking up
 * the item at each index and passing it along.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GridItemSpanProvider(
    val spanProvider: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    val items: List<*>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan
{
    override operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return spanProvider(scope, index, items[index])
    }
}
