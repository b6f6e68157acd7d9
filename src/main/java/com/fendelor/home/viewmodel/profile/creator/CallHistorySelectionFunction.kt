/*
 * Builds a state reducer that ignores its second argument and uses the integer type to pick a
 * branch. Types 0 and 1 remove item from or append it to the selectedItems of a
 * CreatorCallHistoryState, and types 3 and 4 do the same for a UserCallHistoryState. Each list
 * branch copies the list into a new state, so oldState is left unchanged. oldState must be of the
 * type its branch casts to.
 */
package com.fendelor.home.viewmodel.profile.creator

import com.fendelor.data.local.call.SelectedHistoryItem
import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.data.state.profile.UserCallHistoryState

internal class CallHistorySelectionFunction<S>(val item: SelectedHistoryItem,private val type:Int) : (S, S) -> S {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(oldState: S, stateArg: S): S {
        return when(type){
            0->{
                val state = oldState as CreatorCallHistoryState
                state.copy(selectedItems = state.selectedItems.toMutableList().apply {
                    // Every entry equal to item is
                    // removed.
                    removeAll { it == item }
                })
            }
            1->{
                val state = oldState as CreatorCallHistoryState
                state.copy(selectedItems = state.selectedItems.toMutableList().apply {
                    // add does not check for duplicates, so selecting an item twice leaves two
                    // equal entries, and branch 0 then removes both at once.
                    add(item)
                })
            }
            // This branch and else return the Boolean from comparing oldState with item, which the
            // final cast passes on as S.
            2->{
                (oldState as SelectedHistoryItem) == item
            }
            3->{
                val state = oldState as UserCallHistoryState
                state.copy(selectedItems = state.selectedItems.toMutableList().apply {
                    removeAll { it == item }
                })
            }
            4->{
                val state = oldState as UserCallHistoryState
                state.copy(selectedItems = state.selectedItems.toMutableList().apply {
                    add(item)
                })
            }
            else->{
                (oldState as SelectedHistoryItem) == item
            }
        } as S
    }

}
