/*
 * Supplies the lazy-list item shown when a paged list fails to load: variants 1 and 2 show a
 * no-internet state, and every other variant shows a generic error state. Both fill the full list
 * width, inset 40 dp on each side, and their retry action calls refresh on the captured paging
 * items.
 */
package com.fendelor.home.composable.history

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState

class NoInternetItemLambda(
    val lambdaCaptureSlot1: LazyPagingItems<*>,
    val lambdaCaptureVariant: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    private val content: @Composable LazyItemScope.() -> Unit = {
        when (lambdaCaptureVariant) {
            // Only 1 and 2 select the no-internet view; 0, negative numbers and larger numbers
            // fall through to the generic error.
            1,
            2,
            -> {
                val historyItems = lambdaCaptureSlot1
                NoInternetState(
                    modifier = Modifier
                        .fillParentMaxWidth()
                        .padding(horizontal = 40.dp),
                    onRetry = { historyItems.refresh() },
                )
            }
            else -> {
                val listItems = lambdaCaptureSlot1
                SomethingWentWrongState(
                    modifier = Modifier
                        .fillParentMaxWidth()
                        .padding(horizontal = 40.dp),
                    onRetry = { listItems.refresh() },
                )
            }
        }
    }

    // Runs the composable item content through its compiled (LazyItemScope, Composer, Int) form.
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Uses the same runtime calling convention as the composable content: scope, Composer,
        // change flags.
        @Suppress("UNCHECKED_CAST")
        (content as (LazyItemScope, Composer, Int) -> Unit).invoke(lazyItemScope, composer, changed)
    }
}
