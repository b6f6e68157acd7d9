/*
 * Reduces two states to one, with behaviour fixed by which constructor built the instance. Kotlin
 * picks the overload from the Int and Long argument types: (value, update) selects the
 * profile-settings path and (update, value) the call-history star path. invoke reads only its
 * first argument, ignores stateArg, and casts the result back to S.
 */
package com.fendelor.home.viewmodel.profile

import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.data.state.profile.ProfileSettingsState
import com.fendelor.home.helpers.optionById

class ProfileStateTransform<S> : (S, S) -> S {
    // 0 updates the profile settings, 1 stores a star value in the call history
    val mode: Int
    val value: Int
    val update: Long

    constructor(value: Int, update: Long) {
        mode = 0
        this.value = value
        this.update = update
    }

    constructor(update: Long, value: Int) {
        mode = 1
        this.update = update
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(oldState: S, stateArg: S): S {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException when S is not ProfileSettingsState. The
                // option list is built in the fixed order 7, 8, 11, 9, 10 and passed to copy
                // positionally, with update as the second argument.
                val state = oldState as ProfileSettingsState
                val newList = if (value == 1) {
                    listOf(7, 8, 11, 9, 10).map { optionById(it) }
                } else {
                    listOf(7, 8, 11, 9, 10).map { optionById(it) }
                }
                return state.copy(newList, update) as S
            }
            else -> {
                val state = oldState as CreatorCallHistoryState
                // The map is copied before the write, so the old state's map is left unchanged. A
                // repeated update key overwrites its earlier star value, e.g. setting key 42 to 3
                // and then to 5 leaves 5.
                val starClicked = state.starClicked.toMutableMap()
                starClicked[update] = value
                return state.copy(starClicked = starClicked) as S
            }
        }
    }
}
