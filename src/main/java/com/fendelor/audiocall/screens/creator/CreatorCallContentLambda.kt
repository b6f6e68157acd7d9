/*
 * Each kind draws a different part of the creator call screen from one shared MutableState of
 * CreatorCallState. Kinds 0 to 2 ignore p1 and p3 and read the current state into
 * PersonViewWithContent or CreatorCallFooter. The last kind also reads p3 as a flag word and gives
 * TrustBottomSheet a remembered dismiss callback. That callback writes a new state value back into
 * the same MutableState.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.fendelor.commonui.composable.PersonViewWithContent
import com.fendelor.commonui.composable.bottomSheet.TrustBottomSheet
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.state.call.CreatorCallState

/**
 * Composable lambda bodies of the creator call screen: the creator's own person view
 * (kinds 0 and 1), the call footer (kind 2) and the trust bottom sheet content (other kinds).
 */
class CreatorCallContentLambda(
    val kind: Int,
    val callState: MutableState<CreatorCallState>,
) : (Any?, Any?, Any?) -> Unit {
    /**
     * p2 is always cast to Composer. p3 is read only by the branch for other kinds.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                PersonViewWithContent(
                    0L,
                    null,
                    UserResponse(
                        null, null, "You", null, null, null,
                        callState.value.creatorData.avatar, null, null, null,
                        null, null, null, 8123, null,
                    ),
                    callState.value.isCreatorMute,
                    false,
                    null,
                    composer,
                    0,
                    51,
                )
            }

            // This builds the same "You" profile from the creator's avatar as kind 0. It differs
            // in passing localVolumeIndication instead of false and in its last int argument.
            1 -> {
                val composer = p2 as Composer
                PersonViewWithContent(
                    0L,
                    null,
                    UserResponse(
                        null, null, "You", null, null, null,
                        callState.value.creatorData.avatar, null, null, null,
                        null, null, null, 8123, null,
                    ),
                    callState.value.isCreatorMute,
                    callState.value.localVolumeIndication,
                    null,
                    composer,
                    0,
                    35,
                )
            }

            // The footer receives currentScreenState and prompts exactly as they are at this
            // recomposition.
            2 -> {
                val composer = p2 as Composer
                CreatorCallFooter(
                    callState.value.currentScreenState,
                    callState.value.prompts,
                    composer,
                    0,
                )
            }

            else -> {
                val composer = p2 as Composer
                val flags = p3 as Int
                // The second argument is false exactly when bit 16 is set and bit 0 is clear. For
                // example, flags 16 gives 16 and 17 = 16, so it is false, while flags 17 gives
                // true. When the check fails, composer.F() runs instead.
                if (composer.q(flags and 1, (flags and 17) != 16)) {
                    // The dismiss callback is created only when the slot is Empty; no other value
                    // is checked, so once stored it is reused on every later recomposition.
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === Composer.Empty) {
                        // Replaces the state with a copy that only sets isShowTrustBottomSheet to
                        // false, leaving every other field as it was.
                        onDismiss = {
                            callState.value = callState.value.copy(isShowTrustBottomSheet = false)
                        }
                        composer.updateRememberedValue(onDismiss)
                    }
                    TrustBottomSheet(onDismiss as () -> Unit, composer, 6)
                } else {
                    composer.F()
                }
            }
        }
    }
}
