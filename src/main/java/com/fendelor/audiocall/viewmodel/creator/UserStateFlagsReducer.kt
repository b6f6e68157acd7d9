/*
 * Applies two boolean flags to one of three state types chosen by branch: report options, the user
 * home list, or the add-card state. isSelected and enabled mean something different in each
 * branch, and each cast expects the caller to pass the matching state type.
 */
package com.fendelor.audiocall.viewmodel.creator

import com.fendelor.data.state.UserHomeState
import com.fendelor.data.state.call.ReportUserState
import com.fendelor.payment.viewmodel.AddNewCardViewModel

class UserStateFlagsReducer(
    private val branch: Int,
    private val isSelected: Boolean,
    private val enabled: Boolean
) : (Any?) -> Any? {
    override fun invoke(old: Any?): Any? {
        when (branch) {
            0 -> {
                return (old as ReportUserState).copy(
                    isOption = isSelected,
                    isOptionSelected = enabled
                )
            }


            1 -> {
                // When isSelected is true the real item list is emptied, and lastScrollTime always
                // resets to 0.
                return (old as UserHomeState).copy(
                    realItemList = if (isSelected) emptyList() else old.realItemList,
                    isScrollProcessing = enabled,
                    lastScrollTime = 0L
                )
            }

            2 -> {
                return (old as AddNewCardViewModel.AddNewCardState).copy(
                    deletePos = if (isSelected && enabled) {
                        0
                    } else {
                        1
                    }
                )
            }

            else -> {
                // Any branch other than 0 to 2 sets the two card side flags directly.
                return (old as AddNewCardViewModel.AddNewCardState).copy(
                    isFrontSide = isSelected,
                    isBackSide = enabled
                )
            }
        }
    }
}
