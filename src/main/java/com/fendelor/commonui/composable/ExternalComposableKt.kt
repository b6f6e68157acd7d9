/*
 * Two suspend collectors for a scrolling picker. One turns the list's first visible index into a
 * selection, and the other watches image loading to mark the picker as loaded or failed. Each
 * collects a snapshot flow, so it keeps running until its calling coroutine is cancelled.
 */
@file:JvmName("ExternalComposableKt")
package com.fendelor.commonui.composable

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun pickerSelection(
    listState: LazyListState,
    offset : Int,
    items: List<String>,
    state: PickerState,
    onSelect: (Int, String) -> Unit
) {
    // The index is read only after scrolling has been still for 300 ms, and the same index and
    // item pair is never reported twice in a row.
    snapshotFlow { listState.firstVisibleItemIndex }
        .debounce(300L)
        .map { rawIndex ->
            val actualIndex = rawIndex + offset
            // The modulo maps a repeated list back onto items, so items must not be empty. For
            // example, with 5 items, raw index 6 and offset 2 give index 8 and item 3, and
            // onSelect receives the unwrapped 8.
            val wrappedIndex = actualIndex % items.size
            actualIndex to items[wrappedIndex]
        }
        .distinctUntilChanged()
        .collect { (index, item) ->
            state.selectedItem = item
            onSelect(index, item)
        }
}

suspend fun pickerStateCheck(state: PickerState, repeat : Int, loadingSize: Int) {
    snapshotFlow { state.imagesLoaded }
        .collect { loadedMap ->

            val totalEntries = loadingSize * repeat

            // Nothing is decided until the map holds loadingSize × repeat entries; for example, 4
            // images repeated 3 times waits for 12.
            if (loadedMap.size < totalEntries) return@collect

            when {
                // A null entry takes precedence and reports an error. If no entry is null but some
                // entry lacks a positive width and height, neither state is set, and the collector
                // waits for the next map change.
                loadedMap.any { it.value == null } -> {
                    state.setError()
                }

                loadedMap.all { (_, li) ->
                    val sizeOk = li.size?.let { it.width > 0 && it.height > 0 } == true
                    sizeOk
                } -> {
                    state.setLoaded()
                }
            }
        }
}
