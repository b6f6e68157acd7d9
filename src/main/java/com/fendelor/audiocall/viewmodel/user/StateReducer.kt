/*
 * Selectors 0 to 15 return updated copies of call, call-waiting and random-connecting states.
 * Selectors 16 and up act as builder or drawing blocks that change their receiver and return Unit.
 * Because invoke takes Any, an instance can be cast to a typed function such as (PopUpToBuilder)
 * -> Unit. This is how selectors 19, 26 and 27 build their nested popUpTo block from another
 * StateReducer.
 */
package com.fendelor.audiocall.viewmodel.user

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.state.call.UserCallWaitingState
import com.fendelor.navigation.routes.ChatRoutes
import kotlinx.serialization.json.JsonBuilder

// Picks one of several state updates or builder blocks by [selector].
class StateReducer(private val selector: Int) : Function1<Any, Any> {
    /**
     * Each branch casts p0 without checking, so a wrong receiver throws ClassCastException.
     * Selectors above 28, and negative ones, reach the else branch, which expects a
     * PopUpToBuilder.
     */
    override fun invoke(p0: Any): Any {
        return when (selector){
            // Selectors 0, 2 and 3 store rating 1, 2 or 3 and show the quality popup. Only 2 and 3
            // also hide the feedback section.
            0 -> {
                val state = p0 as UserCallState
                state.copy(
                    callQualityRating = 1,
                    showCallQualityPopUp = true
                )
            }

            // Resets the rating to 0 as it hides the popup. Selector 4, by contrast, hides the
            // popup but keeps the stored rating.
            1 -> {
                val state = p0 as UserCallState
                state.copy(
                    callQualityRating = 0,
                    showCallQualityPopUp = false
                )
            }

            2 -> {
                val state = p0 as UserCallState
                state.copy(
                    callQualityRating = 2,
                    isFeedbackVisible = false,
                    showCallQualityPopUp = true
                )
            }

            3 -> {
                val state = p0 as UserCallState
                state.copy(
                    callQualityRating = 3,
                    isFeedbackVisible = false,
                    showCallQualityPopUp = true
                )
            }

            4 -> {
                val state = p0 as UserCallState
                state.copy(
                    showCallQualityPopUp = false
                )
            }

            // Changes only newCallPayment.paymentStatus, to 2, and leaves every other payment
            // field as it is.
            5 -> {
                val state = p0 as UserCallState
                state.copy(newCallPayment = state.newCallPayment.copy(paymentStatus = 2))
            }

            // Removes the bitmap and loading flag that BitmapStateReducers selector 0 sets, and
            // keeps isQrExpired false.
            6 -> {
                val state = p0 as UserCallState
                state.copy(newCallPayment = state.newCallPayment.copy(isQrExpired = false, qrCode = null, isLoading = false))
            }

            7 -> {
                val state = p0 as UserCallState
                state.copy(newCallPayment = state.newCallPayment.copy(isLoading = false))
            }

            8 -> {
                val state = p0 as UserCallWaitingState
                state.copy(
                    isCallDeclined = false
                )
            }

            9 -> {
                val state = p0 as UserCallWaitingState
                state.copy(
                    isConnecting = false
                )

            }

            // Starts connecting and clears the declined flag in one copy, whereas selectors 8 and
            // 9 each clear a single flag.
            10 -> {
                val state = p0 as UserCallWaitingState
                state.copy(
                    isConnecting = true,
                    isCallDeclined = false
                )

            }

            11 -> {
                val state = p0 as UserCallWaitingState
                state.copy(
                    callId = state.callId
                )
            }
            12 -> {
                val state = p0 as UserRandomCallConnectingViewModel.State
                state.copy(
                    isCallDeclinedByCreator = false
                )
            }

            13 -> {
                val state = p0 as UserRandomCallConnectingViewModel.State
                state.copy(
                    isLoading = false
                )

            }

            14 -> {
                val state = p0 as UserRandomCallConnectingViewModel.State
                state.copy(
                    isLoading = true
                )

            }

            // Adds one to avatarSelected on each call, so 2 becomes 3.
            15 -> {
                val state = p0 as UserRandomCallConnectingViewModel.State
                state.copy(
                    avatarSelected = state.avatarSelected + 1,
                )

            }

            // Changes the JsonBuilder in place, setting c and g true and b false, then returns
            // Unit so it can serve as a configuration block.
            16 -> {
                val state = p0 as JsonBuilder
                state.c = true
                state.g = true
                state.b = false
                Unit
            }

            17 -> {
                val state = p0 as DrawScope
                Unit
            }

            // Fills the whole DrawScope with a white rounded rectangle. The numeric value of
            // 14.toDp() is used for both corner radii.
            18 -> {
                val state = p0 as DrawScope
                val radius = with(state) { 14.toDp().value }
                state.drawRoundRect(
                    color = ComposeColor.White,
                    cornerRadius = CornerRadius(radius, radius)
                )
                Unit
            }

            // Pops the back stack up to ChatEndConfirmation. The inner block comes from selector
            // 20, which sets a to true.
            19 -> {
                val state = p0 as NavOptionsBuilder
                state.popUpTo(ChatRoutes.ChatEndConfirmation::class, StateReducer(20) as (PopUpToBuilder) -> Unit)
                Unit
            }

            20 -> {
                val state = p0 as PopUpToBuilder
                state.a = true
                Unit
            }

            21 -> {
                val state = p0 as NavOptionsBuilder
                state.b = true
                Unit
            }

            22 -> {
                val state = p0 as NavOptionsBuilder
                state.b = true
                state.c = true
                Unit
            }

            23 -> {
                val state = p0 as Int
                state
            }

            24 -> {
                val state = p0 as String
                Unit
            }

            // Ignores the Density and always yields IntOffset(10, -10), which is 10 px right and
            // 10 px up.
            25 -> {
                val state = p0 as Density
                IntOffset(10, -10)
            }

            // Selectors 26 and 27 both pop up to CheckChatConnection. Their inner blocks come from
            // selector 29 (the else branch) or selector 28, and both set a to true.
            26 -> {
                val state = p0 as NavOptionsBuilder
                state.popUpTo(ChatRoutes.User.CheckChatConnection::class, StateReducer(29) as (PopUpToBuilder) -> Unit)
                Unit
            }

            27 -> {
                val state = p0 as NavOptionsBuilder
                state.popUpTo(ChatRoutes.User.CheckChatConnection::class, StateReducer(28) as (PopUpToBuilder) -> Unit)
                Unit
            }

            28 -> {
                val state = p0 as PopUpToBuilder
                state.a = true
                Unit
            }

            else -> {
                val state = p0 as PopUpToBuilder
                state.a = true
                Unit
            }
        }
    }

}
