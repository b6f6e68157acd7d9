/*
 * Draws the tutorials section from a MutableState whose value must be a
 * CreatorHomeChatScreenViewModel.State for kind 0, or a CreatorHomeState for any other kind. Both
 * branches pass that state's tutorialList to TutorialsSection with changed flags 0. Because
 * state.value is read inside the body, this lambda recomposes when the state changes.
 */
package com.fendelor.home.screens.creator

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.fendelor.data.state.call.CreatorHomeState
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel

class TutorialItemContent(
    val kind: Int,
    val state: MutableState<*>
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        val changed = changedArg as Int
        when (kind) {
            // (changed and 0x11) != 16 is false only when bit 4 is set and bit 0 is clear, for
            // example changed 0x10.
            0 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                TutorialsSection(
                    (state.value as CreatorHomeChatScreenViewModel.State).tutorialList,
                    composer,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
            else -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                TutorialsSection(
                    (state.value as CreatorHomeState).tutorialList,
                    composer,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
