/*
 * Builds the error item for a paged list: branch 0 shows NoInternetState and any other branch
 * shows SomethingWentWrongState. Both branches read a LazyItemScope, a Composer and a dirty
 * bitmask from invoke and give the error view a modifier derived from the item scope. They also
 * attach a RefreshPagingAction holding the view model and paging items, built with 2 for the
 * no-internet case and 3 for the other.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.home.viewmodel.user.UserHomeViewModel

class NoInternetItemContent(
    private val viewModel: UserHomeViewModel,
    private val items: LazyPagingItems<*>,
    private val branch: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (branch) {
            0 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                var dirty = p3 as Int
                // Bit 2 or 4 is filled in from composer.M(scope) only when the caller left both
                // clear; with dirty 0 the result is 4 or 2, and the masked test below then sees 4
                // or 2, never 18.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.M(scope)) 4 else 2)
                }
                if (composer.q(dirty and 1, (dirty and 0x13) != 18)) {
                    // The scope-derived modifier is passed through PaddingKt.h with 40f, 0.0f and
                    // flag 2 before it reaches the error view.
                    val modifier = PaddingKt.h(scope.a(Modifier), 40f, 0.0f, 2)
                    // Using or rather than || evaluates both composer.A calls on every pass. The
                    // click action is rebuilt when either call reports a change in the view model
                    // or paging items, or when composer.y yields Composer.Companion.a.
                    val changed = composer.A(viewModel) or composer.A(items)
                    var onClick = composer.y()
                    if (changed || onClick == Composer.Companion.a) {
                        onClick = RefreshPagingAction(
                            viewModel,
                            items,
                            2
                        )
                        composer.r(onClick)
                    }
                    // Only the modifier and the click action carry real values; the remaining
                    // arguments are zeros, followed by 0 and 124 at the end.
                    NoInternetState(
                        modifier,
                        onClick as Function0<Unit>,
                        0.0f,
                        0L,
                        0L,
                        0L,
                        0L,
                        composer,
                        0,
                        124
                    )
                } else {
                    composer.F()
                }
            }

            else -> {
                // Any branch other than 0 lands here. It mirrors branch 0, except that
                // RefreshPagingAction gets 3 and the modifier and action go to
                // SomethingWentWrongState.
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                var dirty = p3 as Int
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.M(scope)) 4 else 2)
                }
                if (composer.q(dirty and 1, (dirty and 0x13) != 18)) {
                    val modifier = PaddingKt.h(scope.a(Modifier), 40f, 0.0f, 2)
                    val changed = composer.A(viewModel) or composer.A(items)
                    var onClick = composer.y()
                    if (changed || onClick == Composer.Companion.a) {
                        onClick = RefreshPagingAction(
                            viewModel,
                            items,
                            3
                        )
                        composer.r(onClick)
                    }
                    SomethingWentWrongState(
                        modifier,
                        onClick as Function0<Unit>,
                        0.0f,
                        0L,
                        0L,
                        0L,
                        0L,
                        composer,
                        0,
                        124
                    )
                } else {
                    composer.F()
                }
            }
        }
    }
}
