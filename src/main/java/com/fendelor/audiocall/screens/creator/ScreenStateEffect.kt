/*
 * Applies the side effects for each creator call screen state. Depending on the state, it sends a
 * view-model action, hides the sheet and the dialog, sets keep-screen-on, and settles the notify
 * decision before stopping call services. It reads currentScreenState and isSpeakerEnabled from
 * the state passed in, and it writes only the two visibility flags itself.
 */
package com.fendelor.audiocall.screens.creator

import android.content.Context

import androidx.compose.runtime.MutableState

import com.fendelor.audiocall.screens.user.UserScreenActions
import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.commonui.composable.setKeepScreenOn
import com.fendelor.data.state.call.CreatorCallState
import com.fendelor.utilities.Log

internal class ScreenStateEffect(
    private val viewModel: CreatorCallViewModel,
    private val context: Context,
    private val state: MutableState<CreatorCallState>,
    private val isSheetVisible: MutableState<Boolean>,
    private val isDialogVisible: MutableState<Boolean>,
) {
    fun run() {
        Log.debug("AudioCallingScreen", "CreatorCallScreen: ${state.value.currentScreenState}")
        when (state.value.currentScreenState) {
            1 -> {
                viewModel.updateState(UserScreenActions(6))
                // isSpeakerEnabled is an Int flag; 0 means off.
                if (state.value.isSpeakerEnabled == 0) {
                    context.setKeepScreenOn(true)
                }
            }
            // State 3 does the same work as state 2, except that it sends no UserScreenActions(6)
            // and it sets keep-screen-on before the notify decision instead of after stopping
            // services.
            3 -> {
                isSheetVisible.value = false
                isDialogVisible.value = false
                if (state.value.isSpeakerEnabled == 0) {
                    context.setKeepScreenOn(true)
                }
                viewModel.onNotifyDecision(false)
                viewModel.stopCallServices()
            }
            2 -> {
                viewModel.updateState(UserScreenActions(6))
                isSheetVisible.value = false
                isDialogVisible.value = false
                viewModel.onNotifyDecision(false)
                viewModel.stopCallServices()
                if (state.value.isSpeakerEnabled == 0) {
                    context.setKeepScreenOn(true)
                }
            }
            else -> {
                viewModel.updateState(UserScreenActions(6))
                context.setKeepScreenOn(false)
            }
        }
    }
}
