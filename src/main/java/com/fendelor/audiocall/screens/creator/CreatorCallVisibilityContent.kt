/*
 * Supplies the body of an animated-visibility block on the creator's call screen as a function
 * object with two layouts: the call control buttons or the remote person's view. The layout is
 * fixed at construction by which public constructor is used, told apart only by argument order.
 * Each call reads the current CreatorCallState from the shared MutableState and routes button taps
 * to CreatorCallViewModel.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.commonui.composable.CallActions
import com.fendelor.commonui.composable.PersonViewWithContent
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.state.call.CreatorCallState
import kotlin.Function3

// mode 0 shows the call action buttons, mode 1 shows the remote person view
class CreatorCallVisibilityContent private constructor(
    val mode: Int,
    val state: MutableState<CreatorCallState>,
    val viewModel: CreatorCallViewModel
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    /**
     * Passing state before viewModel selects mode 1, so swapping the two arguments quietly
     * switches to the other layout.
     */
    constructor(
        state: MutableState<CreatorCallState>,
        viewModel: CreatorCallViewModel
    ) : this(1, state, viewModel)

    /**
     * Passing viewModel before state selects mode 0.
     */
    constructor(
        viewModel: CreatorCallViewModel,
        state: MutableState<CreatorCallState>
    ) : this(0, state, viewModel)

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, i: Int) {
        // Any mode other than 0 falls into the person-view branch.
        when (mode) {
            0 -> {
                // Toggle states are read from state.value on every invocation, and the taps go
                // straight to the view model methods.
                CallActions(
                    isMuted = state.value.isMute,
                    isSpeakerOn = state.value.isSpeakerEnabled,
                    isBluetoothOn = state.value.isBluetoothEnabled,
                    onToggleMute = viewModel::toggleMute,
                    onToggleSpeaker = viewModel::toggleSpeaker,
                    onToggleBluetooth = viewModel::toggleBluetooth
                )
            }
            else -> {
                // An empty name is replaced by a fixed placeholder, so "" shows "Connecto User"
                // while "Ana" shows "Ana".
                val name = state.value.userData.name.takeIf { it.isNotEmpty() } ?: "Connecto User"
                val avatar = state.value.userData.avatar
                // A new UserResponse is built from just the resolved name and avatar, and the
                // nested content receives the same state and view model.
                PersonViewWithContent(
                    user = UserResponse(name = name, avatar = avatar),
                    isUserMute = state.value.isUserMute,
                    remoteVolumeIndication = state.value.remoteVolumeIndication,
                    content = CreatorCallPersonContent(state, viewModel)
                )
            }
        }
    }
}
