/*
 * Wraps a LazyColumn and asks for more pages through loadItems whenever a derived set of
 * pagination triggers changes. The two state holders, isPaginatingState and isLoadingState, are
 * handed as state objects to PaginationTriggerCalculator inside derivedStateOf, so it can read
 * their current values. A single effect collects distinct trigger values and calls loadItems with
 * REFRESH, PREPEND or APPEND. Each call passes a callback that clears isPaginating once the caller
 * finishes loading. Layout direction and scrolling of the column itself come from the reverse and
 * isEnabled parameters.
 */
package com.fendelor.chat.screens.common

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.domain.database.entities.chat.PaginationConfig
import com.fendelor.domain.database.entities.chat.PaginationState
import com.fendelor.utilities.Log
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun PaginatedLazyColumn(
    modifier: Modifier,
    reverseLayout: Boolean,
    userScrollEnabled: Boolean,
    paginationConfig: PaginationConfig,
    listState: LazyListState,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverse: Boolean,
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    isEnabled: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    loadItems: (PaginationState, () -> Unit) -> Unit,
    content: LazyListScope.() -> Unit
) {
    // Kept as a state object so it can be given to PaginationTriggerCalculator; the delegated
    // isPaginating below reads and writes this same value.
    val isPaginatingState = remember { mutableStateOf(false) }
    var isPaginating by isPaginatingState

    // Loading while either of the external flags is set
    LaunchedEffect(reverseLayout, userScrollEnabled) {
        // Reruns whenever either flag changes, so isPaginating becomes true if at least one flag
        // is true and false only when both are false, overwriting any value set by the load
        // handlers.
        isPaginating = reverseLayout || userScrollEnabled
    }

    val isLoadingState = remember { mutableStateOf(false) }
    var isLoading by isLoadingState
    var loadRequested by remember { mutableStateOf(false) }

    // Reset load request flag on first composition
    LaunchedEffect(Unit) {
        loadRequested = false
    }


    // Rebuilt when isPaginating, listState or paginationConfig changes, while the collector below
    // is keyed only on listState.
    val triggerState = remember(isPaginating, listState, paginationConfig) {
        derivedStateOf(
            PaginationTriggerCalculator(
                listState,
                paginationConfig,
                isLoadingState,
                isPaginatingState
            )
        )
    }

    // Track loading state changes
    LaunchedEffect(isPaginating) {
        Log.d("TAG", "PaginatedLazyColumn: isLoading-> $isPaginating")
    }

    // Request loads as the pagination triggers change
    LaunchedEffect(listState) {
        // snapshotFlow emits again when state read by the calculator changes, and
        // distinctUntilChanged compares PaginationTriggers by data class equality, so an identical
        // trigger set does not request a second load.
        snapshotFlow { triggerState.value }
            .distinctUntilChanged()
            .collectLatest { triggers ->
                Log.d("PaginatedLazyColumn", "Processing triggers: $triggers")

                // Only the first true flag acts: for triggers (false, true, true) only PREPEND is
                // requested, and an initial load always wins over both directions.
                when {
                    // Initial load
                    triggers.shouldInitialLoad -> {
                        Log.d("PaginatedLazyColumn", "Performing initial load")
                        isLoading = true
                        isPaginating = true
                        // The callback handed to loadItems is what returns isPaginating to false
                        // after the caller's load completes.
                        loadItems(
                            PaginationState.REFRESH,
                            { isPaginating = false }
                        )
                    }

                    // Prepend load
                    triggers.shouldPrepend -> {
                        Log.d("PaginatedLazyColumn", "Performing auto prepend")
                        isPaginating = true
                        loadItems(
                            PaginationState.PREPEND,
                            { isPaginating = false }
                        )
                    }


                    // Append load
                    triggers.shouldAppend -> {
                        Log.d("PaginatedLazyColumn", "Performing auto append")
                        isPaginating = true
                        loadItems(
                            PaginationState.APPEND,
                            { isPaginating = false }
                        )
                    }
                }
            }
    }

    // The column's reverseLayout and userScrollEnabled come from reverse and isEnabled; the
    // reverseLayout and userScrollEnabled parameters only drive isPaginating.
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        reverseLayout = reverse,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = isEnabled,
        overscrollEffect = overscrollEffect,
        content = content
    )
}
